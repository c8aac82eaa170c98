/*
 * Runs the procedure "spItem_Merge" with two item ids, an old one and a new one.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spItem_Merge extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spItem_Merge.class);

    /**
     * The parameter names use mixed case, "oldItemID" and "newItemID", and execute must set them
     * with exactly that spelling.
     */
    public spItem_Merge() {
        super(BDM.getDefault(), "spItem_Merge");
        paramAdd("oldItemID", Variant.STRING, PARAM_IN);
        paramAdd("newItemID", Variant.STRING, PARAM_IN);
        initParams();
    }

    /**
     * The first argument goes to "oldItemID" and the second to "newItemID"; passing them in the
     * wrong order reverses the merge.
     */
    public void execute(String OldItemID,String NewItemID) throws Exception {          
        paramSetString("oldItemID", OldItemID);
        paramSetString("newItemID", NewItemID);
        super.execute();
    }
}
