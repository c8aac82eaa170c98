/*
 * Binds the procedure spcadj_new with the id parameter cadjno, leaving setting and running to
 * BProcSimple.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spCAdj_New extends BProcSimple{

    public spCAdj_New() {
        super(DM.getDM(), "spcadj_new", "cadjno");
        initParams();
    }
}
