/*
 * Wraps the database procedure spretur_void on the default data module, with parameter returno.
 */
package com.galdenix.bee.pluginpersewaan.bl.storedprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spRetur_Void extends BProcSimple {
    public spRetur_Void() {
        super(BDM.getDefault(), "spretur_void", "returno");
        initParams();
    }
}
