/*
 * Wraps the whprv table of warehouse and group pairs, which has two hidden columns: an access flag
 * and a value. It also keeps a separate in-memory list of (grpid, whid) pairs as LinkWhPrv
 * objects. addArray appends a pair only if cekArray finds no equal pair, ignoring case.
 * deleteArray and deleteAllArray remove matching pairs from that list. No method here writes the
 * list into the dataset, and this class has no shared instance and no InstanceMgr registration.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import java.util.ArrayList;

import org.slf4j.LoggerFactory;

public class WhPrv extends BTable implements ResourceGetter {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(WhPrv.class);
  ArrayList WhP = new ArrayList();
  LocaleInstance l = LocaleInstance.getInstance();

  public WhPrv() {
    super(DM.getDM(), "whprv", "whid,grpid");

    Column[] cols = new Column[] {
        new Column("whid", this.getResourcesBL("col.whid"), Variant.STRING),
        new Column("grpid", this.getResourcesBL("col.grpid"), Variant.STRING),
        new Column("acsenable", this.getResourcesBL("col.acsenable"), Variant.BOOLEAN),
        new Column("acsval", this.getResourcesBL("col.acsval"), Variant.STRING)};
    // Set before the dataset is created and before any Load call, since Load passes orderBy to the
    // query.
    this.setOrderBy("grpid, whid");
    createDataSet(cols);
    // Indexes 2 and 3 are acsenable and acsval, so only whid and grpid stay visible.
    dataset.getColumn(2).setVisible(0);
    dataset.getColumn(3).setVisible(0);
    dataset.open();
  }

  public void addArray(String grpid, String whid) {
    if (cekArray(grpid, whid)) {
      WhP.add(new LinkWhPrv(grpid, whid));
    }
  }

  /**
   * Returns true when the pair is absent, so true means the pair may be added.
   */
  public boolean cekArray(String grpid, String whid) {
    for (int i = 0; i < WhP.size(); i++) {
      LinkWhPrv lw = (LinkWhPrv) WhP.get(i);
      if (lw.grpid.equalsIgnoreCase(grpid) && lw.whid.equalsIgnoreCase(whid)) {
        return false;
      }
    }
    return true;
  }

  public void deleteArray(String grpid, String whid) {
    int len=WhP.size();
    // Walks from the end, so removing index i never shifts the entries still to be visited; every
    // matching duplicate is removed.
    for (int i = len-1; i >= 0; i--) {
      LinkWhPrv lw = (LinkWhPrv) WhP.get(i);
      if (lw.grpid.equalsIgnoreCase(grpid) && lw.whid.equalsIgnoreCase(whid)) {
        WhP.remove(i);
      }
    }
  }

  public void deleteAllArray(String grpid) {
    int len = WhP.size();
    // Removes every pair of the group, whatever its whid.
    for (int i = len-1; i >=0; i--) {
      LinkWhPrv lw = (LinkWhPrv) WhP.get(i);
      if (lw.grpid.equalsIgnoreCase(grpid)) {
        WhP.remove(i);
      }
    }
  }

  @Override
  public void Load() {
    super.Load(null, this.orderBy);
  }

  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }
}
