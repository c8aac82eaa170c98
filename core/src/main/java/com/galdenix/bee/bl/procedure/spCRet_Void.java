/*
 * Prepares the procedure "spCRet_Void", keyed by a single "cretno" parameter named in the
 * constructor; it adds no execute overload.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spCRet_Void extends BProcSimple {
    public spCRet_Void() {
        super(BDM.getDefault(), "spCRet_Void","cretno");
        initParams();
    }

}
