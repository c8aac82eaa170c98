/*
 * Runs the month-end procedure, which the code names "spTutupBukuBulan", over a date range. Four
 * boolean switches go with the range: isDepresiasi, isRevaluated, isLocked and isBackup. The
 * constructor registers all six inputs in a fixed order, and execute sets every one of them before
 * each run.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import java.sql.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spEndMonth extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spEndMonth.class);

    /**
     * Two date parameters are followed by four boolean parameters; initParams is called only after
     * all six are registered.
     */
    public spEndMonth() {
        super(BDM.getDefault(),"spTutupBukuBulan");
        paramAdd("StartDate",Variant.DATE, PARAM_IN);
        paramAdd("EndDate",Variant.DATE, PARAM_IN);
        paramAdd("isDepresiasi",Variant.BOOLEAN, PARAM_IN);
        paramAdd("isRevaluated",Variant.BOOLEAN, PARAM_IN);
        paramAdd("isLocked",Variant.BOOLEAN, PARAM_IN);
        paramAdd("isBackup",Variant.BOOLEAN, PARAM_IN);
        
        initParams();
    }

    /**
     * Each run sets all six parameters, so no flag keeps a value from an earlier call. The dates
     * are java.sql.Date values, passed on unchanged.
     */
    public void execute(Date StartDate,
                        Date EndDate,
                        boolean isDepresiasi,
                        boolean isRevaluated
                        ,boolean isLocked
                        ,boolean isBackup
                        ) throws Exception {
        paramSetDate("StartDate", StartDate);
        paramSetDate("EndDate", EndDate);
        paramSetBoolean("isDepresiasi", isDepresiasi);
        paramSetBoolean("isRevaluated", isRevaluated);
        paramSetBoolean("isLocked", isLocked);
        paramSetBoolean("isBackup", isBackup);
        super.execute();
    }

}
