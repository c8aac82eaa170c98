/*
 * Prepares the procedure "spDeli_New", keyed by a single "delino" parameter, and holds a
 * class-level SLF4J logger.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spDeli_New extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spDeli_New.class);

    public spDeli_New() {
        super(BDM.getDefault(), "spDeli_New","delino");
        initParams();
    }
}
