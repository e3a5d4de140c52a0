/*
 * Reads a user's sessions dated today and deletes sessions by employee.
 */
package com.fenlero.apielp.Repository;

import com.fenlero.apielp.Model.TempLogin;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface TempLoginRepository extends JpaRepository<TempLogin,Long> {
    /**
     * Day, month and year are each compared with now(), so only sessions on the database's current
     * date match.
     */
    @Query(value="SELECT * FROM tempLogin t WHERE extract(day from t.dateSession) = extract(day from now()) and extract(month from t.dateSession)= extract(month from now()) and extract(year from t.datesession)=extract(year  from now()) and t.idUser=:id",nativeQuery = true)
    public List<TempLogin>getSessionToDay(@Param("id")long id);

    /**
     * As a derived delete, it needs an active transaction.
     */
    void deleteByEmploye_IdEmp(Long idEmp);
}
