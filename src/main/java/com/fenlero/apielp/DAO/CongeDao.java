/*
 * Holds a date span with a cause, an Employe and a morning flag for each end. nbConge computes the
 * span's length in days, counted in half-day steps from the whole-day gap and the two flags.
 */
package com.fenlero.apielp.DAO;

import com.fenlero.apielp.Model.Employe;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

public class CongeDao {
    LocalDate dateDebut;
    LocalDate dateFin;
    String cause;
    Employe idEmp;
    boolean isMatinDebut;
    boolean isMatinFin;

    public CongeDao() {
    }

    public CongeDao(LocalDate dateDebut, LocalDate dateFin, String cause, Employe idEmp, boolean isMatinDebut, boolean isMatinFin) {
        this.dateDebut = dateDebut;
        this.dateFin = dateFin;
        this.cause = cause;
        this.idEmp = idEmp;
        this.isMatinDebut = isMatinDebut;
        this.isMatinFin = isMatinFin;
    }

    public boolean isMatinDebut() {
        return isMatinDebut;
    }

    public void setMatinDebut(boolean matinDebut) {
        isMatinDebut = matinDebut;
    }

    public boolean isMatinFin() {
        return isMatinFin;
    }

    public void setMatinFin(boolean matinFin) {
        isMatinFin = matinFin;
    }

    public LocalDate getDateDebut() {
        return dateDebut;
    }

    public void setDateDebut(LocalDate dateDebut) {
        this.dateDebut = dateDebut;
    }

    public LocalDate getDateFin() {
        return dateFin;
    }

    public void setDateFin(LocalDate dateFin) {
        this.dateFin = dateFin;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public Employe getIdEmp() {
        return idEmp;
    }

    public void setIdEmp(Employe idEmp) {
        this.idEmp = idEmp;
    }

    /**
     * Counts the whole days from start to end, not counting the end date itself. The result is
     * widened to double so half days can be added. Null dates throw.
     */
    private static double differenceInCalendarDays(LocalDate startDate, LocalDate endDate) {
        return ChronoUnit.DAYS.between(startDate, endDate);
    }
    /**
     * Adds to the day gap according to the two flags: morning to morning adds 0.5, morning to
     * afternoon adds 1, afternoon to afternoon adds 0.5, and afternoon to morning adds nothing. A
     * negative total is clamped to 0. For example, a start on the 10th in the morning and an end
     * on the 12th in the afternoon gives 2 + 1 = 3.
     */
    public double nbConge(){
        double diffDays = differenceInCalendarDays(dateDebut, dateFin);
        if (isMatinDebut && isMatinFin) {
            diffDays += 0.5;
        } else if (isMatinDebut && !isMatinFin) {
            diffDays += 1;
        } else if (!isMatinDebut && !isMatinFin) {
            diffDays += 0.5;
        }
        return Math.max(diffDays, 0);
    }
}
