/*
 * Manages the cash-account master table "cash", keyed by cashid, as one shared instance that is
 * created lazily. getInstance builds it, loads every row ordered by cashid and registers it with
 * InstanceMgr; doUpdate drops the shared reference so the next getInstance builds and loads a new
 * one. The dataset reports column changes back to this object: a change to cashtype sets cashbank
 * and the auto-reconcile flags. A proposed crcid change is refused when any casha row already uses
 * the cash id. Saving maps primary-key failures to a localized message, and lookups by cashid go
 * through find.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Cash extends BTable implements ColumnChangeListener, InstanceObserver, 
  DataChangeListener, ResourceGetter {
  private static Logger logger = LoggerFactory.getLogger(Cash.class);

  /**
   * Shared instance returned by getInstance; doUpdate sets it back to null to force a rebuild.
   */
  private static Cash cash = null;
  /**
   * Used only by the column validator, with its limit set to 1, to test whether any casha row
   * refers to the current cash id.
   */
  CashA cashA = new CashA();
  LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Optional; when null, a rejected crcid change is only thrown and no handler is told.
   */
  private BDBExceptionHandler handler;

  public Cash() {
    super(DM.getDM(), "cash", "cashid");

    // Column labels come from the localized BL resources under "col." keys.
    Column[] cols = {
      new Column("cashid", getResourcesBL("col.cashid"), 16), 
      new Column("cashdesc", getResourcesBL("col.cashdesc"), 16), 
      new Column("cashbal", getResourcesBL("col.cashbal"), 10), 
      new Column("crcid", getResourcesBL("col.crcid"), 16), 
      new Column("cashtype", getResourcesBL("col.cashtype"), 16), 
      new Column("accno", getResourcesBL("col.accno"), 16, true), 
      new Column("cashbank", getResourcesBL("col.cashbank"), 16), 
      new Column("outbal", getResourcesBL("col.outbal"), 10), 
      new Column("lopdate", getResourcesBL("col.lopdate"), 13), 
      new Column("empid", getResourcesBL("col.empid"), 16), 
      new Column("lopusrid", getResourcesBL("col.lopusrid"), 16),
      new Column("_xt", getResourcesBL("col._xt"), 11),  
      new Column("isautoreconcilein", getResourcesBL("col.isautoreconcilein"), 11), 
      new Column("isautoreconcileout", getResourcesBL("col.isautoreconcileout"), 11), 
      new Column("islocked", getResourcesBL("col.islocked"), 11)
    };
    BLUtil.setBigDecimalScale(cols);
    // Columns are looked up by name so the three flag columns can be hidden before createDataSet
    // builds the dataset from the array.
    HashMap hm = JBSQL.ColumnsToHashMap(cols);

    ((Column) hm.get("islocked")).setVisible(0);
    ((Column) hm.get("isautoreconcilein")).setVisible(0);
    ((Column) hm.get("isautoreconcileout")).setVisible(0);

    createDataSet(cols);
    setOrderBy("cashid");

    // Listener registration errors are only logged and the dataset still opens, so the table then
    // works without the cashtype and crcid rules.
    try {
      dataset.addColumnChangeListener(this);
      dataset.addDataChangeListener(this);
    } catch (DataSetException ex) {
      logger.error("DataSet Exception", ex);
    } catch (TooManyListenersException ex) {
      logger.error("TooManyListenerException", ex);
    }
    dataset.open();
  }

  /**
   * Synchronized so concurrent first callers create and load only one instance; later callers get
   * it without reloading.
   */
  public static synchronized Cash getInstance() {
    if (cash == null) {
      cash = new Cash();
      cash.Load();
      InstanceMgr.getInstance().addObserver(cash);
    }
    return cash;
  }
 
  @Override
  public void New() {
    // "AUTO" is a placeholder cash id, and accno and crcid start from the ACCCASH default and the
    // default currency.
    super.New();
    super.setTransCode("CASH");
    getDataSet().setString("cashid", "AUTO");
    getDataSet().setString("accno", Defa.getInstance().getValue("ACCCASH"));
    getDataSet().setString("crcid", Crc.getInstance().getCrcID_Default());
  }

  @Override
  public void Load() {
    // A null filter loads all rows; orderBy was set to "cashid" in the constructor.
    super.Load(null, orderBy);
  }

  @Override
  public void saveChanges() throws Exception {
    // Every failure is rethrown as a plain Exception with no cause attached: details where pk_
    // appears after the first character become the localized ex.pk text, and all others keep their
    // detail text.
    try {
      if (checkLimit()) {
        super.saveChanges();
      }
    } catch (Exception ex) {
      if (BHelp.getExceptionDetail(ex).indexOf("pk_") > 0) {
        throw new Exception(getResourcesBL("ex.pk"));
      } else {
        throw new Exception(BHelp.getExceptionDetail(ex));
      }
    }
  }

  @SuppressWarnings("UnusedAssignment")
  private boolean checkLimit() throws Exception {
    return true;
  }

  /**
   * Checks run in this order and the first failure throws; null and empty string both fail. accno
   * is required only when the ACC module is installed.
   */
  public void validate() throws Exception {
    if (getDataSet().isNull("cashid") || getDataSet().getString("cashid").length() == 0) {
      throw new Exception(getResourcesBL("ex.cashid"));
    }

    if (getDataSet().isNull("cashtype") || getDataSet().getString("cashtype").length() == 0) {
      throw new Exception(getResourcesBL("ex.cashtype"));
    }

    if (getDataSet().isNull("cashdesc") || getDataSet().getString("cashdesc").length() == 0) {
      throw new Exception(getResourcesBL("ex.cashdesc"));
    }

    if (getDataSet().isNull("crcid") || getDataSet().getString("crcid").length() == 0) {
      throw new Exception(getResourcesBL("ex.crcid"));
    }

    if (Modul.getInstance().isInstalled("ACC")
            && (getDataSet().isNull("accno") || getDataSet().getString("accno").length() == 0)) {
      throw new Exception(getResourcesBL("ex.accno"));
    }
  }


  public String getCashDesc(String cashid) {
    return find("cashid", cashid, "cashdesc");
  }

  public String getAccNo(String cashid) {
    return find("cashid", cashid, "accno");
  }

  public String getCrcID(String cashid) {
    return find("cashid", cashid, "crcid");
  }

  @Override
  public void doUpdate() {
    // Holders of the old instance can still use it, but the next getInstance builds and loads a
    // new one.
    cash = null;
  }

  @Override
  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
    if (column.getColumnName().equalsIgnoreCase("cashtype")) {
      if (getDataSet().getString("cashtype").toUpperCase().equalsIgnoreCase("BANK")) {
        getDataSet().setString("cashbank", "B");
      } else {
        getDataSet().setString("cashbank", "C");
        getDataSet().setBoolean("isautoreconcilein", true);
        getDataSet().setBoolean("isautoreconcileout", true);
      }
      firePropertyChange("cashtype", null, dataSet.getString("cashtype"));
    } else if(column.getColumnName().equalsIgnoreCase("crcid")) {    
    }
  }

  @Override
  public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
    if (column.getColumnName().equalsIgnoreCase("crcid")) {
      //cek dulu kalau ada transaksi pakai cash ini
      cashA.setLimit(1);
      cashA.Load(String.format("cashid=%s", BHelp.QuoteSingle(dataSet.getString("cashid"))));
      String oldCrc = dataSet.getString("crcid");
      String newCrc = variant.getString();
      if (cashA.getDataSet().getRowCount()!=0 && !oldCrc.equals(newCrc)) {
        if (handler!=null) {
          handler.handleException(new DataSetException(getResourcesBL("ex.crcidchange")));
          throw new DataSetException(getResourcesBL("ex.crcidchange"));
        } else {
          throw new DataSetException(getResourcesBL("ex.crcidchange"));
        }
      }
    }
  }

  @Override
  public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    // A row with no cash id is emptied instead of posted; otherwise an empty accno is filled with
    // the ACCCASH default before the post.
    if (getDataSet().isNull("cashid") || getDataSet().getString("cashid").length() <= 0) {
      getDataSet().emptyRow();
    } else {
      if (dataset.getString("accno").equalsIgnoreCase("") && dataset.getString("accno").length() == 0) {
        dataset.setString("accno", Defa.getInstance().getValue("ACCCASH"));
      }
    }
  }

  @Override
  public void dataChanged(DataChangeEvent event) {
    
  }
  
  public void setBDBExceptionHandler(BDBExceptionHandler handler) {
    this.handler = handler;
  }

  /**
   * All three lookups ask LocaleInstance for messages belonging to this class.
   */
  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(getClass(), key);
  }
}
