/*
 * Runs the stored procedure spAcc_Remove for one account number, declared as the STRING input
 * accno and set by execute just before running.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

public class spAcc_Remove extends BProcSimple {
    public spAcc_Remove() {
        super(DM.getDM(), "spAcc_Remove");
        paramAdd("accno", Variant.STRING, PARAM_IN);
        initParams();
    }

    public void execute(String accno) throws Exception {
        paramSetString("accno", accno);
        execute();
    }
}
