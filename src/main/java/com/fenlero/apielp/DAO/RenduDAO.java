/*
 * Flat JPA read model of a rendu, with the employee as a bare id and the status as a plain int.
 * RenduController uses it as both request and response body.
 */
package com.fenlero.apielp.DAO;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

import java.util.Date;

import org.hibernate.annotations.Immutable;

/**
 * Because it is marked Immutable, Hibernate ignores changes made to loaded instances and issues no
 * updates for them.
 */
@Entity
@Immutable
public class RenduDAO {

    /**
     * No generator is declared, so any instance persisted through this type must have its id set
     * beforehand.
     */
    @Id
    private Long idRendu;

    private long employe;

    private Date dateDebut;

    private String tache;

    private String comment;

    /**
     * This is a plain int rather than Rendu.Statut, so no range check applies to it here.
     */
    private int statut;

    public Long getIdRendu() {
        return idRendu;
    }

    public void setIdRendu(Long idRendu) {
        this.idRendu = idRendu;
    }

    public long getEmploye() {
        return employe;
    }

    public void setEmploye(long employe) {
        this.employe = employe;
    }

    public Date getDateDebut() {
        return dateDebut;
    }

    public void setDateDebut(Date dateDebut) {
        this.dateDebut = dateDebut;
    }

    public String getTache() {
        return tache;
    }

    public void setTache(String tache) {
        this.tache = tache;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getStatut() {
        return statut;
    }

    public void setStatut(int statut) {
        this.statut = statut;
    }

    public RenduDAO(Long idRendu, long employe, Date dateDebut, String tache, String comment, int statut) {
        this.idRendu = idRendu;
        this.employe = employe;
        this.dateDebut = dateDebut;
        this.tache = tache;
        this.comment = comment;
        this.statut = statut;
    }


    public RenduDAO(){

    }
}
