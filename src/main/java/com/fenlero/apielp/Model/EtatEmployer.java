/*
 * Persists one ACTIF or INACTIF state for an InfoRh record, linked one to one through the idInfoRh
 * column.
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
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;

import org.hibernate.annotations.OnDelete;
import org.hibernate.annotations.OnDeleteAction;

@Entity
@Table(name = "etatEmployer")
public class EtatEmployer {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long idEtat;
    /**
     * Stored as the constant's name, so renaming ACTIF or INACTIF leaves existing rows unmatched,
     * while reordering them is harmless.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "etat", nullable = false )
    private Etat etat;
    /**
     * OnDelete CASCADE places the cascade on the database foreign key, so deleting the InfoRh row
     * also removes this state row.
     */
    @OneToOne
    @JoinColumn(name = "idInfoRh")
    @OnDelete(action = OnDeleteAction.CASCADE)
    private InfoRh emp;

    public enum Etat {
        ACTIF, INACTIF
    }

    public Long getIdEtat() {
        return idEtat;
    }

    public void setIdEtat(Long idEtat) {
        this.idEtat = idEtat;
    }

    public Etat getEtat() {
        return etat;
    }

    public void setEtat(Etat etat) {
        this.etat = etat;
    }

    public InfoRh getEmp() {
        return emp;
    }

    public void setEmp(InfoRh emp) {
        this.emp = emp;
    }
}
