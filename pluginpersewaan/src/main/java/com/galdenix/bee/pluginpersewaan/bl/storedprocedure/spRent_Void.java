/*
 * Wraps the database procedure spRent_void on the default data module, with parameter rentno.
 */
package com.galdenix.bee.pluginpersewaan.bl.storedprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spRent_Void extends BProcSimple {
    public spRent_Void() {
        super(BDM.getDefault(), "spRent_void", "rentno");
        initParams();
    }
}
