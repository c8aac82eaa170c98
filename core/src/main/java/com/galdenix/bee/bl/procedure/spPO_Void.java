/*
 * Sets up a BProcSimple under the name "spPO_Void" on the default BDM with one parameter, "pono",
 * prepared by initParams.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spPO_Void extends BProcSimple {
        private static Logger logger = LoggerFactory.getLogger(spPO_Void.class);

    public spPO_Void() {
        super(BDM.getDefault(), "spPO_Void", "pono");
        initParams();
    }
}
