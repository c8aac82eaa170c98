/*
 * Keeps the titemtype table of codes and descriptions, ordered by code, as one shared instance.
 * The first getInstance call builds and loads it and registers it with InstanceMgr for updates.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

/**
 * Item Type table
 */

public class TItemType extends BTable implements InstanceObserver, ResourceGetter {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(TItemType.class);
  LocaleInstance l = LocaleInstance.getInstance();
  private static TItemType titemtype = null;

  public TItemType() {
    super(DM.getDM(), "titemtype", "titemtype");

    Column[] cols = {new Column("titemtype", getResourcesBL("col.titemtype"),
                                Variant.STRING),
                    new Column("titemtypedesc", getResourcesBL("col.titemtypedesc"),
                               Variant.STRING)};

    setOrderBy("titemtype");

    createDataSet(cols);
    dataset.open();
  }

  /**
   * Synchronized so that concurrent first calls create only one instance.
   */
  public static synchronized TItemType getInstance(){
    if (titemtype==null){
      titemtype = new TItemType();
      titemtype.Load();
      InstanceMgr.getInstance().addObserver(titemtype);
    }

    return titemtype;
  }

  public void Load(){
    // Loads with a null first argument and the order set by setOrderBy.
    super.Load(null,orderBy);
  }

  public void doUpdate() {
    // Drops the shared instance; the next getInstance call builds a new one and loads it again.
    titemtype = null;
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
