/*
 * Plain holder for one horoscope result, carrying the sign and two text fields, which the
 * horoscope endpoint returns as JSON. It has no no-argument constructor, so all three values are
 * given when it is built.
 */
package com.fenlero.apielp.DAO;

public class Horoscope {
    String climatAstral;
    String humeur;
    String sign;

    public Horoscope(String climatAstral, String humeur, String sign) {
        this.climatAstral = climatAstral;
        this.humeur = humeur;
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getClimatAstral() {
        return climatAstral;
    }

    public void setClimatAstral(String climatAstral) {
        this.climatAstral = climatAstral;
    }

    public String getHumeur() {
        return humeur;
    }

    public void setHumeur(String humeur) {
        this.humeur = humeur;
    }
}
