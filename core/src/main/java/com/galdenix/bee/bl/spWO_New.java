/*
 * Sets up the spWO_New call on DM.getDM() with wono, then initialises its parameters.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spWO_New extends BProcSimple{

    public spWO_New() {
        super(DM.getDM(), "spWO_New", "wono");
        initParams();
    }
}
