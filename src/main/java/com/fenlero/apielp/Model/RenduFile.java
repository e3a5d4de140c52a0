/*
 * Built from a reference, the stored file names and the owning employee; the date is set at
 * construction, and the rest is read through getters only.
 */
package com.fenlero.apielp.Model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.persistence.Column;
import jakarta.persistence.ElementCollection;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

/**
 * One upload of report files: the names they were stored under in the upload directory.
 */
@Entity
@Table(name = "renduFile")
public class RenduFile {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long idRenduFile;
    @Column
    private String reference;
    /**
     * EAGER loads the name list, kept in its own collection table, together with the row, so it
     * can still be read once the session is closed.
     */
    @ElementCollection(fetch = FetchType.EAGER)
    private List<String> fileNames;
    @Column(nullable = false)
    private LocalDate date;
    /**
     * LAZY together with JsonIgnore keeps the owner out of JSON output, so serializing never
     * touches an unloaded proxy.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idEmploye", nullable = false)
    @JsonIgnore
    private Employe employe;

    public RenduFile() {
    }

    public RenduFile(String reference, List<String> fileNames, Employe employe) {
        this.reference = reference;
        this.fileNames = fileNames;
        this.employe = employe;
        // Today's date is taken in the Indian/Antananarivo zone rather than the server's default,
        // so an upload near midnight gets that zone's calendar day.
        this.date = LocalDate.now(ZoneId.of("Indian/Antananarivo"));
    }

    public Long getIdRenduFile() {
        return idRenduFile;
    }

    public String getReference() {
        return reference;
    }

    public List<String> getFileNames() {
        return fileNames;
    }

    public LocalDate getDate() {
        return date;
    }
}
