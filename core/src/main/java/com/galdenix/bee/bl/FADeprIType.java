/*
 * Holds the fadepritype lookup table, with its code and description columns, as a lazily built
 * singleton. getInstance creates, loads and registers it with InstanceMgr on first use. doUpdate
 * drops the cached instance so the next getInstance rebuilds and reloads it.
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

public class FADeprIType extends BTable
    implements InstanceObserver, ResourceGetter {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(FADeprIType.class);
  private static FADeprIType singleton;
  LocaleInstance l = LocaleInstance.getInstance();

  public FADeprIType() {
    super(DM.getInstance(), "fadepritype", "fadepritype");
    Column[] cols = {
        new Column("fadepritype", getResourcesBL("col.fadepritype"), Variant.STRING),
        new Column("fadepritypedesc", getResourcesBL("col.fadepritypedesc"), Variant.STRING),
    };
    createDataSet(cols);
    // The dataset is opened here, and getInstance calls Load right after construction.
    dataset.open();
  }

  public static synchronized FADeprIType getInstance() {
    if (singleton == null) {
      singleton = new FADeprIType();
      singleton.Load();
      InstanceMgr.getInstance().addObserver(singleton);
    }
    return singleton;
  }

  public void doUpdate() {
  singleton = null;
  }
  public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key){
        return l.getMessageLib(this.getClass(), key);
    }
}
