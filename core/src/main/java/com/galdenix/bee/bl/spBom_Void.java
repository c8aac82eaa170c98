/*
 * Binds the procedure spBoM_Remove with the id parameter bomid, leaving setting and running to
 * BProcSimple.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spBom_Void extends BProcSimple {
    public spBom_Void() {
        super(DM.getDM(), "spBoM_Remove", "bomid");
        initParams();
    }
}
