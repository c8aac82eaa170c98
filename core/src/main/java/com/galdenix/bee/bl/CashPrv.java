/*
 * Manages the cashprv table, keyed by cashid and grpid, whose acsenable and acsval columns are
 * hidden. Beside it, the class keeps an in-memory list of group and cash pairs. addArray skips
 * pairs already present, comparing without case, and deleteArray and deleteAllArray remove
 * matching pairs. The shown code does not link the list to the dataset.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CashPrv extends BTable implements ResourceGetter {
  private static Logger logger = LoggerFactory.getLogger(CashPrv.class);

  /**
   * Holds LinkCashPrv pairs; they stay unique ignoring case as long as entries are only added
   * through addArray.
   */
  ArrayList CashP = new ArrayList();
  LocaleInstance l = LocaleInstance.getInstance();

  public CashPrv() {
    super(DM.getDM(), "cashprv", "cashid,grpid");

    Column[] cols = {new Column("cashid", getResourcesBL("col.cashid"), Variant.STRING),
      new Column("grpid", getResourcesBL("col.grpid"), Variant.STRING),
      new Column("acsenable", getResourcesBL("col.acsenable"), Variant.BOOLEAN),
      new Column("acsval", getResourcesBL("col.acsval"), Variant.STRING)
    };

    createDataSet(cols);

    // Indexes 2 and 3 are acsenable and acsval in the cols array.
    dataset.getColumn(2).setVisible(0);
    dataset.getColumn(3).setVisible(0);

    dataset.open();

  }

  public void addArray(String grpid, String cashid) {
    // Example: after ("ADM","K1") is added, ("adm","k1") is ignored because cekArray finds a
    // match.
    if (cekArray(grpid, cashid)) {
      CashP.add(new LinkCashPrv(grpid, cashid));
    }
  }

  /**
   * Returns true when the pair is absent, by a linear scan that ignores case.
   */
  public boolean cekArray(String grpid, String cashid) {
    for (int i = 0; i < CashP.size(); i++) {
      LinkCashPrv lw = (LinkCashPrv) CashP.get(i);

      if (lw.grpid.equalsIgnoreCase(grpid) && lw.cashid.equalsIgnoreCase(cashid)) {
        return false;
      }
    }
    return true;
  }

  public void deleteArray(String grpid, String cashid) {
    int len = CashP.size();
    // Walks backward so removing an entry does not shift indexes not yet visited; every match is
    // removed, not just the first.
    for (int i = len - 1; i >= 0; i--) {
      LinkCashPrv lw = (LinkCashPrv) CashP.get(i);
      if (lw.grpid.equalsIgnoreCase(grpid) && lw.cashid.equalsIgnoreCase(cashid)) {
        CashP.remove(i);
      }
    }
  }

  public void deleteAllArray(String grpid) {
    // Removes every pair of the group, whatever its cash id, again walking backward.
    int len = CashP.size();
    for (int i = len - 1; i >= 0; i--) {
      LinkCashPrv lw = (LinkCashPrv) CashP.get(i);

      if (lw.grpid.equalsIgnoreCase(grpid)) {
        CashP.remove(i);
      }
    }
  }

  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(getClass(), key);
  }

}
