/*
 * Plain holder for one scraped news item; each of the five news section endpoints returns a list
 * of these.
 */
package com.fenlero.apielp.DAO;

/**
 * Keeps a short title and description, a full title and description, and an image link. The date
 * is held as an unparsed String. Fields are set through the single six-argument constructor or
 * through the setters.
 */
public class Politique {
    String linkIMage;
    String date;
    String demiTitre;
    String demiDesc;
    String titre;
    String desc;

    public Politique(String linkIMage, String date, String demiTitre, String demiDesc, String titre, String desc) {
        this.linkIMage = linkIMage;
        this.date = date;
        this.demiTitre = demiTitre;
        this.demiDesc = demiDesc;
        this.titre = titre;
        this.desc = desc;
    }

    public String getLinkIMage() {
        return linkIMage;
    }

    public void setLinkIMage(String linkIMage) {
        this.linkIMage = linkIMage;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDemiTitre() {
        return demiTitre;
    }

    public void setDemiTitre(String demiTitre) {
        this.demiTitre = demiTitre;
    }

    public String getDemiDesc() {
        return demiDesc;
    }

    public void setDemiDesc(String demiDesc) {
        this.demiDesc = demiDesc;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
