/*
 * Spring Data repository giving standard CRUD for Genre keyed by Integer.
 */
package com.fenlero.apielp.Repository;

import com.fenlero.apielp.Model.Genre;

import org.springframework.data.jpa.repository.JpaRepository;

public interface GenreRepository extends JpaRepository<Genre,Integer> {
}
