/*
 * Immutable event that carries a change amount and an auto-print flag, both set in the
 * constructor.
 */
package com.galdenix.bee.ui.listener;

import java.math.BigDecimal;

import org.bushe.swing.event.EventServiceEvent;

/**
 * Class untuk menyimpan informasi kembalian
 *
 */
public class POSChangeEvent implements EventServiceEvent {

    private BigDecimal changeAmount;
    private boolean autoPrint;

    public POSChangeEvent(BigDecimal changeAmount, boolean autoPrint) {
        this.changeAmount = changeAmount;
        this.autoPrint = autoPrint;
    }

    public BigDecimal getChangeAmount() {
        return changeAmount;
    }

    public boolean isAutoPrint() {
        return autoPrint;
    }

    /**
     * Returns null, so the event names no source object.
     */
    @Override
    public Object getSource() {
        return null;
    }
}
