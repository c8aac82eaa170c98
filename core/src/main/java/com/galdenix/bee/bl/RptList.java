/*
 * Keeps report ids and their descriptions, loaded in rptid order, and serves description lookups
 * from a shared instance that InstanceMgr can discard through doUpdate.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;

import org.slf4j.LoggerFactory;

public class RptList extends BQuerySimple implements InstanceObserver {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(RptList.class);

  public RptList() {
    super(DM.getDM(), "rpt", "rptid", "rptid,rptdesc");
    setOrderBy("rptid");
    Load(null, orderBy);
  }

  private static RptList rptList = null;

  public static synchronized RptList getInstance() {
    if (rptList == null) {
      rptList = new RptList();
      InstanceMgr.getInstance().addObserver(rptList);
    }
    return rptList;
  }

  public void doUpdate() {
    rptList = null;
  }

  public String getDesc(String rptid) {
    return find("rptid", rptid, "rptdesc");
  }

  /**
   * Reloads all reports without a filter, keeping the rptid order set in the constructor.
   */
  @Override
  public void Load() {
    super.Load(null, orderBy);
  }
}
