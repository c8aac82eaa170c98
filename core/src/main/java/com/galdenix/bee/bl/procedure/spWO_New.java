/*
 * Binds the stored procedure spWO_New on the default BDM, with wono given as its parameter name,
 * and adds no methods beyond BProcSimple.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spWO_New extends BProcSimple {

    private static Logger logger = LoggerFactory.getLogger(spWO_New.class);
    public spWO_New() {
        super(BDM.getDefault(), "spWO_New", "wono");
        initParams();
    }
}
