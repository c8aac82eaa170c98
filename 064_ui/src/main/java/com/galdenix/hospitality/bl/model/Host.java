package com.galdenix.hospitality.bl.model;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;

/**
 * Hosts (tables and counters) of the restaurant with their status and place on the layout.
 */
public class Host extends BTable {

    private static Host instance;

    public static synchronized Host getInstance() {
        if (instance == null) {
            instance = new Host();
        }
        return instance;
    }

    public Host() {
        super(DM.getInstance(), "host", "hostid");
    }

    /** Description of the host with the given id, or null. */
    public String getHostName(long hostId) {
        return find("hostid", String.valueOf(hostId), "hostdesc");
    }
}
