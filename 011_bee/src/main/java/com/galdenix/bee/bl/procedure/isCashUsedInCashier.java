package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BFuncSimple;
import com.borland.dx.dataset.Variant;

public class isCashUsedInCashier extends BFuncSimple{

    public isCashUsedInCashier() {
        super(BDM.getDefault(),"isCashUsedInCashier");
        paramAdd("cashid",Variant.STRING,PARAM_IN);
		initParams();
    }

    /**
     * Returns false when no row comes back; otherwise column 0 as a boolean.
     */
    public boolean execute(String id) throws Exception{
        paramSetString("cashid",id);
        execute();
        if (getRowCount() > 0) {
            return getBoolean(0);
        }
        return false;
    }
}
