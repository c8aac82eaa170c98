package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

import java.sql.Date;

/**
 * Calls spTutupBukuTahun with a period id, a date range and five boolean options.
 */
public class spEndYear extends BProcSimple{
    public spEndYear() {
        super(DM.getDM(), "spTutupBukuTahun");
        paramAdd("PerID",16,PARAM_IN);
        paramAdd("StartDate",13,PARAM_IN);
        paramAdd("EndDate",13,PARAM_IN);
        paramAdd("isDepresiasi",11,PARAM_IN);
        paramAdd("isRevaluated",11,PARAM_IN);
        paramAdd("isLocked",11,PARAM_IN);
        paramAdd("isBackup",11,PARAM_IN);
        paramAdd("isPosted",11,PARAM_IN);
        initParams();
    }

    /**
     * The period id is bound first, then the dates, then the five flags, matching the declaration
     * order.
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
