/*
 * Carries a host status code and a flag marking a move-host case. The one-argument constructor
 * sets that flag to false, and getSource returns null.
 */
package com.galdenix.hospitality.visual.event;

import org.bushe.swing.event.EventServiceEvent;

public class HostStatusEvent implements EventServiceEvent {

    private String hostStatusCode;
    private boolean isMoveHost;

    /**
     * Same as the two-argument form with isMoveHost false.
     */
    public HostStatusEvent(String hostStatusCode){
        this(hostStatusCode,false);
    }
    public HostStatusEvent(String hostStatusCode, boolean isMoveHost){
        this.hostStatusCode = hostStatusCode;
        this.isMoveHost = isMoveHost;
    }

    public String getHostStatus(){
        return hostStatusCode;
    }
    public boolean isMoveHost(){
        return isMoveHost;
    }

    @Override
    public Object getSource() {
        return null;
    }
}
