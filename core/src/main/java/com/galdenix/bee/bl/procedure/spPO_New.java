/*
 * Sets up a BProcSimple under the name "spPO_New" on the default BDM with one parameter, "pono",
 * prepared by initParams.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spPO_New extends BProcSimple {
        private static Logger logger = LoggerFactory.getLogger(spPO_New.class);

    public spPO_New() {
        super(BDM.getDefault(), "spPO_New", "pono");
        initParams();
    }
}
