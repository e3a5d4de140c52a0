/*
 * Queries an employee's leave rows. They cover the total leave days counted, the accepted days per
 * month of a year, and lists filtered by employee or status.
 */
package com.fenlero.apielp.Repository;

import com.fenlero.apielp.Model.Conge;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface CongeRepository extends JpaRepository<Conge, Long> {
    /**
     * Each row counts the day difference between its dates plus a half-day adjustment. The
     * adjustment is -0.5 when both half-day flags agree and 0 otherwise. GREATEST clamps a
     * negative result to 0. For dates two days apart with both flags true, the row counts 2 - 0.5
     * = 1.5. Pending and accepted leaves both count, and COALESCE returns 0 when no row matches.
     */
    @Query(value = """
                SELECT COALESCE(SUM(GREATEST(
                        (DATEDIFF(DATE(dateFin), DATE(dateDebut)) +
                         CASE
                             WHEN ismatindebut AND ismatinfin THEN -0.5
                             WHEN ismatindebut AND NOT ismatinfin THEN 0
                             WHEN NOT ismatindebut AND NOT ismatinfin THEN -0.5
                             ELSE 0
                             END),
                        0
                    )), 0)
                FROM conge
                WHERE idemp = :idEmp
                  AND statut IN ('ENCOURS', 'ACCEPTER')
            """, nativeQuery = true)
    public double getSumConge(@Param("idEmp") long idEmp);

    /**
     * Derived query matching the employee's idEmp, newest dateDemande first.
     */
    public List<Conge> findByEmploye_IdEmp_OrderByDateDemandeDesc(long idEmp);

    /**
     * Always returns 12 values, January first. Months with no accepted leave are filled with 0 by
     * the outer LEFT JOIN. A leave counts toward each month it has a day in. The database
     * must provide getDateDebut, getDateFin and getExtraTime.
     */
    @Query(value = """
            WITH RECURSIVE allMonth AS (
                SELECT 1 AS mois
                UNION ALL
                SELECT mois + 1
                FROM allMonth
                WHERE mois < 12
            ), totalConge AS (
                SELECT
                    gs.mois AS month,
                    COALESCE(
                            SUM(
                                    GREATEST(
                                                (getDateFin(dateFin, gs.mois, :an) - getDateDebut(dateDebut, gs.mois, :an)) +
                                                getExtraTime(
                                                        getDateDebut(dateDebut, gs.mois, :an),
                                                        getDateFin(dateFin, gs.mois, :an),
                                                        dateDebut, dateFin, ismatindebut, ismatinfin
                                                    ),
                                                0
                                        )
                                ),
                            0
                        ) AS total
                FROM conge
                         RIGHT JOIN allMonth AS gs ON TRUE
                WHERE
                    getDateDebut(dateDebut, gs.mois, :an) <= getDateFin(dateFin, gs.mois, :an)
                  AND idemp = :idEmp
                  AND statut = 'ACCEPTER'
                GROUP BY gs.mois
            )
            SELECT COALESCE(total, 0) AS total
            FROM allMonth
                     LEFT JOIN totalConge ON allMonth.mois = totalConge.month
            ORDER BY allMonth.mois
            """, nativeQuery = true)
    public double[] getNbCongePerMonth(@Param("an") int an, @Param("idEmp") long idEmp);

    /**
     * Exact status match, with no ordering given.
     */
    public List<Conge> findByStatut(Conge.EtatConge etat);
}
