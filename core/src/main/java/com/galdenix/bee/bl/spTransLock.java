/*
 * Runs "spTransLock" over a date range given as two date inputs. It takes java.util.Date values
 * and turns any checked failure into a logged RuntimeException, so callers need no throws clause.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spTransLock extends BProcSimple {

  private static Logger logger = LoggerFactory.getLogger(spTransLock.class);
  
  public spTransLock() {
    super(DM.getDM(), "spTransLock");

    paramAdd("startdate", Variant.DATE, PARAM_IN);
    paramAdd("enddate", Variant.DATE, PARAM_IN);

    initParams();    
  }
  
  /**
   * A null date throws NullPointerException; a procedure failure is logged and rethrown as a
   * RuntimeException.
   */
  public void execute(Date startdDate, Date endDate)  {
    
    // Converts through epoch milliseconds because the parameter setter takes java.sql.Date; any
    // time of day carried in the millis is passed along unchanged.
    paramSetDate("startdate", new java.sql.Date(startdDate.getTime()));
    paramSetDate("enddate", new java.sql.Date(endDate.getTime()));
    
    // Only the execute() call is wrapped, so a NullPointerException from a null date above escapes
    // without being logged.
    try {
      execute();
    } catch( Exception ex ){
      logger.error("Failed Locking Transaction", ex);
      throw new RuntimeException("Failed Locking Transaction", ex);
    }
  }

}
