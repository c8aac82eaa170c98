/*
 * Binds the procedure spcstr_void with the id parameter cstrno, leaving the setting and running to
 * BProcSimple.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spCashTransfer_Void extends BProcSimple{

    public spCashTransfer_Void() {
        super(DM.getDM(), "spcstr_void", "cstrno");
        initParams();
    }
    
}
