/*
 * Wraps the database procedure spBooking_Void on the default data module, with parameter
 * bookingno.
 */
package com.galdenix.bee.pluginpersewaan.bl.storedprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spBooking_Void extends BProcSimple {
    public spBooking_Void() {
        super(BDM.getDefault(), "spBooking_Void", "bookingno");
        initParams();
    }
}
