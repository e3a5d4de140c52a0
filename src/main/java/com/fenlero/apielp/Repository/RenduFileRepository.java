/*
 * Reads an employee's submitted files within a calendar month or an explicit date range.
 */
package com.fenlero.apielp.Repository;

import com.fenlero.apielp.Model.RenduFile;

import java.time.LocalDate;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface RenduFileRepository extends JpaRepository<RenduFile, Long> {
    /**
     * Builds the first day of the month from year and month, and LAST_DAY gives the month's end.
     * For month 2 the range therefore covers 28 or 29 days depending on the year. Both ends are
     * inclusive.
     */
    @Query(value = """
            SELECT *
            FROM renduFile
            WHERE idEmploye = :idEmp
              AND date BETWEEN STR_TO_DATE(CONCAT(:year, '-', :month, '-01'), '%Y-%m-%d')
                AND LAST_DAY(STR_TO_DATE(CONCAT(:year, '-', :month, '-01'), '%Y-%m-%d'))
            """, nativeQuery = true)
    List<RenduFile> getRenduFilesDateMonth(@Param("idEmp") long idEmp, @Param("year") int year, @Param("month") int month);
    /**
     * BETWEEN includes both startDate and endDate.
     */
    @Query(value = "SELECT * FROM renduFile WHERE idEmploye = :idEmploye AND date BETWEEN :startDate AND :endDate", nativeQuery = true)
    List<RenduFile> getRenduFilesByWeek(@Param("idEmploye") Long idEmploye, @Param("startDate") LocalDate startDate, @Param("endDate") LocalDate endDate);
}
