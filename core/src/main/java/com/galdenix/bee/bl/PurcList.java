/*
 * Keeps one shared, lazily loaded list of purchases from the purc table, keyed by purcno with a
 * fixed column set. The instance registers with InstanceMgr, and doUpdate drops it so the next
 * getInstance builds and loads a fresh one.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;

import org.slf4j.LoggerFactory;

public class PurcList extends BQuerySimple implements InstanceObserver {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(PurcList.class);

	private static PurcList purcList = null;

  public PurcList() {
    super(DM.getDM(), "purc", "purcno", "purcdate,purcno,vendorid,topid,termtype,paystatus,total");
  }

  public static synchronized PurcList getInstance() {
    if (purcList == null) {
      purcList = new PurcList();
      purcList.Load();
      InstanceMgr.getInstance().addObserver(purcList);
    }
    return purcList;
  }

  public void doUpdate(){
    purcList = null;
  }
}
