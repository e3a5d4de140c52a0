/*
 * HR info lookup and removal keyed by employee id.
 */
package com.fenlero.apielp.Repository;

import com.fenlero.apielp.Model.InfoRh;

import org.springframework.data.jpa.repository.JpaRepository;

public interface InfoRhRepository extends JpaRepository<InfoRh,Integer> {
    public InfoRh getByEmploye_IdEmp(long id);

    /**
     * As a derived delete, it needs an active transaction.
     */
    void deleteAllByEmploye_IdEmp(long id);
}
