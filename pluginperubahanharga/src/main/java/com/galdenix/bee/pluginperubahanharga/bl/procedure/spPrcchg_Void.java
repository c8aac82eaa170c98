/*
 * Sets up the spPrcchg_Void procedure in the same way: the default BDM, the procedure name and
 * prcchgno go to BProcSimple, and initParams runs once at construction.
 */
package com.galdenix.bee.pluginperubahanharga.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spPrcchg_Void extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spPrcchg_Void.class);

    public spPrcchg_Void() {
        super(BDM.getDefault(), "spPrcchg_Void", "prcchgno");
        initParams();
    }

}
