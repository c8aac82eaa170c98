package com.galdenix.hospitality.bl.model;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;

/**
 * Lines of the orders sent to the kitchen.
 */
public class HostWOD extends BTable {

    public HostWOD() {
        super(DM.getInstance(), "hostwod", "wono, wodno");
    }

    /** Loads the lines of the given order. */
    @Override
    public void LoadID(String wono) {
        try {
            Load(String.format("wono=%s", BHelp.QuoteSingle(wono)), "wodno");
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
