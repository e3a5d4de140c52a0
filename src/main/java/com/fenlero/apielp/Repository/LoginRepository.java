/*
 * Login lookups by login name or employee id, plus deletion by employee.
 */
package com.fenlero.apielp.Repository;

import com.fenlero.apielp.Model.Login;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface LoginRepository extends JpaRepository<Login, Long> {
    public Login findByLogin(String login);

    public Login findByEmploye_IdEmp(long idEmp);

    public boolean existsByLogin(String login);

    /**
     * Returns every row with that login. Unlike findByLogin, it does not fail when there are
     * duplicates.
     */
    public List<Login> findAllByLogin(String login);
    public void deleteAllByEmploye_IdEmp(long id);
}
