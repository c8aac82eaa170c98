/*
 * Holds default values keyed by crcid and defaid, and answers getValue lookups by defaid from rows
 * already loaded into memory. getInstance creates the shared instance, loads it and registers it
 * with InstanceMgr. Load also builds the lookup and result rows that getValue reuses, so getValue
 * depends on Load having run. doUpdate drops the shared reference, and the next getInstance
 * rebuilds and reloads.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.dataset.Locate;

import org.slf4j.LoggerFactory;

public class Defa extends BTable implements InstanceObserver, ResourceGetter {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(Defa.class);
  private static Defa defa = null;
  DataRow lookuprow;
  DataRow resultrow;
    LocaleInstance l = LocaleInstance.getInstance();

  public Defa() {
    super(DM.getDM(), "defa", "crcid,defaid");
    Column[] cols = new Column[] {
        new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
        new Column("defaid", getResourcesBL("col.defaid"), Variant.STRING),
        new Column("defaval", getResourcesBL("col.defaval"), Variant.STRING)
    };
    setOrderBy("defaid,crcid");
    createDataSet(cols);
    dataset.getColumn(0).setWidth(5);
    dataset.getColumn(1).setWidth(5);
    dataset.getColumn(2).setWidth(14);
    dataset.open();
  }

  @Override
  public void Load() {
    // The lookup rows are rebuilt after each load, so they always match the current dataset.
    super.Load(null, orderBy);
    String[] _col = new String[] {"defaid"};
    // The lookup row carries only defaid, so matches ignore crcid.
    lookuprow = new DataRow(dataset, _col);
    resultrow = new DataRow(dataset);
  }

  public static synchronized Defa getInstance() {
    if (defa == null) {
      defa = new Defa();
      defa.Load();
      InstanceMgr.getInstance().addObserver(defa);
    }
    return defa;
  }

  /**
   * Returns defaval of the first row found with this defaid, or null when none matches. For
   * example, if rows for crcid A and crcid B share the same defaid, only the one met first in
   * dataset order is returned.
   */
  public String getValue(String defaid) {
    lookuprow.setString("defaid", defaid);
    boolean found = dataset.lookup(lookuprow, resultrow, Locate.FIRST);
    if (found) {
      return resultrow.getString("defaval");
    } else {
      return null;
    }
  }

  public void doUpdate() {
      defa = null;
  }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

}
