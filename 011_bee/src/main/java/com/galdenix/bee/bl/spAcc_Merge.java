package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

/**
 * Wraps the stored procedure spAcc_Merge, which takes a source account, a target account and an
 * isDeleted flag.
 */
public class spAcc_Merge extends BProcSimple{

    public spAcc_Merge() {
        super(DM.getDM(), "spAcc_Merge");
        paramAdd("AccNoAsal", 16, PARAM_IN);
        paramAdd("AccNoTujuan", 16, PARAM_IN);
        paramAdd("isDeleted", 16, PARAM_IN);
        initParams();
    }
    
    /**
     * isDeleted is passed as a string, not a boolean, matching its declared parameter type.
     */
    public void execute(String AccNoAsal, String AccNoTujuan, String isDeleted) throws Exception{
        paramSetString("AccNoAsal", AccNoAsal);
        paramSetString("AccNoTujuan", AccNoTujuan);
        paramSetString("isDeleted", isDeleted);
        execute();
    }
    
}
