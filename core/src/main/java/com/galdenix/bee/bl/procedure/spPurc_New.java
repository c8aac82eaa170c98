/*
 * Sets up a BProcSimple under the name "spPurc_New" on the default BDM with a single parameter,
 * "purcno", prepared by initParams.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spPurc_New extends BProcSimple {
        private static Logger logger = LoggerFactory.getLogger(spPurc_New.class);

    public spPurc_New() {
        super(BDM.getDefault(), "spPurc_New", "purcno");
        initParams();
    }
}
