/*
 * Prepares the procedure "spcstr_void", keyed by a single "cstrno" parameter named in the
 * constructor; it adds no execute overload.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spCashTransfer_Void extends BProcSimple {
    public spCashTransfer_Void() {
        super(BDM.getDefault(), "spcstr_void","cstrno");
        initParams();
    }
}
