/*
 * Prepares the procedure "spDeO_Void", keyed by a single "deono" parameter, and holds a
 * class-level SLF4J logger.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spDeO_Void extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spDeO_Void.class);

    public spDeO_Void() {
        super(BDM.getDefault(), "spDeO_Void","deono");
        initParams();
    }
}
