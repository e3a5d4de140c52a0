/*
 * Entity for one employee's leave request: start and end dates, each with a morning flag, an
 * optional cause, the request time and a status. A new object starts as ENCOURS with dateDemande
 * set, and its status can then be set to ACCEPTER or REFUSER.
 */
package com.fenlero.apielp.Model;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.time.LocalDate;
import java.time.LocalDateTime;

@Entity
@Table(name = "conge")
public class Conge {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long idConge;
    /**
     * Every leave must point at an employee through the idEmp column; saving one without employe
     * breaks the not-null constraint.
     */
    @ManyToOne
    @JoinColumn(name = "idEmp", nullable = false)
    private Employe employe;
    @Column(nullable = false)
    private LocalDate dateDebut;
    @Column(nullable = false)
    private LocalDate dateFin;
    // The request's date is the moment the object is built.
    @Column(nullable = false)
    private LocalDateTime dateDemande = LocalDateTime.now();
    @Column
    private String cause;
    /**
     * For JSON the getter isMatinDebut and the setter setMatinDebut form one property named
     * matinDebut; a primitive boolean that is never set stays false.
     */
    @Column
    private boolean isMatinDebut;
    @Column
    private boolean isMatinFin;
    // A new request waits for the administrator.
    @Enumerated(EnumType.STRING)
    @Column(nullable = false)
    private EtatConge statut = EtatConge.ENCOURS;

    public enum EtatConge {
        ENCOURS, ACCEPTER, REFUSER
    }

    public Long getIdConge() {
        return idConge;
    }

    public void setIdConge(Long idConge) {
        this.idConge = idConge;
    }

    public Employe getEmploye() {
        return employe;
    }

    public void setEmploye(Employe employe) {
        this.employe = employe;
    }

    public LocalDate getDateDebut() {
        return dateDebut;
    }

    public void setDateDebut(LocalDate dateDebut) {
        this.dateDebut = dateDebut;
    }

    public LocalDate getDateFin() {
        return dateFin;
    }

    public void setDateFin(LocalDate dateFin) {
        this.dateFin = dateFin;
    }

    public LocalDateTime getDateDemande() {
        return dateDemande;
    }

    public void setDateDemande(LocalDateTime dateDemande) {
        this.dateDemande = dateDemande;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public boolean isMatinDebut() {
        return isMatinDebut;
    }

    public void setMatinDebut(boolean matinDebut) {
        isMatinDebut = matinDebut;
    }

    public boolean isMatinFin() {
        return isMatinFin;
    }

    public void setMatinFin(boolean matinFin) {
        isMatinFin = matinFin;
    }

    public EtatConge getStatut() {
        return statut;
    }

    public void setStatut(EtatConge statut) {
        this.statut = statut;
    }
}
