package com.galdenix.bee.window.event;

/**
 * Published when the host screen switches the kind of bills it shows: DI (dine in), TA (take
 * away), DL (delivery), RS (reservation) or CC (cash and carry).
 */
public class BillTypeEvent {

    private final String billType;

    public BillTypeEvent(String billType) {
        this.billType = billType;
    }

    public String getBillType() {
        return billType;
    }
}
