/*
 * Runs the stored procedure spAcc_Merge with three string inputs, AccNoAsal, AccNoTujuan and
 * isDeleted, each bound by name before the inherited execute runs it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

public class spAcc_Merge extends BProcSimple{

    public spAcc_Merge() {
        super(DM.getDM(), "spAcc_Merge");
        paramAdd("AccNoAsal", Variant.STRING, PARAM_IN);
        paramAdd("AccNoTujuan", Variant.STRING, PARAM_IN);
        // isDeleted is declared as a STRING, so callers pass this flag as text.
        paramAdd("isDeleted", Variant.STRING, PARAM_IN);
        initParams();
    }
    
    public void execute(String AccNoAsal, String AccNoTujuan, String isDeleted) throws Exception{
        paramSetString("AccNoAsal", AccNoAsal);
        paramSetString("AccNoTujuan", AccNoTujuan);
        paramSetString("isDeleted", isDeleted);
        execute();
    }
    
}
