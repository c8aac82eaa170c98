/*
 * Event that hands a HostInfo to subscribers; the value is set once in the constructor, there is
 * no setter, and getSource always returns null.
 */
package com.galdenix.bee.window.event;

import com.galdenix.hospitality.bl.data.HostInfo;

import org.bushe.swing.event.EventServiceEvent;

public class AfterSaveRcvEvent implements EventServiceEvent {
    
    private HostInfo hostInfo;

    public AfterSaveRcvEvent(HostInfo hostInfo) {
        this.hostInfo = hostInfo;
    }
    
    @Override
    public Object getSource() {
        return null;
    }

    public HostInfo getHostInfo() {
        return hostInfo;
    }    
}
