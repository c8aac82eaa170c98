/*
 * Sets up a BProcSimple under the name "spMfg_New" on the default BDM with one parameter, "mfgno",
 * prepared by initParams.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spMfg_New extends BProcSimple{
        private static Logger logger = LoggerFactory.getLogger(spMfg_New.class);


    public spMfg_New() {
        super(BDM.getDefault(), "spMfg_New", "mfgno");
        initParams();
    }
}
