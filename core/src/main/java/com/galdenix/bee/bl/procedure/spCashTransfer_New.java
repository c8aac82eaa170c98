/*
 * Prepares the procedure "spcstr_new", keyed by a single "cstrno" parameter named in the
 * constructor; it adds no execute overload.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spCashTransfer_New extends BProcSimple {
    public spCashTransfer_New() {
        super(BDM.getDefault(), "spcstr_new","cstrno");
        initParams();
    }
}
