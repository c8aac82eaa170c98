/*
 * Runs the year-end procedure, which the code names "spTutupBukuTahun", for one period id and a
 * date range. Five boolean switches go with them: isDepresiasi, isRevaluated, isLocked, isBackup
 * and isPosted. It matches spEndMonth, but adds a leading "PerID" string and the extra "isPosted"
 * flag.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import java.sql.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spEndYear extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spEndYear.class);
    
    /**
     * Eight inputs are registered: "PerID", two dates and five booleans, with initParams called
     * once they all exist.
     */
    public spEndYear() {
        super(BDM.getDefault(),"spTutupBukuTahun");
        paramAdd("PerID",Variant.STRING, PARAM_IN);
        paramAdd("StartDate",Variant.DATE, PARAM_IN);
        paramAdd("EndDate",Variant.DATE, PARAM_IN);
        paramAdd("isDepresiasi",Variant.BOOLEAN, PARAM_IN);
        paramAdd("isRevaluated",Variant.BOOLEAN, PARAM_IN);
        paramAdd("isLocked",Variant.BOOLEAN, PARAM_IN);
        paramAdd("isBackup",Variant.BOOLEAN, PARAM_IN);
        paramAdd("isPosted",Variant.BOOLEAN, PARAM_IN);

        initParams();
    }

    /**
     * The period id comes first in the argument list; all eight values are set on each call before
     * super.execute(). The Java argument perid is stored under the parameter spelled "PerID".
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
