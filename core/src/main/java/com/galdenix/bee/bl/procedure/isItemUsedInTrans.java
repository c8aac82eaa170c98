/*
 * Calls the database function isItemUsedInTrans with an item ID and a stock flag. execute returns
 * column 0 as a boolean, or false if the result has no rows.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BFuncSimple;
import com.borland.dx.dataset.Variant;

public class isItemUsedInTrans extends BFuncSimple{

    public isItemUsedInTrans() {
        super(BDM.getDefault(),"isItemUsedInTrans");
        paramAdd("itemid",Variant.STRING,PARAM_IN);
        paramAdd("isstock",Variant.BOOLEAN,PARAM_IN);
		initParams();
    }

    public boolean execute(String id, boolean isstock) throws Exception{
        paramSetString("itemid",id);
        paramSetBoolean("isstock",isstock);
        execute();
        if (getRowCount() > 0) {
            return getBoolean(0);
        }
        return false;
    }
}
