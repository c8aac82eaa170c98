package com.galdenix.lib.exception;

import org.bushe.swing.event.EventServiceEvent;

/**
 * Event yang digunakan jika koneksi terputus secara tidak terduga.
 *
 */
public class UnexpectedConnectionClosed implements EventServiceEvent {

    private String message;
    private int autoCloseTime;

    /**
     * Konstruktor dengan parameter
     *
     * @param message
     * @param autoCloseTime
     */
    public UnexpectedConnectionClosed(String message, int autoCloseTime) {
        this.message = message;
        this.autoCloseTime = autoCloseTime;
    }

    public String getMessage() {
        return message;
    }

    public int getAutoCloseTime() {
        return this.autoCloseTime;
    }

    /**
     * No source object is kept, so listeners always receive null here.
     */
    public Object getSource() {
        return null;
    }
}
