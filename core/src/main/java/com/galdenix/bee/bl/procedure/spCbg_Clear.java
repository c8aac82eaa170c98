/*
 * Clears a record identified by its "cbgno", storing a clear date and the cash id used for the
 * clearing.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import java.sql.Date;

public class spCbg_Clear extends BProcSimple {
    public spCbg_Clear() {
        super(BDM.getDefault(), "spCbg_Clear");
        this.paramAdd("cbgno", Variant.STRING, PARAM_IN);
        this.paramAdd("cleardate", Variant.DATE, PARAM_IN);
        this.paramAdd("clearcashid", Variant.STRING, PARAM_IN);
        initParams();
    }

    /**
     * The Java argument cbgid is stored under the parameter "cbgno". cleardate is a java.sql.Date,
     * so it carries a date value rather than a time.
     */
    public void execute(String cbgid, Date cleardate, String clearCashID) throws
        Exception {
        this.paramSetString("cbgno", cbgid);
        this.paramSetDate("cleardate", cleardate);
        this.paramSetString("clearcashid", clearCashID);
        super.execute();
    }

}
