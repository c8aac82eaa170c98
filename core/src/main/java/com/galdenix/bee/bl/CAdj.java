/*
 * Defines the cadj master table, keyed by cadjno, with its header, reference, account, rate and
 * audit columns. The dataset listens to its own column changes: whenever cashid changes, crcid is
 * filled from CashList for that cash id, unless the inherited bypass flag is set. The listener is
 * attached before the dataset opens.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CAdj
    extends BTable implements ColumnChangeListener,ResourceGetter {
  private static Logger logger = LoggerFactory.getLogger(CAdj.class);
  LocaleInstance l = LocaleInstance.getInstance();
  public CAdj() {
    super(DM.getInstance(), "cadj", "cadjno");

    Column[] cols = {
        new Column("cadjno", getResourcesBL("col.cadjno"), Variant.STRING),
        new Column("cadjdate", getResourcesBL("col.cadjdate"), Variant.DATE),
        new Column("branchid", getResourcesBL("col.branchid"),Variant.STRING),
        new Column("bpid", getResourcesBL("col.bpid"), Variant.STRING),
        new Column("reftype", getResourcesBL("col.reftype"), Variant.STRING),
        new Column("refno", getResourcesBL("col.refno"), Variant.STRING),
        new Column("cashid", getResourcesBL("col.cashid"), Variant.STRING),
        new Column("cadjaccno", getResourcesBL("col.cadjaccno"), Variant.STRING),
        new Column("cadjstatus", getResourcesBL("col.cadjstatus"), Variant.STRING),
        new Column("cadjnote", getResourcesBL("col.cadjnote"), Variant.STRING),
        new Column("isautogen", getResourcesBL("col.isautogen"), Variant.BOOLEAN),
        new Column("islocked", getResourcesBL("col.islocked"), Variant.BOOLEAN),
        new Column("isposted", getResourcesBL("col.isposted"), Variant.BOOLEAN),
        new Column("crtby", getResourcesBL("col.crtby"), Variant.STRING),
        new Column("crtdate", getResourcesBL("col.crtdate"), Variant.TIMESTAMP),
        new Column("updby", getResourcesBL("col.updby"), Variant.STRING),
        new Column("upddate", getResourcesBL("col.upddate"), Variant.TIMESTAMP),
        new Column("cadjamt", getResourcesBL("col.cadjamt"), Variant.BIGDECIMAL),
        new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
        new Column("cadjtype", getResourcesBL("col.cadjtype"), Variant.STRING),
        new Column("excrate", getResourcesBL("col.excrate"), Variant.BIGDECIMAL),
        new Column("fisrate", getResourcesBL("col.fisrate"), Variant.BIGDECIMAL),
        new Column("perid", getResourcesBL("col.perid"), Variant.STRING),
        new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
        new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING),
        new Column("_xt", getResourcesBL("col._xt"), Variant.BOOLEAN)
    };
    // Runs before createDataSet, so whatever it sets on the column definitions becomes part of the
    // dataset built from them.
    BLUtil.setBigDecimalScale(cols);
    createDataSet(cols);

    try {
      // If registering fails, the error is only logged and the dataset still opens, but crcid is
      // then no longer filled from cashid.
      dataset.addColumnChangeListener(this);
    } catch (DataSetException ex) {
      logger.error("", ex);
    } catch (TooManyListenersException ex) {
      logger.error("", ex);
    }
    dataset.open();
  }

  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant value) {
    // While the inherited bypass flag is set, no column change triggers the lookup.
    if (bypass) return;
    // Setting crcid below fires changed again for crcid, but that call fails this name check, so
    // the update does not repeat.
    if (column.getColumnName().equalsIgnoreCase("cashid")) {
      // Example: assigning cashid X writes CashList.getInstance().getCrcID(X) into crcid of the
      // same row.
      dataSet.setString("crcid", (CashList.getInstance().getCrcID(dataSet.getString("cashid"))));
    }
  }

  /**
   * Called before each column change. It throws nothing, so every value is accepted.
   */
  public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant value) throws
      Exception, DataSetException {
  }
  
  /**Mengambil pesan dari resources untuk UI
   *
   * @param key String
   * @return String
   */
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  /**Mengambil pesan dari resources untuk Logical Layer
   *
   * @param key String
   * @return String
   */
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  /**Mengambil pesan dari resources untuk library
   *
   * @param key String
   * @return String
   */
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }
}
