/*
 * Spring Data repository giving standard CRUD for Niveau keyed by Integer.
 */
package com.fenlero.apielp.Repository;

import com.fenlero.apielp.Model.Niveau;

import org.springframework.data.jpa.repository.JpaRepository;

public interface NiveauRepository extends JpaRepository<Niveau,Integer> {
}
