/*
 * Binds the procedure spBns_Void with the id parameter bnsno, leaving setting and running to
 * BProcSimple.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spBns_Void extends BProcSimple{

    public spBns_Void() {
        super(DM.getDM(), "spBns_Void", "bnsno");
        initParams();
    }
    
}
