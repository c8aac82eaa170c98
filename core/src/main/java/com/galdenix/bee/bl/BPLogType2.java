/*
 * Holds one shared, lazily built copy of the "bplogtype2" table (codes and descriptions), read
 * through DM and sorted by code. getInstance creates it, loads its rows and registers it with
 * InstanceMgr, and doUpdate drops the cached copy so the next getInstance call rebuilds it.
 * saveChanges checks the current row's description before saving. Column labels and messages come
 * from LocaleInstance.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import org.slf4j.LoggerFactory;

public class BPLogType2 extends BTable implements InstanceObserver, ResourceGetter{
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(BPLogType2.class);

  public BPLogType2() {
    super(DM.getDM(), "bplogtype2", "bplogtype2");

    Column cols[] = {
        new Column("bplogtype2", getResourcesBL("col.bplogtype2"),
                   com.borland.dx.dataset.Variant.STRING),
        new Column("bplogtype2desc", getResourcesBL("col.bplogtype2desc"),
                   com.borland.dx.dataset.Variant.STRING)
    };
    // Load later passes this orderBy to the base Load, so rows come back sorted by code.
    setOrderBy("bplogtype2");
    createDataSet(cols);
    // Widths are set on the Column objects after createDataSet has used them.
    cols[0].setWidth(7);
    cols[1].setWidth(18);
    dataset.open();
  }

  private static BPLogType2 bplogtype2 = null;
  /**
   * Instance initializers run after super() returns but before the rest of the constructor body,
   * so the getResourcesBL calls above already see a non-null l.
   */
  LocaleInstance l = LocaleInstance.getInstance();

  /**
   * Synchronized, so concurrent first calls create and load only one instance. Rows are loaded
   * before the instance is registered as an observer.
   */
  public synchronized static BPLogType2 getInstance() {
    if (bplogtype2 == null) {
      bplogtype2 = new BPLogType2();
      bplogtype2.Load();
      InstanceMgr.getInstance().addObserver(bplogtype2);
    }
    return bplogtype2;
  }

  public void Load() {
    super.Load(null, orderBy);
  }

  public void saveChanges() throws Exception {
    try {
      validate();
      dataset.saveChanges();
    }
    catch (Exception ex) {
      // Callers receive only BHelp's detail text as the message, whether validation or the save
      // failed.
      throw new Exception(BHelp.getExceptionDetail(ex));
    }
  }

  private void validate()throws Exception {
    // Rejects both a null and a zero-length description. A description of two spaces has length 2
    // and passes.
    if (getDataSet().isNull("bplogtype2desc") ||
        getDataSet().getString("bplogtype2desc").length() == 0) {
      throw new Exception(getResourcesBL("ex.bplogtype2desc"));
    }
  }

  public void doUpdate(){
    // Clears only the static reference. Code that still holds the old instance keeps using its
    // loaded rows.
    bplogtype2 = null;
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
