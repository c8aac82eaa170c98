/*
 * Keeps a database-backed table of price-level and group pairs alongside an in-memory list of
 * group and price-level links. Callers add to and remove from the list without touching the
 * dataset, and the code does not keep the two in sync. Resource text lookups go to the shared
 * LocaleInstance, keyed by this class.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.ArrayList;

import org.slf4j.LoggerFactory;

public class PrcLvlPrv extends BTable implements ResourceGetter {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(PrcLvlPrv.class);
  /**
   * Raw list of LinkPrcLvlPrv entries. Entries added through addArray are unique by
   * case-insensitive group and price-level pair.
   */
  private ArrayList PrcLvlP = new ArrayList();
  private LocaleInstance l = LocaleInstance.getInstance();

  public PrcLvlPrv() {
    super(BDM.getDefault(), "prclvlprv", "prclvlid,grpid");
    initBTable();
  }

  private void initBTable() throws DataSetException {
    Column[] cols = new Column[]{
      new Column("prclvlid", "Level Harga", Variant.STRING),
      new Column("grpid", "GroupID", Variant.STRING),      
      new Column("acsenable", "acsenable", Variant.BOOLEAN),
      new Column("acsval", "acsval", Variant.STRING)
    };
    // Extra columns are appended before createDataSet, so the dataset is built with them included.
    cols = addAdditionalColumn(cols);
    setOrderBy("grpid, prclvlid");
    createDataSet(cols);
    // Hides the columns at positions 2 and 3, which are acsenable and acsval in the array above.
    dataset.getColumn(2).setVisible(0);
    dataset.getColumn(3).setVisible(0);
    dataset.open();
  }

  public void addArray(String grpid, String prclvlid) {
    // cekArray returns true only when the pair is absent, ignoring case, so ("G1","a") is skipped
    // if ("g1","A") exists.
    if (cekArray(grpid, prclvlid)) {      
      PrcLvlP.add(new LinkPrcLvlPrv(grpid, prclvlid));      
    }
  }

  public boolean cekArray(String grpid, String prclvlid) {
    for (int i = 0; i < PrcLvlP.size(); i++) {
      LinkPrcLvlPrv lw = (LinkPrcLvlPrv) PrcLvlP.get(i);
      if (lw.grpid.equalsIgnoreCase(grpid) && lw.prclvlid.equalsIgnoreCase(prclvlid)) {
        return false;
      }
    }
    return true;
  }

  public void deleteArray(String grpid, String prclvlid) {
    int len = PrcLvlP.size();
    // Iterating backward keeps removals from shifting entries that have not been checked yet.
    for (int i = len - 1; i >= 0; i--) {
      LinkPrcLvlPrv lw = (LinkPrcLvlPrv) PrcLvlP.get(i);
      if (lw.grpid.equalsIgnoreCase(grpid) && lw.prclvlid.equalsIgnoreCase(prclvlid)) {
          PrcLvlP.remove(i);
      }
    }
  }
  
  public void deleteAllArray(String grpid) {
    int len = PrcLvlP.size();
    for (int i = len - 1; i >= 0; i--) {
      LinkPrcLvlPrv lw = (LinkPrcLvlPrv) PrcLvlP.get(i);
      if (lw.grpid.equalsIgnoreCase(grpid)) {
          PrcLvlP.remove(i);
      }
    }
  }

  public void Load() {
    // Loads without a filter, using the "grpid, prclvlid" ordering set in initBTable.
    super.Load(null, orderBy);
  }

  public String getResourcesUI(String key) {
    return l.getMessageUI(getClass(), key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(getClass(), key);
  }
}
