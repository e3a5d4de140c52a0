/*
 * Reads employee status rows, either by the employee's validation state or by employee id.
 */
package com.fenlero.apielp.Repository;

import com.fenlero.apielp.Model.Employe;
import com.fenlero.apielp.Model.EtatEmployer;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface EtatEmployeRepository extends JpaRepository<EtatEmployer,Long> {
    /**
     * Follows emp then employe to filter on validation, with the highest idEtat first.
     */
    public List<EtatEmployer> findByEmp_Employe_ValidationOrderByIdEtatDesc(Employe.Validation validation);
    /**
     * Resolves the employee's infoRh id first. The subquery and the outer result must each yield
     * at most one row.
     */
    @Query(value = "select * from etatEmployer where idInfoRh=(select idRh from infoRh where idEmploye = :id)",nativeQuery = true)
    public EtatEmployer employeIdEmp(@Param("id") long id);
}
