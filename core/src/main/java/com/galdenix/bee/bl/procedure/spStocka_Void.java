/*
 * Binds the stored procedure spstocka_void on the default BDM, with stockano given as its
 * parameter name, and adds no methods beyond BProcSimple.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spStocka_Void extends BProcSimple {

    private static Logger logger = LoggerFactory.getLogger(spStocka_Void.class);
    public spStocka_Void() {
                super(BDM.getDefault(), "spstocka_void", "stockano");
        initParams();
    }

}
