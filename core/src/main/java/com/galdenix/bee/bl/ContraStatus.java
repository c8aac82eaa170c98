/*
 * Builds a fixed two-row code table in memory, N and Y, each with a localized description. The
 * rows are added in the constructor, and getInstance never calls Load. doUpdate clears the cached
 * instance, so the next getInstance call rebuilds it and reads the descriptions again from the
 * current resources.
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

public class ContraStatus
    extends BTable implements InstanceObserver, ResourceGetter {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(ContraStatus.class);
  private static ContraStatus cs = null;
  LocaleInstance l = LocaleInstance.getInstance();

  public ContraStatus() {
    super(DM.getDM(), "ContraStatus", "ContraStatus");

    Column[] cols = new Column[] {
        new Column("ContraStatus", getResourcesBL("col.contrastatus"), Variant.STRING),
        new Column("ContraStatusDesc", getResourcesBL("col.contrastatusdesc"), Variant.STRING)};

    createDataSet(cols);

    dataset.open();
    // The same DataRow is filled again for the second row after the first addRow; columns are set
    // by position, code first and description second.
    DataRow dr = new DataRow(dataset);
    dr.setString(0, "N");
    dr.setString(1, getResourcesBL("row.n"));
    dataset.addRow(dr);

    dr.setString(0, "Y");
    dr.setString(1, getResourcesBL("row.y"));
    dataset.addRow(dr);

  }

  public static synchronized ContraStatus getInstance() {
    if (cs == null) {
      cs = new ContraStatus();
      InstanceMgr.getInstance().addObserver(cs);
    }
    return cs;
  }

  public void doUpdate() {
    cs = null;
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
