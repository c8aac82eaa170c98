/*
 * Shared in-memory list of sex codes: two fixed rows, M and F, whose descriptions come from the
 * localized resources. getInstance builds it once and registers it for updates, and doUpdate drops
 * it so that the next call rebuilds it.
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

import org.slf4j.LoggerFactory;

public class Sex extends BTable implements InstanceObserver,ResourceGetter{
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(Sex.class);
  LocaleInstance l = LocaleInstance.getInstance();

  private static Sex sex = null;

  public Sex() {
    super(DM.getDM(), "sex", "sex");

    Column[] cols = {new Column("sex",getResourcesBL("col.sex"), Variant.STRING),
      new Column("sexdesc",getResourcesBL("col.sexdesc"),Variant.STRING)
    };

    setOrderBy("sex");
    createDataSet(cols);
    
    dataset.open();
    
    // One DataRow buffers both entries, and both columns are rewritten before each addRow, so no
    // value carries over.
    DataRow row = new DataRow(dataset);
    row.setString(0, "M");
    row.setString(1, getResourcesBL("row.m"));
    dataset.addRow(row);
    
    row.setString(0, "F");
    row.setString(1, getResourcesBL("row.f"));
    dataset.addRow(row);
  }

  /**
   * Load is never called, so the two rows from the constructor are the whole content. A rebuild
   * after doUpdate reads the description texts again.
   */
  public static synchronized Sex getInstance() {
    if (sex == null) {
      sex = new Sex();
      InstanceMgr.getInstance().addObserver(sex);
    }
    return sex;
  }

  public void doUpdate() {
    sex = null;
  }

  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(getClass(),key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(getClass(),key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(getClass(),key);
  }

}
