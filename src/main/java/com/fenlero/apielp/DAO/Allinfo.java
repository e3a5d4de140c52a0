/*
 * Carries in one flat body the fields of an employee, of its RH record (entre, numCanps, banque,
 * rib, contact) and of its login and password, each with a getter and a setter. The no-argument
 * constructor and the setters let a JSON body be bound field by field. The long constructor sets
 * every field except prevMdp and validation, which only their setters fill. savePNG turns the
 * base64 picture held in profile into a PNG file and returns the file name.
 */
package com.fenlero.apielp.DAO;

import com.fenlero.apielp.Model.Banque;
import com.fenlero.apielp.Model.Employe;
import com.fenlero.apielp.Model.Genre;
import com.fenlero.apielp.Model.Niveau;
import com.fenlero.apielp.Model.Statut;
import com.fenlero.apielp.Model.Type;
import com.fenlero.apielp.PathOS;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Date;

/**
 * An employee's registration or profile: the employee, its infoRh and its login in one body.
 */
public class Allinfo {
    Type type;
    String nom;
    String prenom;
    LocalDate naissance;
    String tel;
    String adresse;
    String cin;
    String valide;
    String nationalite;
    /**
     * Genre, Statut, Niveau and Banque are Parametre entities, so each travels as an object with
     * its id and libelle.
     */
    Genre genre;
    Statut statut;
    /**
     * A primitive int, so a body that leaves it out gives 0, not null.
     */
    int enfant;
    Niveau niveau;
    /**
     * entre is a java.util.Date, matching InfoRh.dateEntre, while naissance is a LocalDate, as in
     * Employe.
     */
    Date entre;
    String numCanps;
    Banque banque;
    String rib;
    String contact;
    String login;
    String mdp;
    // The current password that a profile update must give; it travels in the body, not the URL.
    String prevMdp;
    /**
     * A boxed Long, so a body without it leaves null rather than 0.
     */
    Long idEmp;
    String profile;
    String matricule;
    /**
     * Uses Employe's own enum, VALIDER or NON_VALIDER.
     */
    Employe.Validation validation;

    public Allinfo() {
    }

    // The employee and its infoRh hold the same phone number, so telRh is not kept apart.
    public Allinfo(Type type, String nom, String prenom, LocalDate naissance, String tel, String adresse, String cin, String valide, String nationalite, Genre genre, Statut statut, int enfant, Niveau niveau, Date entre, String numCanps, Banque banque, String rib, String contact, String telRh, String login, String mdp, Long idEmp, String profile, String matricule) {
        this.type = type;
        this.nom = nom;
        this.prenom = prenom;
        this.naissance = naissance;
        this.tel = tel;
        this.adresse = adresse;
        this.cin = cin;
        this.valide = valide;
        this.nationalite = nationalite;
        this.genre = genre;
        this.statut = statut;
        this.enfant = enfant;
        this.niveau = niveau;
        this.entre = entre;
        this.numCanps = numCanps;
        this.banque = banque;
        this.rib = rib;
        this.contact = contact;
        this.login = login;
        this.mdp = mdp;
        this.idEmp = idEmp;
        this.profile = profile;
        this.matricule = matricule;
    }

    /**
     * Writes the picture the client sends, base64 with or without a data URL prefix, as a PNG in
     * the upload directory and returns its file name; no picture stores nothing.
     */
    public static String savePNG(String profile, String login, PathOS pathOS) throws IOException {
        // A null, empty or whitespace-only picture returns null before any directory is touched,
        // so no file is written.
        if (profile == null || profile.isBlank()) {
            return null;
        }
        // For a data URL such as data:image/png;base64,<data> only the text after the first comma
        // is decoded; with no comma indexOf gives -1 and substring(0) keeps the whole string. The
        // MIME decoder ignores characters outside the base64 alphabet, such as line breaks.
        byte[] image = Base64.getMimeDecoder().decode(profile.substring(profile.indexOf(',') + 1));
        Path directory = pathOS.getUploadDirectory();
        // Does nothing when the directory exists and creates it with any missing parents
        // otherwise, so the first upload works on an empty disk.
        Files.createDirectories(directory);
        // Every character other than ASCII letters, digits, underscore, dot and hyphen becomes an
        // underscore: a login of a b/c gives a_b_c.png. A null login throws NullPointerException
        // here, after decoding.
        String name = login.replaceAll("[^\\w.-]", "_") + ".png";
        // With no options, write creates the file or truncates an existing one, so a new picture
        // for the same login replaces the old file.
        Files.write(directory.resolve(name), image);
        // The name is relative to the upload directory; AccountTest finds it under
        // target/test-uploads.
        return name;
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

    public int getEnfant() {
        return enfant;
    }

    public void setEnfant(int enfant) {
        this.enfant = enfant;
    }

    public Niveau getNiveau() {
        return niveau;
    }

    public void setNiveau(Niveau niveau) {
        this.niveau = niveau;
    }

    public Date getEntre() {
        return entre;
    }

    public void setEntre(Date entre) {
        this.entre = entre;
    }

    public String getNumCanps() {
        return numCanps;
    }

    public void setNumCanps(String numCanps) {
        this.numCanps = numCanps;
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

    public String getPrevMdp() {
        return prevMdp;
    }

    public void setPrevMdp(String prevMdp) {
        this.prevMdp = prevMdp;
    }

    public Long getIdEmp() {
        return idEmp;
    }

    public void setIdEmp(Long idEmp) {
        this.idEmp = idEmp;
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

    public Employe.Validation getValidation() {
        return validation;
    }

    public void setValidation(Employe.Validation validation) {
        this.validation = validation;
    }
}
