/*
 * Sets up the spWO_Void call on DM.getDM() with wono, then initialises its parameters.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spWO_Void extends BProcSimple{

    public spWO_Void() {
        super(DM.getDM(), "spWO_Void", "wono");
        initParams();
    }

}
