/*
 * Binds the procedure spcstr_new with the id parameter cstrno, leaving setting and running to
 * BProcSimple.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spCashTransfer_New extends BProcSimple{

    public spCashTransfer_New() {
        super(DM.getDM(), "spcstr_new", "cstrno");
        initParams();
    }
    
}
