/*
 * Formats a date-time as two-digit day, month, four-digit year and 24-hour time; a null date
 * throws NullPointerException.
 */
package com.fenlero.apielp.BDD;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class Function {
    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

    public static String formatDate(LocalDateTime date) {
        return date.format(FORMAT);
    }
}
