/*
 * Sets up a BProcSimple named "spLogTrans_New" on the default BDM with five input parameters, four
 * strings and one timestamp, declared one by one.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spLogTrans_New extends BProcSimple{
        private static Logger logger = LoggerFactory.getLogger(spLogTrans_New.class);


    public spLogTrans_New() {
        super(BDM.getDefault(), "spLogTrans_New");
        paramAdd("reftype", Variant.STRING, PARAM_IN);
        paramAdd("refno", Variant.STRING, PARAM_IN);
        paramAdd("crtby", Variant.STRING, PARAM_IN);
        paramAdd("status", Variant.STRING, PARAM_IN);
        paramAdd("crtdate", Variant.TIMESTAMP, PARAM_IN);

        // initParams comes after all five paramAdd calls, the same add-then-init order used by
        // every constructor here.
        initParams();
    }
}
