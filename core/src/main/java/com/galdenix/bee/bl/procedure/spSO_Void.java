/*
 * Sets up a BProcSimple under the name "spSO_Void" on the default BDM with one parameter, "sono",
 * prepared by initParams.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spSO_Void extends BProcSimple {
        private static Logger logger = LoggerFactory.getLogger(spSO_Void.class);

    public spSO_Void() {
        super(BDM.getDefault(), "spSO_Void", "sono");
        initParams();
    }
}
