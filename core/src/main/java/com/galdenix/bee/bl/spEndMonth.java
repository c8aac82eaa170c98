/*
 * Runs the procedure spTutupBukuBulan with a StartDate to EndDate range and four boolean flags:
 * isDepresiasi, isRevaluated, isLocked and isBackup.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import java.sql.Date;

public class spEndMonth extends BProcSimple{
    public spEndMonth() {
        super(DM.getDM(), "spTutupBukuBulan");
        paramAdd("StartDate",Variant.DATE,PARAM_IN);
        paramAdd("EndDate",Variant.DATE,PARAM_IN);
        paramAdd("isDepresiasi",Variant.BOOLEAN,PARAM_IN);
        paramAdd("isRevaluated",Variant.BOOLEAN,PARAM_IN);
        paramAdd("isLocked",Variant.BOOLEAN,PARAM_IN);
        paramAdd("isBackup",Variant.BOOLEAN,PARAM_IN);
        initParams();
    }

    /**
     * Each argument is bound to the parameter of the same name before the single run; the flags go
     * through unchanged, and nothing here checks that StartDate comes before EndDate.
     */
    public void execute(Date StartDate, Date EndDate,boolean isDepresiasi,boolean  isRevaluated ,boolean  isLocked, boolean isBackup) throws Exception{
        paramSetDate("StartDate", StartDate);
        paramSetDate("EndDate", EndDate);
        paramSetBoolean("isDepresiasi", isDepresiasi);
        paramSetBoolean("isRevaluated", isRevaluated);
        paramSetBoolean("isLocked", isLocked);
        paramSetBoolean("isBackup", isBackup);
        execute();
    }
}
