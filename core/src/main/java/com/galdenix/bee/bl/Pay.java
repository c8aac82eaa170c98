/*
 * Holds payment header rows and reacts to edits of bpid, crcid, excrate, fisrate and branchid.
 * Before a column changes, validate records the old bpid, crcid, excrate or fisrate value. For
 * crcid and branchid, it asks the registered handler for consent when the value really differs and
 * detail lines exist, and throws to refuse. After the change, changed fills crcid from BPAccList
 * for a new bpid, reloads both rates from Crc for a new crcid, and fires a property change with
 * the recorded old value.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BUtil;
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

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Pay extends BTable implements CalcFieldsListener,
                                           ColumnChangeListener, ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(Pay.class);
  LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Old values recorded by validate and sent as the old side of the property change that changed
   * fires for the same column; each is null until that column is first edited.
   */
  private String oldBPID;
  private String oldCrcID;
  private BigDecimal oldExcrate;
  private BigDecimal oldFisrate;
  /**
   * Consulted by validate before a crcid or branchid change; while null, that column changes
   * without a consent check.
   */
  private CrcChangeHandler crcHandler;
  private BranchIdChangeHandler branchHandler;
  
  public Pay() {
    super(DM.getDM(), "pay", "payno");

    Column[] cols = {
        new Column("payno", getResourcesBL("col.payno"), Variant.STRING),
        new Column("paydate", getResourcesBL("col.paydate"), Variant.DATE),
        new Column("payto", getResourcesBL("col.payto"), Variant.STRING),
        new Column("paytype", getResourcesBL("col.paytype"), Variant.STRING),
        new Column("bpid", getResourcesBL("col.bpid"), Variant.STRING, true),
        new Column("empid", getResourcesBL("col.empid"), Variant.STRING),
        new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
        new Column("excrate", getResourcesBL("col.excrate"), Variant.BIGDECIMAL),
        new Column("fisrate", getResourcesBL("col.fisrate"), Variant.BIGDECIMAL),
        new Column("isfiscal", getResourcesBL("col.isfiscal"), Variant.BOOLEAN),
        new Column("totppaid", getResourcesBL("col.totppaid"), Variant.BIGDECIMAL),
        new Column("totpaydisc", getResourcesBL("col.totpaydisc"),
                   Variant.BIGDECIMAL),
        new Column("totpayamt", getResourcesBL("col.totpayamt"), Variant.BIGDECIMAL),
        new Column("overpay", getResourcesBL("col.overpay"), Variant.BIGDECIMAL),
        new Column("iscontra", getResourcesBL("col.iscontra"),
                   Variant.BOOLEAN),
        new Column("paynote", getResourcesBL("col.paynote"), Variant.STRING),
        new Column("paystatus", getResourcesBL("col.paystatus"), Variant.STRING),
        new Column("isautogen", getResourcesBL("col.isautogen"),
                   Variant.BOOLEAN),
        new Column("reftype", getResourcesBL("col.reftype"), Variant.STRING),
        new Column("refno", getResourcesBL("col.refno"), Variant.STRING),
        new Column("chkby", getResourcesBL("col.chkby"), Variant.STRING),
        new Column("aprby", getResourcesBL("col.aprby"), Variant.STRING),
        new Column("crtby", getResourcesBL("col.crtby"), Variant.STRING),
        new Column("crtdate", getResourcesBL("col.crtdate"), Variant.TIMESTAMP),
        new Column("updby", getResourcesBL("col.updby"), Variant.STRING),
        new Column("upddate", getResourcesBL("col.upddate"), Variant.TIMESTAMP),
        new Column("_xt", getResourcesBL("col._xt"), Variant.BOOLEAN),
        new Column("tstatus", getResourcesBL("col.tstatus"), Variant.STRING),
        new Column("totnetto", getResourcesBL("col.totnetto"), Variant.BIGDECIMAL),
        new Column("terbilang", getResourcesBL("col.terbilang"), Variant.STRING),
        new Column("perid", getResourcesBL("col.perid"), Variant.STRING),
        new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
        new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING),
        new Column("isdraft", "", Variant.BOOLEAN),
        new Column("branchid", getResourcesBL("col.branchid"), Variant.STRING),
        new Column("totpayamtbc", getResourcesBL("col.totpayamtbc"), Variant.BIGDECIMAL),
        new Column("totpaydiscbc", getResourcesBL("col.totpaydiscbc"), Variant.BIGDECIMAL),
        new Column("overpaybc", getResourcesBL("col.overpaybc"), Variant.BIGDECIMAL),
        new Column("totppaidbc", getResourcesBL("col.totppaidbc"), Variant.BIGDECIMAL),
        new Column("isimport", "", Variant.BOOLEAN)
    };
    
    // Scale is set on the definitions before createDataSet builds the dataset.
    BLUtil.setBigDecimalScale(cols);

    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    // These two are the columns calcFields writes.
    JBSQL.setCalc((Column) hm.get("totnetto"));
    JBSQL.setCalc((Column) hm.get("terbilang"));

    this.createDataSet(cols);
    // A registration failure is only logged; the dataset still opens without the listener that
    // failed.
    try {
      this.dataset.addCalcFieldsListener(this);
      this.dataset.addColumnChangeListener(this);
    } catch (DataSetException ex) {
      logger.error("DataSet Exception",ex);
    } catch (TooManyListenersException ex) {
      logger.error( "TooManyListenerException",ex);
    }
    this.dataset.open();
  }

  /**
   * Does nothing when crcid is null; otherwise both excrate and fisrate come from Crc for the
   * current crcid.
   */
  protected void Crc_Changed() {
    if (!getDataSet().isNull("crcid")) {
      getDataSet().setBigDecimal("excrate",
                                 Crc.getInstance().getExcRate(getDataSet().getString("crcid")));
      getDataSet().setBigDecimal("fisrate",
                                 Crc.getInstance().getFisRate(getDataSet().getString("crcid")));
    }
  }

  /**
   * terbilang is BUtil.terbilang of totpayamt, and totnetto is totppaid minus totpaydisc, so
   * totppaid 1000 with totpaydisc 50 gives 950.
   */
  public void calcFields(ReadRow readRow, DataRow dataRow, boolean force) {
    dataRow.setString("terbilang",
                      BUtil.terbilang(readRow.getBigDecimal("totpayamt")));
    dataRow.setBigDecimal("totnetto",
                          readRow.getBigDecimal("totppaid").
                          subtract(readRow.getBigDecimal("totpaydisc")));
  }

  /**
   * Runs after a column value is accepted and is skipped while bypass is set; branchid has no
   * branch here, so it fires no property change.
   */
  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
    if(bypass) return;
    String columnName = column.getColumnName();
    if ("bpid".equalsIgnoreCase(columnName)) { // bpid berubah..
      // Reads the new bpid from the dataset field and writes the crcid that BPAccList gives for
      // it.
      dataset.setString("crcid", BPAccList.getInstance().getCrcID( (String)
          dataset.getString("bpid")));
      // oldBPID was recorded by validate for this edit; the variant holds the new value.
      firePropertyChange("bpid",oldBPID, variant.getString());
    } else if ("crcid".equalsIgnoreCase(columnName)) { //crcid berubah
      // Rates are reloaded before the crcid property change fires, so listeners see the new rates.
      Crc_Changed();
      firePropertyChange("crcid",oldCrcID, variant.getString());
     } else if("excrate".equalsIgnoreCase(columnName)){
      firePropertyChange("excrate",oldExcrate, variant.getBigDecimal());
    } else if("fisrate".equalsIgnoreCase(columnName)){
      firePropertyChange("fisrate",oldFisrate, variant.getBigDecimal());
    }
  }

  /**
   * Runs before a change is accepted, and throwing here refuses it.
   */
  public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
    if(bypass) return;
    String columnName = column.getColumnName();
    if ("bpid".equalsIgnoreCase(columnName)) { // bpid berubah..
      oldBPID = dataSet.getString(columnName);
    } else if ("crcid".equalsIgnoreCase(columnName)) { //crcid berubah
      // The old crcid is recorded before the consent check, so it is updated even when the change
      // is then refused.
      oldCrcID = dataSet.getString(columnName);
      // Consent is asked only when a handler is set, the new crcid differs from the current one
      // and the handler reports at least one detail line. Example: switching crcid with three
      // detail lines calls proceedChange, and a false answer keeps the old crcid.
      if(
          (crcHandler!=null) &&
          (!dataSet.getString(columnName).equals(variant.getString()))&&
          (crcHandler.getDetailCount()>0)
          ){
        if(!crcHandler.proceedChange()){
           throw new IllegalArgumentException("Not Allowed to continue");
        }
      }
     } else if ("branchid".equalsIgnoreCase(columnName)) {
      // Same consent rule for branchid, through branchHandler.
      if (branchHandler != null && !dataSet.getString(columnName).equals(variant.getString())
          && branchHandler.getDetailCount() > 0 && !branchHandler.proceedChange()) {
        // Unlike the other watched columns, no old branchid is recorded.
        throw new IllegalArgumentException("Not Allowed to continue");
      }
     } else if("excrate".equalsIgnoreCase(columnName)){
      oldExcrate = dataSet.getBigDecimal(columnName);
    } else if("fisrate".equalsIgnoreCase(columnName)){
      oldFisrate = dataSet.getBigDecimal(columnName);
    }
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
  
  /**
   * Passing null turns off the crcid consent check.
   */
  public void setCrcHandler(CrcChangeHandler handler) {
    this.crcHandler = handler;
  }

  /**
   * Passing null turns off the branchid consent check.
   */
  public void setBranchHandler(BranchIdChangeHandler branchHandler) {
    this.branchHandler = branchHandler;
  }

  /**
   * The bpid held before the last bpid edit.
   */
  public String getOldBPID() {
    // Null until validate first sees a bpid edit.
    return oldBPID;
  }
}
