/*
 * Runs spAcc_Reset for one account, naming accno through the constructor's id argument instead of
 * an explicit paramAdd call.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spAcc_Reset extends BProcSimple {
    public spAcc_Reset() {
        super(DM.getDM(), "spAcc_Reset", "accno");
        initParams();
    }

    public void execute(String accno) throws Exception{
        paramSetString("accno", accno);
        execute();
    }
}
