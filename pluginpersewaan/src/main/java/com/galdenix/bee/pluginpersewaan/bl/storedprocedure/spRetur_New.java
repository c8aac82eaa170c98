/*
 * Wraps the database procedure spretur_new on the default data module, with parameter returno.
 */
package com.galdenix.bee.pluginpersewaan.bl.storedprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spRetur_New extends BProcSimple {
    public spRetur_New() {
        super(BDM.getDefault(), "spretur_new", "returno");
        initParams();
    }
}
