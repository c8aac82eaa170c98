/*
 * Runs spCbg_Clear with the inputs cbgno, cleardate and clearcashid.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import java.sql.Date;

public class spCbg_Clear extends BProcSimple{

    public spCbg_Clear() {
        super(DM.getDM(), "spCbg_Clear");
        paramAdd("cbgno", Variant.STRING, PARAM_IN);
        paramAdd("cleardate", Variant.DATE, PARAM_IN);
        paramAdd("clearcashid", Variant.STRING, PARAM_IN);
        initParams();
    }

    /**
     * The cbgid argument is bound to cbgno, and cleardate goes in as a java.sql.Date, so callers
     * holding a java.util.Date must convert it first.
     */
    public void execute(String cbgid, Date cleardate, String clearCashID) throws Exception{
        paramSetString("cbgno", cbgid);
        paramSetDate("cleardate", cleardate);
        paramSetString("clearcashid", clearCashID);
        execute();
    }
}
