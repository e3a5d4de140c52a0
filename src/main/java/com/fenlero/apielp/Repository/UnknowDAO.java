package com.fenlero.apielp.Repository;

import com.fenlero.apielp.DAO.InfoConge;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface UnknowDAO extends JpaRepository<InfoConge, Long> {
    /**
     * Accepted leaves that have a day in the given month of year an. Start and end pass through
     * the stored functions getDateDebut and getDateFin, while dateDemande and cause are returned
     * as stored.
     */
    @Query(value = """
            SELECT
                idConge,
                dateDemande,
                getDateFin(dateFin, :month, :an) AS dateFin,
                getDateDebut(dateDebut, :month, :an) AS dateDebut,
                cause
            FROM conge
            WHERE
                getDateDebut(dateDebut, :month, :an) <= getDateFin(dateFin, :month, :an)
              AND idemp = :idEmp
              AND statut = 'ACCEPTER'
            """, nativeQuery = true)
    public List<InfoConge> findSlashDate(@Param("month") int month, @Param("an") int an, @Param("idEmp") long idEmp);
}
