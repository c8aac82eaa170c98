/*
 * Sets up a BProcSimple under the name "spSO_New" on the default BDM with one parameter, "sono",
 * prepared by initParams.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spSO_New extends BProcSimple {

    private static Logger logger = LoggerFactory.getLogger(spSO_New.class);

    public spSO_New() {
        super(BDM.getDefault(), "spSO_New", "sono");
        initParams();
    }
}
