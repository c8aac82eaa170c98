package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

/**
 * Runs spItem_Merge with oldItemID and newItemID, two STRING inputs bound from execute's OldItemID
 * and NewItemID arguments before the single run.
 */
public class spItem_Merge extends BProcSimple {
    public spItem_Merge() {
        super(DM.getDM(), "spItem_Merge");
        paramAdd("oldItemID", Variant.STRING, PARAM_IN);
        paramAdd("newItemID", Variant.STRING, PARAM_IN);
        initParams();
    }
    
    public void execute(String OldItemID, String NewItemID) throws Exception{
        paramSetString("oldItemID", OldItemID);
        paramSetString("newItemID", NewItemID);
        execute();
    }
}
