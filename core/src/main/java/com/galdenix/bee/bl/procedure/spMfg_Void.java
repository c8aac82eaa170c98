/*
 * Sets up a BProcSimple under the name "spMfg_Void" on the default BDM with one parameter,
 * "mfgno", prepared by initParams.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spMfg_Void extends BProcSimple{
    private static Logger logger = LoggerFactory.getLogger(spMfg_Void.class);

    public spMfg_Void() {
        super(BDM.getDefault(), "spMfg_Void", "mfgno");
        initParams();
    }
}
