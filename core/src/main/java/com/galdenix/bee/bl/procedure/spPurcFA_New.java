/*
 * Sets up a BProcSimple under the lowercase name "sppurcfa_new" on the default BDM with a single
 * parameter, "purcno", prepared by initParams.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spPurcFA_New extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spPurcFA_New.class);

    public spPurcFA_New() {
        super(BDM.getDefault(), "sppurcfa_new", "purcno");
        initParams();
    }
}
