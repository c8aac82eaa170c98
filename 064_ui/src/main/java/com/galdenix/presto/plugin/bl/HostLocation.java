package com.galdenix.presto.plugin.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;

/**
 * Locations (rooms, floors) the hosts stand in.
 */
public class HostLocation extends BTable {

    private static HostLocation instance;

    public static synchronized HostLocation getInstance() {
        if (instance == null) {
            instance = new HostLocation();
        }
        return instance;
    }

    public HostLocation() {
        super(DM.getInstance(), "hostlocation", "hostlocationid");
    }
}
