/*
 * Prepares the procedure "spCons_New", keyed by a single "consno" parameter, and holds a
 * class-level SLF4J logger.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spCons_New extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spCons_New.class);

    public spCons_New() {
        super(BDM.getDefault(), "spCons_New","consno");
        initParams();
    }
}
