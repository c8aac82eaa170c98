/*
 * Binds the procedure spBoM_New with the id parameter bomid, leaving setting and running to
 * BProcSimple.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spBoM_New extends BProcSimple{

    public spBoM_New() {
        super(DM.getDM(), "spBoM_New", "bomid");
        initParams();
    }
    
}
