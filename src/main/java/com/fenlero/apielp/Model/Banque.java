/*
 * Bank choice in table banque; id and libelle come from Parametre.
 */
package com.fenlero.apielp.Model;

import jakarta.persistence.Entity;
import jakarta.persistence.Table;

@Entity
@Table(name = "banque")
public class Banque extends Parametre {
}
