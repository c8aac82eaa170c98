/*
 * Runs the procedure spTutupBukuTahun with a PerID string, a StartDate to EndDate range and five
 * boolean flags: isDepresiasi, isRevaluated, isLocked, isBackup and isPosted.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import java.sql.Date;

public class spEndYear extends BProcSimple{
    public spEndYear() {
        super(DM.getDM(), "spTutupBukuTahun");
        paramAdd("PerID",Variant.STRING,PARAM_IN);
        paramAdd("StartDate",Variant.DATE,PARAM_IN);
        paramAdd("EndDate",Variant.DATE,PARAM_IN);
        paramAdd("isDepresiasi",Variant.BOOLEAN,PARAM_IN);
        paramAdd("isRevaluated",Variant.BOOLEAN,PARAM_IN);
        paramAdd("isLocked",Variant.BOOLEAN,PARAM_IN);
        paramAdd("isBackup",Variant.BOOLEAN,PARAM_IN);
        paramAdd("isPosted",Variant.BOOLEAN,PARAM_IN);
        initParams();
    }

    /**
     * perid fills PerID, and the five flags follow the constructor's declared order, so a caller
     * who swaps two booleans gets no error, only a run with different settings.
     */
    public void execute(String perid, Date StartDate, Date EndDate, boolean isDepresiasi, boolean isRevaluated, boolean isLocked, boolean isBackup,boolean isPosted) throws Exception{
        paramSetString("PerID", perid);
        paramSetDate("StartDate", StartDate);
        paramSetDate("EndDate", EndDate);
        paramSetBoolean("isDepresiasi", isDepresiasi);
        paramSetBoolean("isRevaluated", isRevaluated);
        paramSetBoolean("isLocked", isLocked);
        paramSetBoolean("isBackup", isBackup);
        paramSetBoolean("isPosted", isPosted);
        execute();
    }
    
}
