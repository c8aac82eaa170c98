/*
 * Runs spAcc_Reset for one account number. The accno parameter is named in the super call rather
 * than added with paramAdd.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spAcc_Reset extends BProcSimple {
    public spAcc_Reset() {
        super(BDM.getDefault(),"spAcc_Reset","accno");
        initParams();
    }

    public void execute(String accno) throws Exception{
        paramSetString("accno",accno);
        execute();
    }
}
