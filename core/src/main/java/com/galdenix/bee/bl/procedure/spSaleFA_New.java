/*
 * Sets up a BProcSimple under the lowercase name "spsalefa_new" on the default BDM with a single
 * parameter, "saleno", prepared by initParams.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spSaleFA_New extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spSaleFA_New.class);

    public spSaleFA_New() {
        super(BDM.getDefault(), "spsalefa_new", "saleno");
        initParams();
    }
}
