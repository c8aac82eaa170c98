package com.galdenix.hospitality.bl.model;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;

/**
 * Orders sent from a host to the kitchen (work orders), printed by the print service.
 */
public class HostWO extends BTable {

    private static HostWO instance;

    public static synchronized HostWO getInstance() {
        if (instance == null) {
            instance = new HostWO();
        }
        return instance;
    }

    public HostWO() {
        super(DM.getInstance(), "hostwo", "wono");
    }
}
