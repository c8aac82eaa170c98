/*
 * Prepares the procedure "spFCN_New", keyed by a single "fcnno" parameter, and holds a class-level
 * SLF4J logger.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spFCN_New extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spFCN_New.class);

    public spFCN_New() {
        super(BDM.getDefault(), "spFCN_New","fcnno");
        initParams();
    }
}
