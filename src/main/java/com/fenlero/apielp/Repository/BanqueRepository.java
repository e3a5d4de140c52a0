/*
 * Spring Data repository giving standard CRUD for Banque keyed by Integer.
 */
package com.fenlero.apielp.Repository;

import com.fenlero.apielp.Model.Banque;

import org.springframework.data.jpa.repository.JpaRepository;

public interface BanqueRepository extends JpaRepository<Banque, Integer> {
}
