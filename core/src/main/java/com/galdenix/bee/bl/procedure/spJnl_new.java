/*
 * Sets up a BProcSimple on the default BDM under the name "spJnl_New" with one parameter, "jnlno",
 * prepared by initParams.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spJnl_new extends BProcSimple{
        private static Logger logger = LoggerFactory.getLogger(spJnl_new.class);


    public spJnl_new() {
        super(BDM.getDefault(), "spJnl_New", "jnlno");
        initParams();
    }
}
