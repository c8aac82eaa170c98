/*
 * Runs the stored procedure spUnitDelete on the default BDM with two STRING inputs, itemid and
 * unit. execute sets both and runs the call, and any exception reaches the caller.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spUnitDelete extends BProcSimple {

    private static Logger logger = LoggerFactory.getLogger(spUnitDelete.class);
    public spUnitDelete() {
        super(BDM.getDefault(), "spUnitDelete");
        paramAdd("itemid", Variant.STRING, PARAM_IN);
        paramAdd("unit", Variant.STRING, PARAM_IN);
        initParams();
    }

    public void execute(String itemid, String unitlama) throws Exception {
        paramSetString("itemid", itemid);
        // The unitlama argument is what goes into the parameter named unit.
        paramSetString("unit", unitlama);
        execute();
        
    }
}
