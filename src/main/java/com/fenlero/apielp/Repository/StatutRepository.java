/*
 * Spring Data repository giving standard CRUD for Statut keyed by Integer.
 */
package com.fenlero.apielp.Repository;

import com.fenlero.apielp.Model.Statut;

import org.springframework.data.jpa.repository.JpaRepository;

public interface StatutRepository extends JpaRepository<Statut, Integer> {
}
