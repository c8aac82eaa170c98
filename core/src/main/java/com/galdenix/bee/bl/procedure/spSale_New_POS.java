/*
 * Binds the stored procedure spSale_New_POS on the default BDM, with saleno given as its parameter
 * name, and adds no methods beyond BProcSimple.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spSale_New_POS extends BProcSimple {

    private static Logger logger = LoggerFactory.getLogger(spSale_New_POS.class);
    public spSale_New_POS() {
        super(BDM.getDefault(), "spSale_New_POS", "saleno");
        initParams();
    }
}
