/*
 * Prepares the procedure "spcadj_void", keyed by a single "cadjno" parameter named in the
 * constructor, with no execute overload.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spCAdj_Void extends BProcSimple {
    public spCAdj_Void() {
        super(BDM.getDefault(), "spcadj_void","cadjno");
        initParams();
    }
}
