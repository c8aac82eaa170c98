/*
 * Keeps the tbptype table of codes and descriptions, ordered by code, as one shared instance.
 * getInstance creates, loads and registers it with InstanceMgr on first use, and doUpdate clears
 * it so the next call reloads.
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

public class TBPType extends BTable implements InstanceObserver, ResourceGetter {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(TBPType.class);
  LocaleInstance l = LocaleInstance.getInstance();
  private static TBPType tbptype = null;

  public TBPType() {
    super(DM.getDM(), "tbptype", "tbptype");

      Column[] cols = {new Column("tbptype",getResourcesBL("col.tbptype"),Variant.STRING),
  new Column("tbptypedesc",getResourcesBL("col.tbptypedesc"),Variant.STRING)};

      setOrderBy("tbptype");

    createDataSet(cols);
    dataset.open();
  }

  /**
   * Synchronized so that concurrent first calls do not build two instances.
   */
  public static synchronized TBPType getInstance(){
    if (tbptype==null){
      tbptype = new TBPType();
      tbptype.Load();
      InstanceMgr.getInstance().addObserver(tbptype);
    }

    return tbptype;
  }

  public void Load(){
    // Loads with a null first argument and the order set in the constructor.
    super.Load(null,orderBy);
  }

  public void doUpdate() {
    tbptype = null;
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
