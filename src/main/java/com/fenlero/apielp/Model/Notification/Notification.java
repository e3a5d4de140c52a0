/*
 * Persists one notification addressed to an employee, with its creation time, an optional seen
 * time, a title template and the final message text. The final message is built by
 * setMessageFinal, which fills the template of the linked TitreNotif. For that reason
 * setTitreNotif must be called before it. idObject is a plain numeric field and carries no foreign
 * key.
 */
package com.fenlero.apielp.Model.Notification;

import com.fenlero.apielp.Model.Employe;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.time.LocalDateTime;

import org.hibernate.annotations.OnDelete;
import org.hibernate.annotations.OnDeleteAction;

@Entity
@Table(name = "notification")
public class Notification {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idNotification")
    private Long id;

    /**
     * Set to the current time when the object is built. The full constructor overwrites it with
     * whatever it is given, including null, which the column rejects.
     */
    @Column(name = "dateInsert", nullable = false)
    private LocalDateTime dateInsert = LocalDateTime.now();

    /**
     * Stays null until setDateVue is called.
     */
    @Column(name = "dateVue")
    private LocalDateTime dateVue;

    /**
     * At database level, deleting the referenced employee row also deletes this notification.
     */
    @ManyToOne
    @JoinColumn(name = "empResp", referencedColumnName = "idEmp")
    @OnDelete(action = OnDeleteAction.CASCADE)
    private Employe empResp;

    @ManyToOne
    @JoinColumn(name = "idTitreMes", referencedColumnName = "idTitreNotif")
    private TitreNotif titreNotif;

    @Column(name = "messageFinal", length = 300, nullable = false)
    private String messageFinal;

    /**
     * Being a primitive long, it is 0 unless set.
     */
    @Column
    private long idObject;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public LocalDateTime getDateInsert() {
        return dateInsert;
    }

    public void setDateInsert(LocalDateTime dateInsert) {
        this.dateInsert = dateInsert;
    }

    public LocalDateTime getDateVue() {
        return dateVue;
    }

    public void setDateVue(LocalDateTime dateVue) {
        this.dateVue = dateVue;
    }

    public Employe getEmpResp() {
        return empResp;
    }

    public void setEmpResp(Employe empResp) {
        this.empResp = empResp;
    }

    public TitreNotif getTitreNotif() {
        return titreNotif;
    }

    public void setTitreNotif(TitreNotif titreNotif) {
        this.titreNotif = titreNotif;
    }

    public String getMessageFinal() {
        return messageFinal;
    }

    /**
     * Reads the title's format string and fills it with String.formatted, so titreNotif must
     * already be set or this throws NullPointerException. For example, the format "%s sent %s"
     * with values ("A", "B") gives "A sent B". Too few values raise a formatting exception.
     */
    public void setMessageFinal(String ...value) {
        String mes=this.titreNotif.getMessageFormat();
        this.messageFinal = mes.formatted(value);
    }

    public long getIdObject() {
        return idObject;
    }

    public void setIdObject(long idObject) {
        this.idObject = idObject;
    }

    public Notification() {
    }

    /**
     * Stores messageFinal exactly as passed. Unlike the setter, it does no template formatting.
     */
    public Notification(Long id, LocalDateTime dateInsert, LocalDateTime dateVue, Employe empResp, TitreNotif titreNotif, String messageFinal, long idObject) {
        this.id = id;
        this.dateInsert = dateInsert;
        this.dateVue = dateVue;
        this.empResp = empResp;
        this.titreNotif = titreNotif;
        this.messageFinal = messageFinal;
        this.idObject = idObject;
    }
}
