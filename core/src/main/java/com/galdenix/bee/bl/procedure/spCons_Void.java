/*
 * Prepares the procedure "spCons_Void", keyed by a single "consno" parameter, and holds a
 * class-level SLF4J logger.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spCons_Void extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spCons_Void.class);
    public spCons_Void() {
        super(BDM.getDefault(), "spCons_Void","consno");
        initParams();
    }
}
