/*
 * Binds the procedure spDeO_Void with the id parameter deono; BProcSimple does the rest.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spDeO_Void extends BProcSimple{

    public spDeO_Void() {
        super(DM.getDM(), "spDeO_Void", "deono");
        initParams();
    }
}
