/*
 * Binds the procedure spCons_Void with the id parameter consno, leaving setting and running to
 * BProcSimple.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spCons_Void extends BProcSimple{

    public spCons_Void() {
        super(DM.getDM(), "spCons_Void", "consno");
        initParams();
    }
}
