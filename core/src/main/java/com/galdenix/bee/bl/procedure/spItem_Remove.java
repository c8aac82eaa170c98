/*
 * Runs the procedure "spItem_Remove" for one item id.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spItem_Remove extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spItem_Remove.class);

    /**
     * Unlike spItem_Reset, this registers "itemid" itself with paramAdd and uses the two-argument
     * constructor.
     */
    public spItem_Remove() {
        super(BDM.getDefault(), "spItem_Remove");
        paramAdd("itemid", Variant.STRING, PARAM_IN);
        initParams();
    }

    /**
     * The id is set under "itemid", the name registered above, and then the procedure runs.
     */
    public void execute(String itemid) throws Exception {          
        paramSetString("itemid", itemid);
        super.execute();
    }
}
