/*
 * Sets up a BProcSimple under the lowercase name "spsalefa_void" on the default BDM with a single
 * parameter, "saleno", prepared by initParams.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spSaleFA_Void extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spSaleFA_Void.class);


    public spSaleFA_Void() {
        super(BDM.getDefault(), "spsalefa_void", "saleno");
        initParams();
    }
}
