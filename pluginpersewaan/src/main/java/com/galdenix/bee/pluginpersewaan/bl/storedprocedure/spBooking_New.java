/*
 * Wraps the database procedure spbooking_new on the default data module, with parameter bookingno.
 */
package com.galdenix.bee.pluginpersewaan.bl.storedprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spBooking_New extends BProcSimple {
    public spBooking_New() {
        super(BDM.getDefault(), "spbooking_new", "bookingno");
        initParams();
    }
}
