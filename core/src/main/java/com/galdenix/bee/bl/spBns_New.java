/*
 * Binds the procedure spBns_New with the id parameter bnsno, leaving setting and running to
 * BProcSimple.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spBns_New extends BProcSimple{

    public spBns_New() {
        super(DM.getDM(), "spBns_New", "bnsno");
        initParams();
    }
    
}
