/*
 * Looks up the astrological sign record whose date range contains a given month and day.
 */
package com.fenlero.apielp.Repository;

import com.fenlero.apielp.Model.AstrologicalSign;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface AstrologicalSignRepository extends JpaRepository<AstrologicalSign, Long> {

    /**
     * A row matches if any of four conditions holds. The first is that the date lies inside a
     * range that starts and ends in that month. The second is that the month falls strictly
     * between the start and end months. The third is that it is the start month on or after the
     * start day. The fourth is that it is the end month on or before the end day. For month 3 and
     * day 25, a row starting in March on day 21 matches by the third condition. The method returns
     * a single entity, so more than one matching row makes the call fail.
     */
    @Query(value = """
            SELECT * FROM AstrologicalSign WHERE
                (EXTRACT(MONTH FROM startDate) = :month AND EXTRACT(DAY FROM startDate) <= :day
                AND EXTRACT(MONTH FROM endDate) = :month AND EXTRACT(DAY FROM endDate) >= :day)
                OR
                (EXTRACT(MONTH FROM startDate) < :month AND EXTRACT(MONTH FROM endDate) > :month)
                OR
                (EXTRACT(MONTH FROM startDate) = :month AND EXTRACT(DAY FROM startDate) <= :day)
                OR
                (EXTRACT(MONTH FROM endDate) = :month AND EXTRACT(DAY FROM endDate) >= :day)
            """, nativeQuery = true)
    public AstrologicalSign getSign(@Param("month") int month, @Param("day") int day);
}
