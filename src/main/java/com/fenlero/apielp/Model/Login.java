/*
 * Maps the login table: a unique login name and a required mdp value, tied to an Employe through
 * the idUser column. Its own generated id is the primary key.
 */
package com.fenlero.apielp.Model;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

@Entity
@Table(name = "login", uniqueConstraints = {
        @UniqueConstraint(columnNames = "login")
})
public class Login {

    // This field holds the only writable copy of the idUser column. Set this field, not employe,
    // to choose the linked employee when saving.
    private Long idUser;
    @Column(nullable = false, unique = true)
    private String login;

    @Column(nullable = false)
    private String mdp;

    // Reads the same idUser column with insert and update turned off. It is filled when the row is
    // loaded, but changes to it are never written.
    @OneToOne
    @JoinColumn(name = "idUser", insertable = false,updatable = false)
    private Employe employe;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    public Login() {
    }

    // Getters et setters
    public Long getIdUser() {
        return idUser;
    }

    public void setIdUser(Long idUser) {
        this.idUser = idUser;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getMdp() {
        return mdp;
    }

    public void setMdp(String mdp) {
        this.mdp = mdp;
    }

    public Employe getEmploye() {
        return employe;
    }

    public void setEmploye(Employe employe) {
        this.employe = employe;
    }
    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }
    public Login(Long idUser, String login, String mdp, Employe employe) {
        this.idUser = idUser;
        this.login = login;
        this.mdp = mdp;
        this.employe = employe;
    }
}
