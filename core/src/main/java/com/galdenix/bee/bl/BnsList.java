/*
 * Shares one cached query over the bns table, keyed by bnsno, with the item, price level and three
 * price and discount column pairs. getInstance loads it and registers it with InstanceMgr, and
 * doUpdate drops it so the next call rebuilds it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;

import org.slf4j.LoggerFactory;

public class BnsList extends BQuerySimple implements InstanceObserver {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(BnsList.class);
  private static BnsList bnslist = null;

  public BnsList() {
    super(DM.getDM(), "bns", "bnsno", "itemid,prclvlid,price1,disc1exp,price2,disc2exp,price3,disc3exp");
  }

  public static synchronized BnsList getInstance() {
    if (bnslist == null) {
      bnslist = new BnsList();
      bnslist.Load();
      InstanceMgr.getInstance().addObserver(bnslist);
    }
    return bnslist;
  }

  @Override
  public void doUpdate() {
    bnslist = null;
  }
}
