package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

/**
 * Wraps spDeli_ReOpen with a single parameter named delino.
 */
public class spDeli_ReOpen extends BProcSimple {

    public spDeli_ReOpen() {
        super(BDM.getDefault(), "spDeli_ReOpen","delino");
        initParams();
    }
}
