package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wraps spItemUnit_Change with an item identifier, the unitlama parameter and the unitbaru
 * parameter.
 */
public class spItemUnit_Change extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spItemUnit_Change.class);

    public spItemUnit_Change() {
        super(BDM.getDefault(),"spItemUnit_Change");
        paramAdd("itemid", 16, PARAM_IN);
        paramAdd("unitlama", 16, PARAM_IN);
        paramAdd("unitbaru", 16, PARAM_IN);
        initParams();
    }

    /**
     * Values are bound in the order itemid, unitlama, unitbaru, then the procedure runs.
     */
    public void execute(String itemid,String unitlama,String unitbaru) throws Exception {

        this.paramSetString("itemid", itemid);
        this.paramSetString("unitlama", unitlama);
        this.paramSetString("unitbaru", unitbaru);
        super.execute();
    }

}
