/*
 * Holds the FOB lookup table of codes and descriptions, shared through a lazily built,
 * synchronised singleton. The singleton registers itself with `InstanceMgr` as an observer;
 * `doUpdate()` drops the cached copy so the next `getInstance()` builds and reloads a new one.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mendapatkan data dari tabel fob
 */
public class FOB extends BTable implements InstanceObserver, ResourceGetter {
  private static Logger logger = LoggerFactory.getLogger(FOB.class);

  public FOB() {
    super(DM.getDM(), "fob", "fobid");

    Column[] cols = {new Column("fobid", getResourcesBL("col.fobid"), Variant.STRING),
        new Column("fobdesc", getResourcesBL("col.fobdesc"), Variant.STRING)
      };

    createDataSet(cols);
    // Display widths of 5 and 10 are set on the id and description columns after the dataset
    // exists.
    getDataSet().getColumn(0).setWidth(5);
    getDataSet().getColumn(1).setWidth(10);
    dataset.open();
  }
  /**
   * Although declared after the constructor, this initialiser runs before the constructor body, so
   * `getResourcesBL` can use `l` there.
   */
  LocaleInstance l = LocaleInstance.getInstance();

  private static FOB fob = null;

  public synchronized static FOB getInstance() {
    if (fob == null) {
      fob = new FOB();
      fob.Load();
      InstanceMgr.getInstance().addObserver(fob);
    }
    return fob;
  }

  /**
   * Looks up the description in the row whose `fobid` equals the given id via the inherited
   * `find`.
   */
  public String getFOBName(String id) {
    return find("fobid", id, "fobdesc");
  }  

  public void Load() {
    // Loads with a null first argument and the inherited sort order.
    super.Load(null, orderBy);
  }

  /**
   * Clears the static reference only; holders of the old object keep using it.
   */
  public void doUpdate() {
    fob = null;
  }
  
  @Override
  public String getResourcesUI(final String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(final String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  @Override
  public String getResourcesLib(final String key) {
    return l.getMessageLib(this.getClass(), key);
  }
}
