/*
 * Immutable event that carries who authorized an action and an optional note.
 * AuthorizationEventStack receives it through the EventBus and pushes both values onto its stack,
 * including a null note.
 */
package com.galdenix.lib.security;

import org.bushe.swing.event.EventServiceEvent;

/**
 * Event yang akan menset Stack dari Otorisator
 */
public class AuthorizationEvent implements EventServiceEvent {

    private final String authorizedBy;
    private final String note;

    /**
     * Leaves the note null.
     */
    public AuthorizationEvent(String author) {
        this(author, null);
    }

    public AuthorizationEvent(String author, String note) {
        this.authorizedBy = author;
        this.note = note;
    }

    public String getAuthorizedBy() {
        return authorizedBy;
    }

    public String getNote() {
        return note;
    }

    /**
     * No source object is attached, so null is returned.
     */
    @Override
    public Object getSource() {
        return null;
    }
}
