/*
 * Read-only entity for an accepted leave: @Immutable makes Hibernate skip updates to it, and with
 * only getters its values come solely from the rows read.
 */
package com.fenlero.apielp.DAO;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

import java.time.LocalDate;
import java.time.LocalDateTime;

import org.hibernate.annotations.Immutable;

/**
 * An accepted leave with its dates clamped to one month, as UnknowDAO.findSlashDate reads it.
 */
@Entity
@Immutable
public class InfoConge {

    @Id
    private Long idConge;

    /**
     * dateDemande keeps a time of day, while dateDebut and dateFin are dates only.
     */
    private LocalDateTime dateDemande;

    private LocalDate dateDebut;

    private LocalDate dateFin;

    private String cause;

    public Long getIdConge() {
        return idConge;
    }

    public LocalDateTime getDateDemande() {
        return dateDemande;
    }

    public LocalDate getDateDebut() {
        return dateDebut;
    }

    public LocalDate getDateFin() {
        return dateFin;
    }

    public String getCause() {
        return cause;
    }
}
