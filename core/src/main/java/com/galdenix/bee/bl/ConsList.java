/*
 * Loads cons header rows (consno and custid) into one shared query and maps a consno to its
 * custid. getInstance builds, loads and registers the instance on first use, and doUpdate clears
 * it so the next call rebuilds it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;

import org.slf4j.LoggerFactory;

public class ConsList
    extends BQuerySimple implements InstanceObserver {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(ConsList.class);
  private static ConsList consList = null;

  public ConsList() {
    super(DM.getDM(),
          "cons", "consno",
          "consno,custid");
    dataset.open();
  }

  public static synchronized ConsList getInstance() {
    if (consList == null) {
      consList = new ConsList();
      consList.Load();
      InstanceMgr.getInstance().addObserver(consList);
    }
    return consList;
  }

  /**
   * Returns the custid column for the given consno.
   */
  public String getDesc(String consNo) {
    return find("consno", consNo, "custid");
  }

  public void doUpdate() {
    consList = null;
  }

}
