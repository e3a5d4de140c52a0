/*
 * Maps the genre table as a JPA entity, inheriting generated id and required libelle from
 * Parametre.
 */
package com.fenlero.apielp.Model;

import jakarta.persistence.Entity;
import jakarta.persistence.Table;

@Entity
@Table(name = "genre")
public class Genre extends Parametre {
}
