/*
 * Prepares the procedure "spDeli_Void", keyed by a single "delino" parameter, and holds a
 * class-level SLF4J logger.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spDeli_Void extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spDeli_Void.class);

    public spDeli_Void() {
        super(BDM.getDefault(), "spDeli_Void","delino");
        initParams();
    }
}
