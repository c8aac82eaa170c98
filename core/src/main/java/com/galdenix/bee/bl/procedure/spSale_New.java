/*
 * Sets up a BProcSimple on the default BDM under the name "spSale_New" with a single parameter,
 * "saleno", which initParams prepares in the constructor.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Procedure untuk New Sale.
 */
public class spSale_New extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spSale_New.class);

    public spSale_New() {
        super(BDM.getDefault(), "spSale_New", "saleno");
        initParams();
    }
}
