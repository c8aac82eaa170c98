/*
 * Prepares the procedure named "spBoM_Remove", keyed by one "bomid" parameter; the procedure name
 * differs from the class name.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spBom_Void extends BProcSimple {
    public spBom_Void() {
        super(BDM.getDefault(), "spBoM_Remove","bomid");
        initParams();
    }
}
