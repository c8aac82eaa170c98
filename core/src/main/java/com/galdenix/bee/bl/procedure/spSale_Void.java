/*
 * Binds the stored procedure spSale_Void on the default BDM, with saleno given as its parameter
 * name, and adds no methods beyond BProcSimple.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spSale_Void extends BProcSimple {

    private static Logger logger = LoggerFactory.getLogger(spSale_Void.class);
    public spSale_Void() {
        super(BDM.getDefault(), "spSale_Void", "saleno");
        initParams();
    }
}
