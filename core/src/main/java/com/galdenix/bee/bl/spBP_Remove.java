/*
 * Binds the procedure spBP_Remove with the id parameter bpid and adds no execute of its own.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spBP_Remove extends BProcSimple{

    public spBP_Remove() {
        super(DM.getDM(), "spBP_Remove", "bpid");
        initParams();
    }
    
}
