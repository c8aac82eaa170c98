/*
 * Asks the database function fGetLastDPID for a value keyed by a reference number and a reference
 * type, and reads it back through a one-column query cast to NUMERIC. A single shared instance is
 * created by getInstance and registered with InstanceMgr, and doUpdate clears it so the next call
 * builds a new one.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class fGetLastDPID
    implements InstanceObserver {

  private static Logger logger = LoggerFactory.getLogger(fGetLastDPID.class);
  private static fGetLastDPID singleton = null;
  private QueryDataSet qds = new QueryDataSet();
  private Long lastDPID;

  public void refresh(String refno, String reftype) {
    StringBuffer sql = new StringBuffer(
        "select CAST(fGetLastDPID(" + BHelp.QuoteSingle(refno) + "," +
        BHelp.QuoteSingle(reftype) + ") AS NUMERIC)");
    // The dataset is closed before its query is replaced, so that each call reads only its own
    // result.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                     sql.toString()));
    qds.open();
  }

  public BigDecimal getLastDPID(String refno, String reftype) {
    refresh(refno,reftype);
    return qds.getBigDecimal(0);
  }

  public static synchronized fGetLastDPID getInstance() {
    if (singleton == null) {
      singleton = new fGetLastDPID();
      InstanceMgr.getInstance().addObserver(singleton);
    }
    return singleton;
  }

  public void doUpdate() {
    singleton = null;
  }
}
