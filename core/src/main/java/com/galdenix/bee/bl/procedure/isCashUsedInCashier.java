package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BFuncSimple;
import com.borland.dx.dataset.Variant;

public class isCashUsedInCashier extends BFuncSimple{

    public isCashUsedInCashier() {
        super(BDM.getDefault(),"isCashUsedInCashier");
        paramAdd("cashid",Variant.STRING,PARAM_IN);
        paramAdd("posid",Variant.STRING,PARAM_IN);
		initParams();
    }

    /**
     * Whether a terminal other than posid holds the cash. Returns false when no row comes back;
     * otherwise column 0 as a boolean.
     */
    public boolean execute(String id, String posid) throws Exception{
        paramSetString("cashid",id);
        paramSetString("posid",posid);
        execute();
        if (getRowCount() > 0) {
            return getBoolean(0);
        }
        return false;
    }
}
