/*
 * Runs spItemUnit_Change for one item with three STRING inputs: itemid, unitlama and unitbaru.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

public class spItemUnit_Change extends BProcSimple{

    public spItemUnit_Change() {
        super(DM.getDM(), "spItemUnit_Change");
        paramAdd("itemid", Variant.STRING, PARAM_IN);
        paramAdd("unitlama", Variant.STRING, PARAM_IN);
        paramAdd("unitbaru", Variant.STRING, PARAM_IN);
        initParams();
    }
    
    /**
     * Each argument goes to the parameter of the same name, so itemid, unitlama and unitbaru must
     * be given in that order.
     */
    public void execute(String itemid, String unitlama, String unitbaru) throws Exception{
        paramSetString("itemid", itemid);
        paramSetString("unitlama", unitlama);
        paramSetString("unitbaru", unitbaru);
        execute();
    }
}
