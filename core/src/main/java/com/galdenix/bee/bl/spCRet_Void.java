/*
 * Binds the procedure spCRet_Void with the id parameter cretno, leaving setting and running to
 * BProcSimple.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spCRet_Void extends BProcSimple{

    public spCRet_Void() {
        super(DM.getDM(), "spCRet_Void", "cretno");
        initParams();
    }
}
