/*
 * Lazily created shared holder for a single BillTypeEventListener. getInstance creates the
 * instance on its first call, and setting a listener replaces any earlier one.
 */
package com.galdenix.bee.window.abstraction;

public class BillTypePublisher {
    private BillTypeEventListener billTypeEventListener;
    private static BillTypePublisher billTypePublisher;

    public BillTypeEventListener getBillTypeEventListener() {
        return billTypeEventListener;
    }

    public void setBillTypeEventListener(BillTypeEventListener billTypeEventListener) {
        this.billTypeEventListener = billTypeEventListener;
    }
    
    public static BillTypePublisher getInstance(){
        if(billTypePublisher == null){
            billTypePublisher = new BillTypePublisher();
        }
        return billTypePublisher;
    }
    
}
