/*
 * Defines the `fcn` table as a dataset with columns for number, dates, flags, partner, amount,
 * references, audit stamps, accounts and currency. Column `bpname` is marked as calculated and
 * filled on each row by `calcFields` from `BPList`. The class listens to its own dataset: when
 * `crcid` changes, `changed` copies exchange and fiscal rates from `Crc` into the row, guarded by
 * the inherited `bypass` flag so its own writes do not re-enter. `FcnTrans` uses an instance of
 * this class as its master.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Mendapatkan dataset (tabel) fcn
 */
public class Fcn extends BTable implements ColumnChangeListener, CalcFieldsListener, ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(Fcn.class);

  public Fcn() {
    super(DM.getInstance(), "fcn", "fcnno");   
    
    Column[] cols = {
      new Column("fcnno", getResourcesBL("col.fcnno"), Variant.STRING),
      new Column("fcndate", getResourcesBL("col.fcndate"), Variant.DATE),
      new Column("isautogen", getResourcesBL("col.isautogen"), Variant.BOOLEAN),
      new Column("iscontra", getResourcesBL("col.iscontra"), Variant.BOOLEAN),
      new Column("islocked", getResourcesBL("col.islocked"), Variant.BOOLEAN),
      new Column("bpid", getResourcesBL("col.bpid"), Variant.STRING, true),
      new Column("dc", getResourcesBL("col.dc"), Variant.STRING),
      new Column("fcnamt", getResourcesBL("col.fcnamt"), Variant.BIGDECIMAL),
      new Column("reftype", getResourcesBL("col.reftype"), Variant.STRING),
      new Column("refno", getResourcesBL("col.refno"), Variant.STRING),
      new Column("fcnnote", getResourcesBL("col.fcnnote"), Variant.STRING),
      new Column("crtby", getResourcesBL("col.crtby"), Variant.STRING),
      new Column("crtdate", getResourcesBL("col.crtdate"), Variant.TIMESTAMP),
      new Column("updby", getResourcesBL("col.updby"), Variant.STRING),
      new Column("upddate", getResourcesBL("col.upddate"), Variant.TIMESTAMP),
      new Column("_xt", getResourcesBL("col._xt"), Variant.BOOLEAN),
      new Column("branchid", getResourcesBL("col.branchid"), Variant.STRING),
      new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
      new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING),
      new Column("accfcn", getResourcesBL("col.accfcn"), Variant.STRING, true),
      new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
      new Column("excrate", getResourcesBL("col.excrate"), Variant.BIGDECIMAL),
      new Column("fisrate", getResourcesBL("col.fisrate"), Variant.BIGDECIMAL),
      new Column("bpname", getResourcesBL("col.bpname"), Variant.STRING),
      new Column("isdraft", getResourcesBL("col.isdraft"), Variant.BOOLEAN)
    };
    
    // `bpname` is turned into a calculated column before the dataset is created, so it takes its
    // value from `calcFields` instead of being loaded or saved as data.
    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    JBSQL.setCalc((Column) hm.get("bpname"));
      
    createDataSet(cols);

    // Listeners are attached before `open()`; if registration throws, the error is only logged and
    // the dataset still opens without them.
    try {
      dataset.addCalcFieldsListener(this);
      dataset.addColumnChangeListener(this);
    } catch (DataSetException ex) {
      logger.error("DataSet Exception", ex);
    } catch (TooManyListenersException ex) {
      logger.error("TooManyListenerException", ex);
    }        
    dataset.open();
  }  
  
  /**
   * Runs before the constructor body, so `getResourcesBL` calls above already have it.
   */
  LocaleInstance l = LocaleInstance.getInstance();

  /**
   * With no currency set, the rate columns are left unchanged; otherwise both rates are read from
   * `Crc` for the new currency id.
   */
  private void Crc_Changed() {
    if (!getDataSet().isNull("crcid")) {
      getDataSet().setBigDecimal("excrate", Crc.getInstance().getExcRate(getDataSet().getString("crcid")));
      getDataSet().setBigDecimal("fisrate", Crc.getInstance().getFisRate(getDataSet().getString("crcid")));
    }
  }

  /**
   * Setting `bypass` before writing the rate columns stops those writes from running this handler
   * again; it is cleared at the end so later user edits are handled.
   */
  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
    if (bypass) {
      return;
    }
    setBypass(true);
    String nmKolom = column.getColumnName();
    if (nmKolom.equalsIgnoreCase("crcid")) {
      Crc_Changed();
    }

    setBypass(false);
  }

  /**
   * No column-level validation is done; every change is accepted.
   */
  public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
  }

  @Override
  public void calcFields(ReadRow readRow, DataRow dataRow, boolean changeOnly) {
    // Looks up the partner name for the row's `bpid` on each calculation; the value is not stored.
    dataRow.setString("bpname", BPList.getInstance().getBPName(readRow.getString("bpid")));
  }
  
  //<editor-fold defaultstate="collapsed" desc="ResourceGetter">
  @Override
  public String getResourcesUI(final String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(final String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  @Override
  public String getResourcesLib(final String key) {
    return l.getMessageLib(this.getClass(), key);
  }
  //</editor-fold>
}
