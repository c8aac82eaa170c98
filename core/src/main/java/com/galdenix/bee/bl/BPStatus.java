/*
 * Holds one shared, lazily built copy of the "bpstatus" table (status id and description), read
 * through DM and sorted by id. getInstance creates it, loads it and registers it with InstanceMgr,
 * and doUpdate clears the cached copy so the next call rebuilds it. Column labels come from
 * LocaleInstance through the resource getters.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import org.slf4j.LoggerFactory;

public class BPStatus extends BTable implements InstanceObserver, ResourceGetter{
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(BPStatus.class);

  public BPStatus() {
    super(DM.getDM(), "bpstatus", "bpstatusid");

    Column cols[] = {
        new Column("bpstatusid",getResourcesBL("col.bpstatusid"),
                   com.borland.dx.dataset.Variant.STRING),
        new Column("bpstatusdesc",getResourcesBL("col.bpstatusdesc"),
                   com.borland.dx.dataset.Variant.STRING)
    };
    setOrderBy("bpstatusid");
    createDataSet(cols);
    cols[0].setWidth(8);
    cols[1].setWidth(25);
    dataset.open();
  }

  private static BPStatus bpStatus = null;
  /**
   * Initialized before the constructor body after super(), so the getResourcesBL calls in the
   * constructor can use it.
   */
  LocaleInstance l = LocaleInstance.getInstance();

  /**
   * Synchronized so that only one instance is built. It is loaded before it is registered as an
   * observer.
   */
  public synchronized static BPStatus getInstance() {
    if (bpStatus == null) {
      bpStatus = new BPStatus();
      bpStatus.Load();
      InstanceMgr.getInstance().addObserver(bpStatus);
    }

    return bpStatus;
  }

  public void Load() {
    super.Load(null, orderBy);
  }

  public void doUpdate(){
    // Existing references keep the old instance. Only later getInstance calls get a fresh,
    // reloaded one.
    bpStatus = null;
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
