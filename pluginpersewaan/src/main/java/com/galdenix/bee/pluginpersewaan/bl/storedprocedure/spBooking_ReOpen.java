/*
 * Wraps the database procedure spbooking_reopen on the default data module, with one parameter
 * named bookingno.
 */
package com.galdenix.bee.pluginpersewaan.bl.storedprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spBooking_ReOpen extends BProcSimple {
    public spBooking_ReOpen() {
        super(BDM.getDefault(), "spbooking_reopen", "bookingno");
        initParams();
    }
}
