package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spLogTrans_New extends BProcSimple{
        private static Logger logger = LoggerFactory.getLogger(spLogTrans_New.class);


    public spLogTrans_New() {
        // Five input parameters are added before initParams, as every wrapper here does.
        super(BDM.getDefault(), "spLogTrans_New");
        paramAdd("reftype", 16, PARAM_IN);
        paramAdd("refno", 16, PARAM_IN);
        paramAdd("crtby", 16, PARAM_IN);
        paramAdd("status", 16, PARAM_IN);
        // crtdate takes type code 15; the other four take 16.
        paramAdd("crtdate", 15, PARAM_IN);

        initParams();
    }
}
