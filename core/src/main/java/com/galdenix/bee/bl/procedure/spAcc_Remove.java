/*
 * Runs the stored procedure spAcc_Remove on the default BDM for one account number, which execute
 * sets as the accno parameter.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

public class spAcc_Remove extends BProcSimple{

    public spAcc_Remove() {
        super(BDM.getDefault(),"spAcc_Remove");
        paramAdd("accno",Variant.STRING,PARAM_IN);
        initParams();
    }

    public void execute(String accno) throws Exception{
        paramSetString("accno",accno);
        execute();
    }
}
