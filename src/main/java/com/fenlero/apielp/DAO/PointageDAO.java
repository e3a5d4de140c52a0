/*
 * Holds a start and an end as java.util.Date values, set once by the constructor; there are no
 * setters.
 */
package com.fenlero.apielp.DAO;

import java.util.Date;

public class PointageDAO {
    Date dateDebut;
    Date dateFin;

    public PointageDAO(Date dateDebut, Date dateFin) {
        this.dateDebut = dateDebut;
        this.dateFin = dateFin;
    }

    public Date getDateDebut() {
        return dateDebut;
    }

    public Date getDateFin() {
        return dateFin;
    }
}
