/*
 * Runs the stored procedure spAcc_Merge with AccNoAsal, AccNoTujuan and isDeleted, all declared as
 * strings, including the isDeleted flag. execute sets each one by name before the call.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

public class spAcc_Merge extends BProcSimple {

    public spAcc_Merge() {
        super(BDM.getDefault(),"spAcc_Merge");
        paramAdd("AccNoAsal",Variant.STRING,PARAM_IN);
        paramAdd("AccNoTujuan",Variant.STRING,PARAM_IN);
        paramAdd("isDeleted",Variant.STRING,PARAM_IN);
        initParams();
    }

    public void execute(String AccNoAsal,String AccNoTujuan,String isDeleted) throws Exception{
        paramSetString("AccNoAsal",AccNoAsal);
        paramSetString("AccNoTujuan",AccNoTujuan);
        paramSetString("isDeleted",isDeleted);
        execute();
    }
}
