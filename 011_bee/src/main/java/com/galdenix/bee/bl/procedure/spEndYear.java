package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import java.sql.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Year-end close, which runs the procedure spTutupBukuTahun.
 */
public class spEndYear extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spEndYear.class);
    
    /**
     * Declares PerID, then the two dates, then five boolean flags, all before initParams.
     */
    public spEndYear() {
        super(BDM.getDefault(),"spTutupBukuTahun");
        paramAdd("PerID",16, PARAM_IN);
        paramAdd("StartDate",13, PARAM_IN);
        paramAdd("EndDate",13, PARAM_IN);
        paramAdd("isDepresiasi",11, PARAM_IN);
        paramAdd("isRevaluated",11, PARAM_IN);
        paramAdd("isLocked",11, PARAM_IN);
        paramAdd("isBackup",11, PARAM_IN);
        paramAdd("isPosted",11, PARAM_IN);

        initParams();
    }

    /**
     * The perid argument is bound to the parameter named PerID; all eight values are set before
     * the procedure runs.
     */
    public void execute(String perid,
                        Date StartDate,
                        Date EndDate,
                        boolean isDepresiasi,
                        boolean isRevaluated, 
                        boolean isLocked,
                        boolean isBackup,
                        boolean isPosted) throws Exception {
        paramSetString("PerID", perid);
        paramSetDate("StartDate", StartDate);
        paramSetDate("EndDate", EndDate);
        paramSetBoolean("isDepresiasi", isDepresiasi);
        paramSetBoolean("isRevaluated", isRevaluated);
        paramSetBoolean("isLocked", isLocked);
        paramSetBoolean("isBackup", isBackup);
        paramSetBoolean("isPosted", isPosted);
        
        super.execute();
    }
}
