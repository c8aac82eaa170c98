/*
 * Runs the stored procedure fPOSCheckModal on the default BDM with a single input, posid, which
 * execute sets just before the call.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

public class fPOSCheckModal extends BProcSimple{

    public fPOSCheckModal() {
        super(BDM.getDefault(), "fPOSCheckModal");
        paramAdd("posid",Variant.STRING,PARAM_IN);
		initParams();
    }

    public void execute(String posid)throws Exception{
        paramSetString("posid", posid);
        execute();
    }
}
