/*
 * Binds the procedure spDeli_Void with the id parameter delino, leaving setting and running to
 * BProcSimple.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spDeli_Void extends BProcSimple{

    public spDeli_Void() {
        super(DM.getDM(), "spDeli_Void", "delino");
        initParams();
    }
}
