/*
 * Binds the procedure spFCN_Void with the id parameter fcnno; BProcSimple does the rest.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spFCN_Void extends BProcSimple{

    public spFCN_Void() {
        super(DM.getDM(), "spFCN_Void", "fcnno");
        initParams();
    }
}
