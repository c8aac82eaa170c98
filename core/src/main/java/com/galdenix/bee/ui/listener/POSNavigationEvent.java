/*
 * Event-bus message carrying a DataRow, a crcSymbol string and a MODE of NEW or UPDATE. Its fields
 * are set only in the constructor, and getSource reports the event itself as its source.
 */
package com.galdenix.bee.ui.listener;

import com.borland.dx.dataset.DataRow;

import org.bushe.swing.event.EventServiceEvent;

public class POSNavigationEvent implements EventServiceEvent {

    public static enum MODE {

        NEW, UPDATE
    };
    private DataRow data;
    private String crcSymbol;
    private MODE mode;

    public POSNavigationEvent(DataRow data, String crcSymbol, MODE mode) {
        this.data = data;
        this.crcSymbol = crcSymbol;
        this.mode = mode;
    }

    public DataRow getData() {
        return data;
    }

    public String getCrcSymbol() {
        return crcSymbol;
    }

    public MODE getMode() {
        return mode;
    }

    public Object getSource() {
        return this;
    }
}
