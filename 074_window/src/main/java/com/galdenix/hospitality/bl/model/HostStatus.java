package com.galdenix.hospitality.bl.model;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;

/**
 * Host statuses (empty, ordered, billed, paid ...).
 */
public class HostStatus extends BTable {

    private static HostStatus instance;

    public static synchronized HostStatus getInstance() {
        if (instance == null) {
            instance = new HostStatus();
        }
        return instance;
    }

    public HostStatus() {
        super(DM.getInstance(), "hoststatus", "hoststatuscode");
    }
}
