/*
 * Wraps the database procedure spbooking_close on the default data module, with one parameter
 * named bookingno.
 */
package com.galdenix.bee.pluginpersewaan.bl.storedprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spBooking_Close extends BProcSimple {
    public spBooking_Close() {
        super(BDM.getDefault(), "spbooking_close", "bookingno");
        initParams();
    }
}
