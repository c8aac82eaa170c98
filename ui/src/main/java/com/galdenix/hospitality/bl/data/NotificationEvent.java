/*
 * Mutable holder of a balloon message and an auto-close time; the constructor sets only the
 * message, so autoCloseTime starts at 0 until setAutoCloseTime is called.
 */
package com.galdenix.hospitality.bl.data;

/**
 * Event that shows a message balloon in the status bar.
 */
public class NotificationEvent {
    private String message;
    private int autoCloseTime;

    public NotificationEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getAutoCloseTime() {
        return autoCloseTime;
    }

    public void setAutoCloseTime(int autoCloseTime) {
        this.autoCloseTime = autoCloseTime;
    }
}
