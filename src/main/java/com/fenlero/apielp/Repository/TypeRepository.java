/*
 * Spring Data repository giving standard CRUD for Type keyed by Long.
 */
package com.fenlero.apielp.Repository;

import com.fenlero.apielp.Model.Type;

import org.springframework.data.jpa.repository.JpaRepository;

public interface TypeRepository extends JpaRepository<Type,Long> {
}
