/*
 * Records a session row for a user id with a start and an end timestamp; the database fills in the
 * start on insert.
 */
package com.fenlero.apielp.Model;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.time.LocalDateTime;

@Entity
@Table(name = "tempLogin")
public class TempLogin {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long idTemp;
    /**
     * This is the writable copy of idUser. The employe field reads the same column but never
     * writes it.
     */
    @Column(nullable = false)
    private long idUser;
    /**
     * insertable is false, so the insert leaves this column to its default now(). The field stays
     * null on the saved instance until the row is reloaded.
     */
    @Column(columnDefinition = "timestamp default now()", insertable = false)
    private LocalDateTime dateSession;
    /**
     * Defaults to null in the table. The field can be set on insert or on a later update.
     */
    @Column(columnDefinition = "timestamp default null")
    private LocalDateTime finSession;
    @ManyToOne
    @JoinColumn(name = "idUser",insertable = false,updatable = false)
    private Employe employe;

    public Long getIdTemp() {
        return idTemp;
    }

    public void setIdTemp(Long idTemp) {
        this.idTemp = idTemp;
    }

    public long getIdUser() {
        return idUser;
    }

    public void setIdUser(long idUser) {
        this.idUser = idUser;
    }

    public LocalDateTime getDateSession() {
        return dateSession;
    }

    public void setDateSession(LocalDateTime dateSession) {
        this.dateSession = dateSession;
    }

    public LocalDateTime getFinSession() {
        return finSession;
    }

    public void setFinSession(LocalDateTime finSession) {
        this.finSession = finSession;
    }

    public Employe getEmploye() {
        return employe;
    }

    public void setEmploye(Employe employe) {
        this.employe = employe;
    }
}
