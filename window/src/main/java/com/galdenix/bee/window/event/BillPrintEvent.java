/*
 * Event describing a bill print request: a type string, plus optionally the SalePRestoTrans to
 * print and a host description. The one-argument constructor sets only the type and leaves the
 * other two null; getSource always returns null.
 */
package com.galdenix.bee.window.event;

import com.galdenix.hospitality.bl.services.SalePRestoTrans;

import org.bushe.swing.event.EventServiceEvent;

public class BillPrintEvent implements EventServiceEvent {

    /**
     * The two type values named here; the constructor takes any string and never checks it against
     * them.
     */
    public static String OPEN = "OPEN";
    public static String CLOSE = "CLOSE";
    
    private SalePRestoTrans saleTrans;
    private String type;
    private String hostDesc;
    
    public BillPrintEvent(String type, SalePRestoTrans saleTrans, String hostDesc) {
        setSaleTrans(saleTrans);
        setType(type);
        setHostDesc(hostDesc);
    }
    
    public BillPrintEvent(String type){
        this(type, null, null);
    }

    @Override
    public Object getSource() {
        return null;
    }

    public SalePRestoTrans getSaleTrans() {
        return saleTrans;
    }

    public void setSaleTrans(SalePRestoTrans saleTrans) {
        this.saleTrans = saleTrans;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHostDesc() {
        return hostDesc;
    }

    public void setHostDesc(String hostDesc) {
        this.hostDesc = hostDesc;
    }
    
    
}
