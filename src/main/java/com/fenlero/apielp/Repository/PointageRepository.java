/*
 * Reads an employee's clock-in rows, either for today or for a given month.
 */
package com.fenlero.apielp.Repository;

import com.fenlero.apielp.Model.Pointage;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface PointageRepository extends JpaRepository<Pointage,Long> {
    /**
     * Compares against the database's current date. LIMIT 1 means at most one row, and the result
     * is null when none matches.
     */
    @Query(value = "SELECT * FROM pointage p WHERE DATE(p.dateDebut) = CURRENT_DATE and p.idEmp=:id LIMIT 1",nativeQuery = true)
    public Pointage findPointageWithDateDebutToday(@Param("id") long id);

    /**
     * Matches both month and year of dateDebut, oldest first.
     */
    @Query(value="select * from pointage where extract(month from dateDebut)=:month and extract(year from dateDebut)=:year and idEmp=:id order by dateDebut",nativeQuery = true)
    public List<Pointage> getPointageByIdEmp(@Param("id") long id,@Param("month") int month,@Param("year") int year);
}
