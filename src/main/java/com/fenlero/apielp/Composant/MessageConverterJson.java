package com.fenlero.apielp.Composant;

import java.time.LocalDateTime;

/**
 * A message with its time, sent over STOMP as JSON.
 */
public class MessageConverterJson {
    private final String message;
    private final LocalDateTime date;

    public MessageConverterJson(String message, LocalDateTime date) {
        this.message = message;
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public LocalDateTime getDate() {
        return date;
    }
}
