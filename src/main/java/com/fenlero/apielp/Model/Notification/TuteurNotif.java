/*
 * Links one notification to one recipient employee and keeps per-recipient state: whether it was
 * opened and whether it is flagged deleted. The unique constraint allows at most one row per
 * employee and notification pair. The notification is fetched eagerly, while the employee is
 * fetched lazily and left out of JSON output.
 */
package com.fenlero.apielp.Model.Notification;

import com.fenlero.apielp.Model.Employe;
import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

import org.hibernate.annotations.OnDelete;
import org.hibernate.annotations.OnDeleteAction;

@Entity
@Table(name = "tuteurNotif",
        uniqueConstraints = {
                @UniqueConstraint(columnNames = {"idUtilisateur", "idNotif"})
        })
public class TuteurNotif {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idTuteurNotif")
    private Long idTuteurNotif;

    // Loaded together with this row. The database removes this row when the notification row is
    // deleted.
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "idNotif", referencedColumnName = "idNotification",nullable = false)
    @OnDelete(action = OnDeleteAction.CASCADE)
    private Notification notification;

    // Lazy and excluded from JSON, so serialising this row does not emit the recipient.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idUtilisateur", referencedColumnName = "idEmp",nullable = false)
    @JsonIgnore
    private Employe employe;

    // Defaults to false on a new instance.
    @Column
    private boolean open;

    // Not set by either constructor, so new rows start with false.
    @Column
    private boolean isDeleted;

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public Long getIdTuteurNotif() {
        return idTuteurNotif;
    }

    public void setIdTuteurNotif(Long idTuteurNotif) {
        this.idTuteurNotif = idTuteurNotif;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public Employe getEmploye() {
        return employe;
    }

    public void setEmploye(Employe employe) {
        this.employe = employe;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public TuteurNotif() {
    }

    // Leaves isDeleted at its default false.
    public TuteurNotif(Long idTuteurNotif, Notification notification, Employe employe, boolean open) {
        this.idTuteurNotif = idTuteurNotif;
        this.notification = notification;
        this.employe = employe;
        this.open = open;
    }
}
