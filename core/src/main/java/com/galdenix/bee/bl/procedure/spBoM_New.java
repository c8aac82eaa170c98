/*
 * Prepares the procedure "spBoM_New", keyed by a single "bomid" parameter named in the
 * constructor; it adds no execute overload.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spBoM_New extends BProcSimple {
    public spBoM_New() {
        super(BDM.getDefault(), "spBoM_New","bomid");
        initParams();
    }
}
