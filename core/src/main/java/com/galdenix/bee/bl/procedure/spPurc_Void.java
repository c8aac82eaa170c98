/*
 * Sets up a BProcSimple under the name "spPurc_Void" on the default BDM with a single parameter,
 * "purcno", prepared by initParams.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spPurc_Void extends BProcSimple {
        private static Logger logger = LoggerFactory.getLogger(spPurc_Void.class);

    public spPurc_Void() {
        super(BDM.getDefault(), "spPurc_Void", "purcno");
        initParams();
    }
}
