/*
 * Sets up the spPrcchg_New procedure by handing BProcSimple the default BDM, the procedure name
 * and prcchgno, then running initParams.
 */
package com.galdenix.bee.pluginperubahanharga.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spPrcchg_New extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spPrcchg_New.class);

    public spPrcchg_New() {
        super(BDM.getDefault(), "spPrcchg_New", "prcchgno");
        initParams();
    }

}
