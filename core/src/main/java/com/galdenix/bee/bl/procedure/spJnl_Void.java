/*
 * Prepares the procedure "spJnl_Void", keyed by a single "jnlno" parameter, and holds a
 * class-level SLF4J logger.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spJnl_Void extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spJnl_Void.class);

    public spJnl_Void() {
        super(BDM.getDefault(), "spJnl_Void","jnlno");
        initParams();
    }
}
