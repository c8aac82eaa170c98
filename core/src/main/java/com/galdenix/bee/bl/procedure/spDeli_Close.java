package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

/**
 * Wraps spDeli_Close with a single parameter named delino.
 */
public class spDeli_Close extends BProcSimple {

    public spDeli_Close() {
        super(BDM.getDefault(), "spDeli_Close","delino");
        initParams();
    }
}
