/*
 * Wraps the database procedure spRent_new on the default data module, with parameter rentno.
 */
package com.galdenix.bee.pluginpersewaan.bl.storedprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spRent_New extends BProcSimple {
    public spRent_New() {
        super(BDM.getDefault(), "spRent_new", "rentno");
        initParams();
    }
}
