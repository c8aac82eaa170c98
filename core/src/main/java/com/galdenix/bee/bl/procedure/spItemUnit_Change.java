/*
 * Runs the procedure "spItemUnit_Change" for one item with two unit values, the "unitlama" value
 * and the "unitbaru" value, taken as they stand.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spItemUnit_Change extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spItemUnit_Change.class);

    /**
     * Three string inputs are registered in the order itemid, unitlama, unitbaru, with initParams
     * called last.
     */
    public spItemUnit_Change() {
        super(BDM.getDefault(),"spItemUnit_Change");
        paramAdd("itemid", Variant.STRING, PARAM_IN);
        paramAdd("unitlama", Variant.STRING, PARAM_IN);
        paramAdd("unitbaru", Variant.STRING, PARAM_IN);
        initParams();
    }

    /**
     * The Java arguments are stored under parameter names that match them exactly, in the order
     * they are declared. All three are set on every call before super.execute(), so none keeps a
     * value from an earlier run.
     */
    public void execute(String itemid,String unitlama,String unitbaru) throws Exception {

        this.paramSetString("itemid", itemid);
        this.paramSetString("unitlama", unitlama);
        this.paramSetString("unitbaru", unitbaru);
        super.execute();
    }

}
