/*
 * Entity for an employee's personal data, with links to its Type, Genre, Statut and Niveau rows
 * and a validation state. InfoRh, Conge, Pointage and RenduFile each point back at it through
 * their own join column, while it holds no reference to any of them.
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

@Entity
@Table(name = "employe")
public class Employe {
    /**
     * IDENTITY leaves idEmp null until insertion; the key is then what Conge and Pointage join on
     * as idEmp and InfoRh and RenduFile as idEmploye.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long idEmp;
    /**
     * Type, Genre, Statut and Niveau are many-to-one links kept as foreign keys in columns named
     * type, genre, statut and niveau; each may be null.
     */
    @ManyToOne
    @JoinColumn(name = "type")
    private Type type;
    @Column
    private String nom;
    @Column
    private String prenom;
    @Column
    private LocalDate naissance;
    @Column
    private String tel;
    @Column
    private String adresse;
    @Column
    private String cin;
    @Column
    private String valide;
    @Column
    private String nationalite;
    @ManyToOne
    @JoinColumn(name = "genre")
    private Genre genre;
    @ManyToOne
    @JoinColumn(name = "statut")
    private Statut statut;
    @ManyToOne
    @JoinColumn(name = "niveau")
    private Niveau niveau;
    /**
     * A primitive int, so the column holds 0 rather than null when no count is given.
     */
    @Column
    private int enfant;
    /**
     * In AccountTest the value read back is a file name found in the upload directory, not the
     * image itself.
     */
    @Column
    private String profile;
    /**
     * AccountTest expects a new employee's matricule to equal its login, and a changed matricule
     * to become the login.
     */
    @Column
    private String matricule;
    // A new account waits for an administrator's validation.
    @Enumerated(EnumType.STRING)
    @Column(nullable = false)
    private Validation validation = Validation.NON_VALIDER;

    public enum Validation {
        VALIDER, NON_VALIDER
    }

    public Long getIdEmp() {
        return idEmp;
    }

    public void setIdEmp(Long idEmp) {
        this.idEmp = idEmp;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getPrenom() {
        return prenom;
    }

    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }

    public LocalDate getNaissance() {
        return naissance;
    }

    public void setNaissance(LocalDate naissance) {
        this.naissance = naissance;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAdresse() {
        return adresse;
    }

    public void setAdresse(String adresse) {
        this.adresse = adresse;
    }

    public String getCin() {
        return cin;
    }

    public void setCin(String cin) {
        this.cin = cin;
    }

    public String getValide() {
        return valide;
    }

    public void setValide(String valide) {
        this.valide = valide;
    }

    public String getNationalite() {
        return nationalite;
    }

    public void setNationalite(String nationalite) {
        this.nationalite = nationalite;
    }

    public Genre getGenre() {
        return genre;
    }

    public void setGenre(Genre genre) {
        this.genre = genre;
    }

    public Statut getStatut() {
        return statut;
    }

    public void setStatut(Statut statut) {
        this.statut = statut;
    }

    public Niveau getNiveau() {
        return niveau;
    }

    public void setNiveau(Niveau niveau) {
        this.niveau = niveau;
    }

    public int getEnfant() {
        return enfant;
    }

    public void setEnfant(int enfant) {
        this.enfant = enfant;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getMatricule() {
        return matricule;
    }

    public void setMatricule(String matricule) {
        this.matricule = matricule;
    }

    public Validation getValidation() {
        return validation;
    }

    public void setValidation(Validation validation) {
        this.validation = validation;
    }
}
