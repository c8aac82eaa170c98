/*
 * Runs the stored procedure spTransLock on the default BDM for a date range. The constructor
 * declares two DATE inputs, startdate and enddate, and execute(Date, Date) fills both and runs the
 * call.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spTransLock extends BProcSimple {

    private static Logger logger = LoggerFactory.getLogger(spTransLock.class);
    
    public spTransLock()
    {
        super(BDM.getDefault(), "spTransLock");
        paramAdd("startdate", Variant.DATE, PARAM_IN);
        paramAdd("enddate", Variant.DATE, PARAM_IN);
        initParams();
    }

    /**
     * A null date throws NullPointerException before the call. A procedure failure is logged
     * and rethrown as a RuntimeException.
     */
    public void execute(Date startdDate, Date endDate)
    {
        // java.sql.Date is built from the millisecond value, so any time of day in the caller's
        // Date is kept in the object that is passed on.
        paramSetDate("startdate", new java.sql.Date(startdDate.getTime()));
        paramSetDate("enddate", new java.sql.Date(endDate.getTime()));
        try {
            execute();
        } catch (Exception ex) {
            logger.error("Failed Locking Transaction", ex);
            throw new RuntimeException("Failed Locking Transaction", ex);
        }
        
    }
}
