/*
 * Prepares the procedure "spCRet_New", keyed by a single "cretno" parameter named in the
 * constructor; it adds no execute overload.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spCRet_New extends BProcSimple {
    public spCRet_New() {
        super(BDM.getDefault(), "spCRet_New","cretno");
        initParams();
    }
}
