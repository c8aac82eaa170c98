/*
 * Event-bus message carrying a BigDecimal total, a crcSymbol string and a MODE of TOTAL or CHANGE,
 * all fixed at construction; getSource returns the event itself.
 */
package com.galdenix.bee.ui.listener;

import java.math.BigDecimal;

import org.bushe.swing.event.EventServiceEvent;

public class POSTotalEvent implements EventServiceEvent {

    public static enum MODE {

        TOTAL, CHANGE
    };
    private BigDecimal total;
    private String crcSymbol;
    private MODE mode;

    public POSTotalEvent(BigDecimal total, String crcSymbol, MODE mode) {
        this.total = total;
        this.crcSymbol = crcSymbol;
        this.mode = mode;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public MODE getMode() {
        return mode;
    }

    public String getCrcSymbol() {
        return crcSymbol;
    }

    public Object getSource() {
        return this;
    }
}
