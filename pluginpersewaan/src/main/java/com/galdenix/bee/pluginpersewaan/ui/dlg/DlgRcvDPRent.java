/*
 * Entry of a down payment received for a rental; the same entry as the booking's.
 */
package com.galdenix.bee.pluginpersewaan.ui.dlg;

import com.galdenix.bee.conf.InstanceMgr;

public class DlgRcvDPRent extends DlgRcvDPBooking {

    private static DlgRcvDPRent singleton = null;

    public DlgRcvDPRent() {
        super("Uang Muka Sewa");
    }

    public static synchronized DlgRcvDPRent getInstance() {
        if (singleton == null) {
            singleton = new DlgRcvDPRent();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    @Override
    public void doUpdate() {
        singleton = null;
    }
}
