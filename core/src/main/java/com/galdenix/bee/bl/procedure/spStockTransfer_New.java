/*
 * Binds the stored procedure spsttr_new, whose name differs from the class name, on the default
 * BDM, with sttrno as its parameter name and no added methods.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spStockTransfer_New extends BProcSimple {

    private static Logger logger = LoggerFactory.getLogger(spStockTransfer_New.class);
    public spStockTransfer_New() {
        super(BDM.getDefault(), "spsttr_new", "sttrno");
        initParams();
    }
}
