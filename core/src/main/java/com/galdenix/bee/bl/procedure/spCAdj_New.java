/*
 * Prepares the procedure given in lower case as "spcadj_new", keyed by a single "cadjno"
 * parameter, with no execute overload.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spCAdj_New extends BProcSimple {
    public spCAdj_New() {
        super(BDM.getDefault(), "spcadj_new","cadjno");
        initParams();
    }
}
