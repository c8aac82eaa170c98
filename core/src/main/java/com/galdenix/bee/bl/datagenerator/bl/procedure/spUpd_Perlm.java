package com.galdenix.bee.bl.datagenerator.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

/**
 * Wraps spUpd_Perlm, which sets the BIZRULE/PERLM (period limit) access of the given user group
 * after the data generator has filled a new database.
 */
public class spUpd_Perlm extends BProcSimple {

    public spUpd_Perlm() {
        super(BDM.getDefault(), "spUpd_Perlm");
        paramAdd("p_usrgrpid", Variant.STRING, PARAM_IN);
        initParams();
    }

    public void execute(String usrgrpid) throws Exception {
        paramSetString("p_usrgrpid", usrgrpid);
        super.execute();
    }
}
