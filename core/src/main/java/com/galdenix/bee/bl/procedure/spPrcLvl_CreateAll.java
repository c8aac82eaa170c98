/*
 * Wraps "spPrcLvl_CreateAll" on the default BDM with a single parameter, "itemid", which
 * initParams prepares in the constructor.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spPrcLvl_CreateAll extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spPrcLvl_CreateAll.class);


    public spPrcLvl_CreateAll() {
        super(BDM.getDefault(), "spPrcLvl_CreateAll", "itemid");
        initParams();
    }
    
    /**
     * Fills itemid and runs the inherited execute in one step.
     */
    public void execute(String itemid) throws Exception {
        paramSetString("itemid", itemid);
        execute();
    }
}
