/*
 * Reads an employee's task rows whose start falls in a date window, mapped onto RenduDAO.
 */
package com.fenlero.apielp.Repository;

import com.fenlero.apielp.DAO.RenduDAO;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface DaoRenduRepository extends JpaRepository<RenduDAO,Long> {
    /**
     * statut is returned minus one and idemp is aliased as employe to fit RenduDAO. Both bounds
     * are inclusive, and dateFin comes before dateDebut in the parameters.
     */
    @Query(value = "select idrendu, comment, datedebut, (statut-1) as statut, tache, idemp as employe from Rendu where idemp =:idEmp and (datedebut<=:dateFin and datedebut >=:dateDebut)",nativeQuery = true)
    public List<RenduDAO> getWeekTask(@Param("idEmp") long idEmp, @Param("dateFin") Date dateFin, @Param("dateDebut") Date dateDebut);
}
