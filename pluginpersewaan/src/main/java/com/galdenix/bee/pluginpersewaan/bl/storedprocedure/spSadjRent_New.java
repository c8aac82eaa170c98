/*
 * Wraps the database procedure spSadjRent_New on the default data module, with parameter
 * sadjrentno.
 */
package com.galdenix.bee.pluginpersewaan.bl.storedprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spSadjRent_New extends BProcSimple {
    public spSadjRent_New() {
        super(BDM.getDefault(), "spSadjRent_New", "sadjrentno");
        initParams();
    }
}
