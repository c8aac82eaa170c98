/*
 * Event that carries a sale's change amount, an auto-print flag and, optionally, the sale form it
 * came from.
 */
package com.galdenix.bee.ui.listener;

import com.galdenix.bee.ui.abstraction.POSSaleForm;

import java.math.BigDecimal;

import org.bushe.swing.event.EventServiceEvent;

public class POSChangeEvent implements EventServiceEvent {
    
    private final BigDecimal changeAmount;
    private final boolean autoPrint;
    /**
     * Null when the event is built with the two-argument constructor.
     */
    private POSSaleForm possf;
    
    public POSChangeEvent(BigDecimal changeAmount, boolean autoPrint){
        this.changeAmount = changeAmount;
        this.autoPrint = autoPrint;
    }
    
    public POSChangeEvent(POSSaleForm possf, BigDecimal changeAmount, boolean autoPrint){
        this.changeAmount = changeAmount;
        this.autoPrint = autoPrint;
        this.possf = possf;
    }
    
    public BigDecimal getChangeAmount(){
        return changeAmount;
    }
    
    public boolean isAutoPrint(){
        return autoPrint;
    }
    
    public POSSaleForm getPOSSaleForm(){
        return possf;
    }

    @Override
    public Object getSource() {
        // No source object is supplied, so getSource always returns null.
        return null;
    }
    
}
