/*
 * Prepares the procedure "spFCN_Void", keyed by a single "fcnno" parameter, and holds a
 * class-level SLF4J logger.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spFCN_Void extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spFCN_Void.class);

    public spFCN_Void() {
        super(BDM.getDefault(), "spFCN_Void","fcnno");
        initParams();
    }
}
