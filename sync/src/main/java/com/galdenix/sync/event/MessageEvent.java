/*
 * Event carrying a progress or error message of the recap upload, published on the EventBus.
 */
package com.galdenix.sync.event;

public class MessageEvent {

    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
