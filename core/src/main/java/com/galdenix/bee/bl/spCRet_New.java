/*
 * Binds the procedure spCRet_New with the id parameter cretno, leaving setting and running to
 * BProcSimple.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spCRet_New extends BProcSimple {

    public spCRet_New() {
        super(DM.getDM(), "spCRet_New", "cretno");
        initParams();
    }
}
