/*
 * Entity for an employee's RH record, holding entry date, numCnaps, bank, rib, contact and phone,
 * linked one-to-one to its Employe. Only this side holds the link, through the idEmploye column.
 */
package com.fenlero.apielp.Model;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;

import java.util.Date;

@Entity
@Table(name = "infoRh")
public class InfoRh {
    /**
     * An Integer key, unlike the Long keys of Employe and Conge.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idRh;
    /**
     * The column may not be null, so an InfoRh needs its Employe set before it is saved.
     */
    @OneToOne
    @JoinColumn(name = "idEmploye", nullable = false)
    private Employe employe;
    // A timestamp column, so the value read back is a java.sql.Timestamp, whose toInstant() works.
    @Column
    private Date dateEntre;
    @Column
    private String numCnaps;
    /**
     * Bank choice kept as a foreign key in column banque; null is allowed.
     */
    @ManyToOne
    @JoinColumn(name = "banque")
    private Banque banque;
    @Column
    private String rib;
    @Column
    private String contact;
    /**
     * Holds the same number as the employee's tel, so Allinfo carries only one.
     */
    @Column
    private String tel;

    public Integer getIdRh() {
        return idRh;
    }

    public void setIdRh(Integer idRh) {
        this.idRh = idRh;
    }

    public Employe getEmploye() {
        return employe;
    }

    public void setEmploye(Employe employe) {
        this.employe = employe;
    }

    public Date getDateEntre() {
        return dateEntre;
    }

    public void setDateEntre(Date dateEntre) {
        this.dateEntre = dateEntre;
    }

    public String getNumCnaps() {
        return numCnaps;
    }

    public void setNumCnaps(String numCnaps) {
        this.numCnaps = numCnaps;
    }

    public Banque getBanque() {
        return banque;
    }

    public void setBanque(Banque banque) {
        this.banque = banque;
    }

    public String getRib() {
        return rib;
    }

    public void setRib(String rib) {
        this.rib = rib;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
