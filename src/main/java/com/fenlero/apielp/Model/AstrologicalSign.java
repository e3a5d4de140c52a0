/*
 * Entity for a named sign with its start and end dates, an optional link and a generated id. The
 * constructor sets everything but the id, and only the name and link have getters.
 */
package com.fenlero.apielp.Model;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.LocalDate;

/**
 * A sign's dates; only their month and day are read.
 */
@Entity
@Table
public class AstrologicalSign {
    /**
     * IDENTITY leaves id null until the row is inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    @Column(nullable = false)
    private LocalDate startDate;
    @Column(nullable = false)
    private LocalDate endDate;
    @Column(nullable = false)
    private String signName;
    /**
     * link is the only column that may be null.
     */
    @Column
    private String link;

    public AstrologicalSign() {
    }

    public AstrologicalSign(LocalDate startDate, LocalDate endDate, String signName, String link) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.signName = signName;
        this.link = link;
    }

    public String getSignName() {
        return signName;
    }

    public String getLink() {
        return link;
    }
}
