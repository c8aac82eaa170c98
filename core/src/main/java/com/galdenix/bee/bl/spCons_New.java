/*
 * Binds the procedure spCons_New with the id parameter consno, leaving setting and running to
 * BProcSimple.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spCons_New extends BProcSimple {
    public spCons_New() {
        super(DM.getDM(), "spCons_New", "consno");
        initParams();
    }
}
