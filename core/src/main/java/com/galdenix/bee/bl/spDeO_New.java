/*
 * Binds the procedure spDeO_New with the id parameter deono; BProcSimple does the rest.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spDeO_New extends BProcSimple{

    public spDeO_New() {
        super(DM.getDM(), "spDeO_New", "deono");
        initParams();
    }
}
