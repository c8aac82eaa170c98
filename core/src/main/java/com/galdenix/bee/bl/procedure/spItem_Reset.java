/*
 * Runs the procedure "spItem_Reset" for one item id.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spItem_Reset extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spItem_Reset.class);

    /**
     * "itemid" comes from the constructor's third argument rather than from paramAdd.
     */
    public spItem_Reset() {
        super(BDM.getDefault(), "spItem_Reset","itemid");
        initParams();
    }

    /**
     * The id is set under the same "itemid" name just before super.execute().
     */
    public void execute(String itemid) throws Exception {
        paramSetString("itemid", itemid);        
        super.execute();
    }

}
