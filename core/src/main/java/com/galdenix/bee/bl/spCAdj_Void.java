/*
 * Binds the procedure spcadj_void with the id parameter cadjno, leaving setting and running to
 * BProcSimple.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spCAdj_Void extends BProcSimple{

    public spCAdj_Void() {
        super(DM.getDM(), "spcadj_void", "cadjno");
        initParams();
    }
}
