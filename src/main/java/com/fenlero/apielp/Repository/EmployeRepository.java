/*
 * Employee lookups: validated administrators' ids and employees by validation state.
 */
package com.fenlero.apielp.Repository;

import com.fenlero.apielp.Model.Employe;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface EmployeRepository extends JpaRepository<Employe,Long> {
    /**
     * Ids of rows with type 1 and validation 'VALIDER'. The array is empty when there are none.
     */
    @Query(value="select idEmp from employe where type=1 and validation='VALIDER'",nativeQuery = true)
    public int [] getAdmin();

    public List<Employe> findAllByValidation(Employe.Validation validation);
}
