/*
 * JPA entity for one rendu: a task text and a comment with a start date and a status. It is owned
 * by an Employe through the non-null idEmp foreign key. Statut also carries its own number from -1
 * to 1, which fromValue turns back into a constant.
 */
package com.fenlero.apielp.Model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.util.Date;

@Entity
@Table
public class Rendu {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long idRendu;
    /**
     * Loaded lazily and left out of JSON, so serializing a Rendu never touches the employee proxy
     * and the output has no employee field.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idEmp", nullable = false)
    @JsonIgnore
    private Employe employe;
    /**
     * Saved as a date only, so any time of day in the Date is dropped in the column.
     */
    @Temporal(TemporalType.DATE)
    private Date dateDebut;
    @Column
    private String tache;
    @Column
    private String comment;
    /**
     * Stored by declaration position (A_FAIRE 0, EN_COURS 1, TERMINE 2), not by getValue. Adding
     * or reordering constants changes what existing rows mean.
     */
    @Enumerated(EnumType.ORDINAL)
    private Statut statut;

    public Long getIdRendu() {
        return idRendu;
    }

    public void setIdRendu(Long idRendu) {
        this.idRendu = idRendu;
    }

    public Employe getEmploye() {
        return employe;
    }

    public void setEmploye(Employe employe) {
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

    public Statut getStatut() {
        return statut;
    }

    public void setStatut(Statut statut) {
        this.statut = statut;
    }
    public enum Statut {
        A_FAIRE(-1),
        EN_COURS(0),
        TERMINE(1);

        private final int value;

        Statut(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear search over the three constants. For example, fromValue(0) returns EN_COURS and
         * fromValue(2) throws IllegalArgumentException.
         */
        public static Statut fromValue(int value) {
            for (Statut statut : Statut.values()) {
                if (statut.getValue() == value) {
                    return statut;
                }
            }
            throw new IllegalArgumentException("Invalid statut value: " + value);
        }
    }

}
