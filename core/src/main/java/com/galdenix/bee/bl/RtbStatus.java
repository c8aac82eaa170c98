/*
 * Provides a fixed two-entry status lookup, codes N and F with localized descriptions, added to
 * the dataset in memory right after it opens. One shared instance is handed out and registered
 * with InstanceMgr. doUpdate drops it, so the next getInstance builds it again.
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

public class RtbStatus extends BTable implements InstanceObserver, ResourceGetter {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(RtbStatus.class);
  private static RtbStatus rtbStatus = null;
  LocaleInstance localeInstance= LocaleInstance.getInstance();
  public RtbStatus() {
    super(DM.getDM(), "rtbstatus", "status");
    Column[] cols = {
        new Column("status", getResourcesBL("col.status"), Variant.STRING),
        new Column("keterangan", getResourcesBL("col.keterangan"), Variant.STRING),
    };
    setOrderBy("status");
    createDataSet(cols);
    dataset.open();

    // One DataRow is filled and added for N, then refilled and added again for F, so the rows
    // appear in that order.
    DataRow row = new DataRow(dataset);
    row.setString(0, "N");
    row.setString(1, getResourcesBL("col.n"));
    dataset.addRow(row);

    row.setString(0, "F");
    row.setString(1, getResourcesBL("col.f"));
    dataset.addRow(row);
  }

  public static synchronized RtbStatus getInstance() {
    if(rtbStatus == null) {
      rtbStatus = new RtbStatus();
      InstanceMgr.getInstance().addObserver(rtbStatus);
    }
    return rtbStatus;
  }

  public void doUpdate() {
    rtbStatus = null;
  }
  @Override
  public String getResourcesUI(String key) {
    return localeInstance.getMessageUI(this.getClass(), key);
  }
  @Override
  public String getResourcesBL(String key) {
    return localeInstance.getMessageBL(this.getClass(), key);
  }
  @Override
  public String getResourcesLib(String key) {
    return localeInstance.getMessageLib(this.getClass(), key);
  }
}
