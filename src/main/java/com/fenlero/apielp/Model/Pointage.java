/*
 * Entity for one clock entry of an employee: a required start time and an optional end time.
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

import org.hibernate.annotations.OnDelete;
import org.hibernate.annotations.OnDeleteAction;

@Entity
@Table(name = "pointage")
public class Pointage {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long idPointage;
    /**
     * OnDelete CASCADE asks for an ON DELETE CASCADE foreign key, so the database removes an
     * employee's pointage rows along with the employee row wherever the schema carries that
     * constraint.
     */
    @ManyToOne
    @JoinColumn(name = "idEmp", nullable = false)
    @OnDelete(action = OnDeleteAction.CASCADE)
    private Employe employe;
    @Column(nullable = false)
    private LocalDateTime dateDebut;
    /**
     * Nullable, so a row can hold a start with no end yet.
     */
    @Column
    private LocalDateTime dateFin;

    public Employe getEmploye() {
        return employe;
    }

    public void setEmploye(Employe employe) {
        this.employe = employe;
    }

    public LocalDateTime getDateDebut() {
        return dateDebut;
    }

    public void setDateDebut(LocalDateTime dateDebut) {
        this.dateDebut = dateDebut;
    }

    public LocalDateTime getDateFin() {
        return dateFin;
    }

    public void setDateFin(LocalDateTime dateFin) {
        this.dateFin = dateFin;
    }
}
