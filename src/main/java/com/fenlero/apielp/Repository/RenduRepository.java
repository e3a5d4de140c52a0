/*
 * Spring Data repository giving standard CRUD for Rendu keyed by Long.
 */
package com.fenlero.apielp.Repository;

import com.fenlero.apielp.Model.Rendu;

import org.springframework.data.jpa.repository.JpaRepository;

public interface RenduRepository extends JpaRepository<Rendu,Long> {
}
