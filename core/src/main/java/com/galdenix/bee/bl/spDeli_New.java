/*
 * Binds the procedure spDeli_New with the id parameter delino, leaving setting and running to
 * BProcSimple.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spDeli_New extends BProcSimple{

    public spDeli_New() {
        super(DM.getDM(), "spDeli_New", "delino");
        initParams();
    }
}
