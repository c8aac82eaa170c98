/*
 * Binds the procedure spFCN_New with the id parameter fcnno; BProcSimple does the rest.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spFCN_New extends BProcSimple{

    public spFCN_New() {
        super(DM.getDM(), "spFCN_New", "fcnno");
        initParams();
    }
}
