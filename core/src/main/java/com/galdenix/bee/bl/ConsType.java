/*
 * Keeps the constype table of type codes and descriptions as one shared instance. getInstance
 * builds it, loads all rows ordered by code and registers it with InstanceMgr, and doUpdate clears
 * the cached reference. saveChanges checks the description of the current row and then saves the
 * dataset. Any failure is rethrown as a plain Exception carrying BHelp's detail text.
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

public class ConsType
    extends BTable implements InstanceObserver, ResourceGetter {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(ConsType.class);
  private static ConsType consType = null;
  LocaleInstance l = LocaleInstance.getInstance();

  public ConsType() {
    super(DM.getDM(), "constype", "constype");
    Column[] cols = new Column[] {
        new Column("constype", getResourcesBL("col.constype"), Variant.STRING),
        new Column("constypedesc", getResourcesBL("col.constypedesc"), Variant.STRING)};

    setOrderBy("constype");

    createDataSet(cols);
    dataset.getColumn(0).setWidth(7);
    dataset.getColumn(1).setWidth(14);
    dataset.open();
  }

  public static synchronized ConsType getInstance() {
    if (consType == null) {
      consType = new ConsType();
      consType.Load();
      InstanceMgr.getInstance().addObserver(consType);
    }
    return consType;
  }

  public void Load() {
    // A null filter loads every row.
    super.Load(null, orderBy);
  }

  public void saveChanges() throws Exception {
    try {
      validate();

      // The dataset is saved directly rather than through the base class's saveChanges.
      dataset.saveChanges();
    }
    catch (Exception ex) {
      throw new Exception(BHelp.getExceptionDetail(ex));
    }
  }

  /**
   * Only the row under the cursor is checked. A null description and an empty one both raise
   * ex.constypedesc.
   */
  private void validate() throws Exception {
    if (getDataSet().isNull("constypedesc")
        || getDataSet().getString("constypedesc").length() == 0) {
      throw new Exception(getResourcesBL("ex.constypedesc"));
    }
  }

  public void doUpdate() {
    consType = null;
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
