/*
 * Holds the manufacturing types, each a code and a description ordered by code, as one shared
 * cached table. getInstance builds it once, loads all rows and registers it with InstanceMgr.
 * doUpdate drops the cached instance, so the next getInstance builds and loads a fresh one.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class MfgType extends BTable implements InstanceObserver, ResourceGetter{

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(MfgType.class);
  LocaleInstance l = LocaleInstance.getInstance();

  private static MfgType me = null;

  public MfgType() {
    super(DM.getInstance(), "mfgtype", "mfgtype");
    // Widths are set after createDataSet, and the dataset is opened empty, so rows arrive only
    // through Load.
    Column[] cols = new Column[] {
                    new Column("mfgtype", getResourcesBL("col.mfgtype"),
                               Variant.STRING),
                    new Column("mfgtypedesc", getResourcesBL("col.mfgtypedesc"),
                               Variant.STRING)
    };
    setOrderBy("mfgtype");
    createDataSet(cols);
    cols[0].setWidth(10);
    cols[1].setWidth(18);

    dataset.open();
  }

  public static synchronized MfgType getInstance() {
    if (me == null) {
      me = new MfgType();
      me.Load();
      InstanceMgr.getInstance().addObserver(me);
    }
    return me;
  }

  public void Load() {
    // A null filter loads every row, ordered by orderBy.
    super.Load(null, orderBy);
  }

  /**
   * Validates only the row under the cursor before saving. Any failure is rethrown as a new
   * Exception holding BHelp's detail text of the cause.
   */
  public void saveChanges() throws Exception {
    try {
      validate();
      dataset.saveChanges();
    } catch (Exception ex) {
      throw new Exception(BHelp.getExceptionDetail(ex));
    }
  }

  private void validate() throws Exception {
    if (getDataSet().isNull("mfgtypedesc") || getDataSet().getString("mfgtypedesc").length()==0 ){
      throw new Exception(getResourcesBL("ex.mfgtypedesc"));
    }
  }

  public void doUpdate() {
    // reset the singleton
    me = null;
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
