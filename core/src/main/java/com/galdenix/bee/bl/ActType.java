/*
 * Provides a fixed list of activity type codes with localized descriptions as a shared BTable. The
 * constructor defines two string columns, adds seventeen rows in code and opens the dataset.
 * getInstance creates one instance and registers it with InstanceMgr. doUpdate clears it so the
 * next call rebuilds the rows and rereads their resource text.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActType extends BTable implements InstanceObserver, ResourceGetter {
  private static Logger logger = LoggerFactory.getLogger(ActType.class);
  private static ActType actType = null;
  LocaleInstance l = LocaleInstance.getInstance();

  public ActType() {
    super(DM.getDM(), "acttype", "acttype");
    Column[] cols = new Column[] {
        new Column("acttype", getResourcesBL("col.acttype"),
                   Variant.STRING),
        new Column("acttypedesc", getResourcesBL("col.acttypedesc"), Variant.STRING)
    };

    createDataSet(cols);
    dataset.open();
    // One DataRow is refilled for each entry: column 0 gets the code and column 1 gets the text
    // for the key row. plus the lower-case code, and then addRow is called. For example, PURC
    // pairs with row.purc and LAIN pairs with row.lain.
    DataRow row = new DataRow(dataset);
    row.setString(0, "SALE");
    row.setString(1, getResourcesBL("row.sale"));
    dataset.addRow(row);
    row.setString(0, "PURC");
    row.setString(1, getResourcesBL("row.purc"));
    dataset.addRow(row);
    row.setString(0, "RCV");
    row.setString(1, getResourcesBL("row.rcv"));
    dataset.addRow(row);
    row.setString(0, "PAY");
    row.setString(1, getResourcesBL("row.pay"));
    dataset.addRow(row);
    row.setString(0, "PRET");
    row.setString(1, getResourcesBL("row.pret"));
    dataset.addRow(row);
    row.setString(0, "SRET");
    row.setString(1, getResourcesBL("row.sret"));
    dataset.addRow(row);
    row.setString(0, "PRCV");
    row.setString(1, getResourcesBL("row.prcv"));
    dataset.addRow(row);
    row.setString(0, "DELI");
    row.setString(1, getResourcesBL("row.deli"));    
    dataset.addRow(row);
    row.setString(0, "CBG");
    row.setString(1, getResourcesBL("row.cbg"));
    dataset.addRow(row);
    row.setString(0, "MFG");
    row.setString(1, getResourcesBL("row.mfg"));
    dataset.addRow(row);
    row.setString(0, "FCN");
    row.setString(1, getResourcesBL("row.fcn"));
    dataset.addRow(row);
    row.setString(0, "CONS");
    row.setString(1, getResourcesBL("row.cons"));
    dataset.addRow(row);
    row.setString(0, "CADJ");
    row.setString(1, getResourcesBL("row.cadj"));
    dataset.addRow(row);
    row.setString(0, "SADJ");
    row.setString(1, getResourcesBL("row.sadj"));
    dataset.addRow(row);
    row.setString(0, "BEG");
    row.setString(1, getResourcesBL("row.beg"));
    dataset.addRow(row);
    row.setString(0, "LAIN");
    row.setString(1, getResourcesBL("row.lain"));
    dataset.addRow(row);
    row.setString(0, "FA");
    row.setString(1, getResourcesBL("row.fa"));
    dataset.addRow(row);
    dataset.open();
  }

  /**
   * Unlike the tables loaded through Load, no Load follows construction, because the constructor
   * has already added every row. Synchronized so only one instance is built and registered.
   */
  public static synchronized ActType getInstance() {
    if (actType == null) {
      actType = new ActType();
      InstanceMgr.getInstance().addObserver(actType);
    }
    return actType;
  }

  /**
   * Descriptions are read only in the constructor, so clearing the reference is what lets a later
   * getInstance pick up changed resource text.
   */
  public void doUpdate() {
    actType = null;
  }

  /**
   * Resolves keys through LocaleInstance for this class; getResourcesBL supplies both the column
   * captions and the row descriptions.
   */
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
