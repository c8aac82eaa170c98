/*
 * Binds the stored procedure spWO_Void on the default BDM, with wono given as its parameter name,
 * and adds no methods beyond BProcSimple.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spWO_Void extends BProcSimple {

    private static Logger logger = LoggerFactory.getLogger(spWO_Void.class);
    public spWO_Void() {
        super(BDM.getDefault(), "spWO_Void", "wono");
        initParams();
    }
}
