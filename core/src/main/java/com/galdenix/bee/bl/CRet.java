/*
 * Defines the header record of a return document: the constructor declares the columns for table
 * "cret" keyed by "cretno", marks two display columns as calculated and the company and form
 * columns as not written back, then registers the object as its own calc and column-change
 * listener and opens the dataset. For each edit the dataset calls validate first and changed
 * afterwards. validate can veto a currency change through an optional CrcChangeHandler, and it
 * stores the current "others" and "canvasid" values. changed then sends those stored values as the
 * old values of property-change events. calcFields fills the customer name and a payment-term
 * label for each row.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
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
import com.borland.dx.sql.dataset.QueryDataSet;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

/**
 * This is object class for AR return transaction
 */
public class CRet extends BTSMaster implements
    ColumnChangeListener, CalcFieldsListener, ResourceGetter {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(CRet.class);
  private QueryDataSet ds = new QueryDataSet();
  LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Value of "others" as it was just before the edit, stored by validate and sent as the old value
   * by changed. It stays zero until the first edit of that column.
   */
  private java.math.BigDecimal oldOthers = java.math.BigDecimal.ZERO;
  /**
   * Previous "canvasid", stored only when the current value is non-null. After a null value, the
   * value from an earlier edit stays in place.
   */
  private String oldCanvasID;
  /**
   * Optional; while it is null, currency changes pass without any detail check.
   */
  private CrcChangeHandler crcHandler;

  public CRet() {
    super(DM.getDM(), "cret", "cretno");
    // Most labels come from resource keys of the form "col.<name>". The trailing base-amount
    // columns use their own names as labels, and "isimport" has an empty label.
    Column[] cols = new Column[]{
      new Column("cretno", this.getResourcesBL("col.cretno"),
             Variant.STRING),
      new Column("cretdate", this.getResourcesBL("col.cretdate"),
             Variant.DATE),
      new Column("crettype", this.getResourcesBL("col.crettype"),
             Variant.STRING),
      new Column("termtype", this.getResourcesBL("col.termtype"),
             Variant.STRING),
      new Column("custid", this.getResourcesBL("col.custid"),
             Variant.STRING, true),
      new Column("billto", this.getResourcesBL("col.billto"),
             Variant.STRING),
      new Column("shipto", this.getResourcesBL("col.shipto"),
             Variant.STRING),
      new Column("empid", this.getResourcesBL("col.empid"),
             Variant.STRING),
      new Column("cashid", this.getResourcesBL("col.cashid"),
             Variant.STRING),
      new Column("srepid", this.getResourcesBL("col.srepid"),
             Variant.STRING),
      new Column("taxid", this.getResourcesBL("col.taxid"),
             Variant.STRING),
      new Column("whid", this.getResourcesBL("col.whid"),
             Variant.STRING),
      new Column("canvasid", this.getResourcesBL("col.canvasid"),
             Variant.STRING),
      new Column("docno", this.getResourcesBL("col.docno"),
             Variant.STRING),
      new Column("taxcretno", this.getResourcesBL("col.taxcretno"),
             Variant.STRING),
      new Column("taxcretdate", this.getResourcesBL("col.taxcretdate"),
             Variant.DATE),
      new Column("istaxed", this.getResourcesBL("col.istaxed"),
             Variant.BOOLEAN),
      new Column("taxinc", this.getResourcesBL("col.taxinc"),
             Variant.BOOLEAN),
      new Column("crcid", this.getResourcesBL("col.crcid"),
             Variant.STRING),
      new Column("excrate", this.getResourcesBL("col.excrate"),
             Variant.BIGDECIMAL),
      new Column("fisrate", this.getResourcesBL("col.fisrate"),
             Variant.BIGDECIMAL),
      new Column("costtot", this.getResourcesBL("col.costtot"),
             Variant.BIGDECIMAL),
      new Column("subtotal", this.getResourcesBL("col.subtotal"),
             Variant.BIGDECIMAL),
      new Column("discexp", this.getResourcesBL("col.discexp"),
             Variant.STRING),
      new Column("discamt", this.getResourcesBL("col.discamt"),
             Variant.BIGDECIMAL),
      new Column("taxamt", this.getResourcesBL("col.taxamt"),
             Variant.BIGDECIMAL),
      new Column("freight", this.getResourcesBL("col.freight"),
             Variant.BIGDECIMAL),
      new Column("others", this.getResourcesBL("col.others"),
             Variant.BIGDECIMAL),
      new Column("total", this.getResourcesBL("col.total"),
             Variant.BIGDECIMAL),
      new Column("iscontra", this.getResourcesBL("col.iscontra"),
             Variant.BOOLEAN),
      new Column("cretnote", this.getResourcesBL("col.cretnote"),
             Variant.STRING),
      new Column("cretstatus", this.getResourcesBL("col.cretstatus"),
             Variant.STRING),
      new Column("isautogen", this.getResourcesBL("col.isautogen"),
             Variant.BOOLEAN),
      new Column("reftype", this.getResourcesBL("col.reftype"),
             Variant.STRING),
      new Column("refno", this.getResourcesBL("col.refno"),
             Variant.STRING),
      new Column("accsdisc", this.getResourcesBL("col.accsdisc"),
             Variant.STRING),
      new Column("accfreight", this.getResourcesBL("col.accfreight"),
             Variant.STRING),
      new Column("chkby", this.getResourcesBL("col.chkby"),
             Variant.STRING),
      new Column("aprby", this.getResourcesBL("col.aprby"),
             Variant.STRING),
      new Column("crtby", this.getResourcesBL("col.crtby"),
             Variant.STRING),
      new Column("crtdate", this.getResourcesBL("col.crtdate"),
             Variant.TIMESTAMP),
      new Column("updby", this.getResourcesBL("col.updby"),
             Variant.STRING),
      new Column("upddate", this.getResourcesBL("col.upddate"),
             Variant.TIMESTAMP),
      // synchronization
      new Column("syncdate", this.getResourcesBL("col.syncdate"),
             Variant.TIMESTAMP),
      new Column("tstatus", this.getResourcesBL("col.tstatus"),
             Variant.STRING),
      new Column("_xt", this.getResourcesBL("col._xt"),
             Variant.BOOLEAN),
      // end sync
      new Column("perid", this.getResourcesBL("col.perid"),
             Variant.STRING),
      new Column("branchid", this.getResourcesBL("col.branchid"),
             Variant.STRING),
      new Column("bpname", this.getResourcesBL("col.bpname"),
             Variant.STRING),
      //company data
      new Column("cmpname", this.getResourcesBL("col.cmpname"),
             Variant.STRING),
      new Column("cmpownername", this.getResourcesBL("col.cmpownername"),
             Variant.STRING), //owner
      new Column("cmpaddr", this.getResourcesBL("col.cmpaddr"),
             Variant.STRING),
      new Column("cmpphone", this.getResourcesBL("col.cmpphone"),
             Variant.STRING),
      new Column("cmpcity", this.getResourcesBL("col.cmpcity"),
             Variant.STRING),
      new Column("cmptaxregno", this.getResourcesBL("col.cmptaxregno"),
             Variant.STRING),
      new Column("cmpvatregno", this.getResourcesBL("col.cmpvatregno"),
             Variant.STRING),
      new Column("cmpvatregdate", this.getResourcesBL("col.cmpvatregdate"),
             Variant.DATE),
      //end of company data
      new Column("formserno", this.getResourcesBL("col.formserno"),
             Variant.STRING),
      new Column("termtypedesc", this.getResourcesBL("col.termtypedesc"),
             Variant.STRING),
      new Column("islocked", this.getResourcesBL("col.islocked"),
             Variant.BOOLEAN),
      new Column("isdraft", this.getResourcesBL("col.isdraft"),
             Variant.BOOLEAN),
      new Column("isimport", "", Variant.BOOLEAN),
      new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
      new Column("basetaxamt", "basetaxamt", Variant.BIGDECIMAL),
      new Column("basftaxamt", "basftaxamt", Variant.BIGDECIMAL),
      new Column("basediscamt", "basediscamt", Variant.BIGDECIMAL),
      new Column("basetotal", "basetotal", Variant.BIGDECIMAL),
    };
    // Applied to the whole array before createDataSet so that the columns carry the setting when
    // the dataset is built.
    BLUtil.setBigDecimalScale(cols);

    // Map from column name to Column, so single columns can be adjusted without knowing their
    // position in the array.
    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    // bpname and termtypedesc are calculated, so calcFields fills them; the company columns and
    // formserno that follow are excluded from resolving back to "cret".
    JBSQL.setCalc((Column) hm.get("bpname"));
    //company data
    ((Column) hm.get("cmpname")).setResolvable(false);
    ((Column) hm.get("cmpownername")).setResolvable(false);
    ((Column) hm.get("cmpaddr")).setResolvable(false);
    ((Column) hm.get("cmpphone")).setResolvable(false);
    ((Column) hm.get("cmpcity")).setResolvable(false);
    ((Column) hm.get("cmptaxregno")).setResolvable(false);
    ((Column) hm.get("cmpvatregno")).setResolvable(false);
    ((Column) hm.get("cmpvatregdate")).setResolvable(false);
    ((Column) hm.get("formserno")).setResolvable(false);
    //end company data
    JBSQL.setCalc((Column) hm.get("termtypedesc"));

    createDataSet(cols);

    // A failed registration is only logged. The dataset still opens, but without calculated fields
    // or the edit hooks.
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
   * Runs after a column value has been stored; bypass turns off all side effects, for example
   * during bulk loading by the base class.
   */
  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
    if (bypass) {
      return;
    }
    String columnName = column.getColumnName();
    // The base handler gets the first chance; the property events below fire only when it returns
    // false.
    if (!handleColumnChanged(dataSet, column,
        variant)) {
      if ("others".equalsIgnoreCase(columnName)) {
        // The old value comes from the copy validate stored just before this edit, and the new
        // value from the incoming variant.
        firePropertyChange(columnName, oldOthers, variant.getBigDecimal());
      } else if ("canvasid".equalsIgnoreCase(columnName)) {
        // Here the new value is read back from the dataset row rather than from the variant.
        firePropertyChange(columnName, oldCanvasID, dataSet.getString(columnName));
      }
    }

  }

  /**
   * Runs before a column value is stored; an exception thrown here rejects the edit.
   */
  public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws
      Exception, DataSetException {
    if (bypass) {
      return;
    }
    String columnName = column.getColumnName();
    // changing the currency while details exist needs the handler's approval
    if ("crcid".equalsIgnoreCase(columnName)) {
      // Checks only apply when the value really changes and a handler is set. For example,
      // changing crcid from "A" to "B" with 3 detail lines asks proceedChange, and a false answer
      // throws, so the row keeps "A".
      if (!dataSet.getString(columnName).equals(variant.getString())
          && crcHandler != null) {
        if (crcHandler.getDetailCount() > 0) {
          if (!crcHandler.proceedChange()) {
            throw new IllegalArgumentException("Not Allowed to continue");
          }
        }
      }
    }
    // Runs after the currency check. The old values are stored only when the base validate does
    // not claim the column, which matches the condition used in changed.
    if (!handleValidate(dataSet, column, variant)) {
      if ("others".equalsIgnoreCase(columnName)) {
        oldOthers = dataSet.getBigDecimal(columnName);
      } else if ("canvasid".equalsIgnoreCase(columnName)) {
        // Skipping null keeps the earlier stored ID instead of replacing it with null.
        if (!dataSet.isNull(columnName)) {
          oldCanvasID = dataSet.getString(columnName);
        }
      }
    }
  }

  /**
   * Called for each row to fill the calculated columns; rwSecond is the row being written.
   */
  public void calcFields(ReadRow roFirst, DataRow rwSecond, boolean bool) {

    // The name is looked up through the BPList singleton by the row's custid.
    rwSecond.setString("bpname",
                       BPList.getInstance().getBPName(roFirst.getString(
        "custid")));

    // The comparison ignores case, so "c" also gives "Cash" and "r" gives "Kredit". Any other code
    // leaves termtypedesc unset.
    if (roFirst.getString("termtype").equalsIgnoreCase("C")) {
      rwSecond.setString("termtypedesc", "Cash");
    }

    if (roFirst.getString("termtype").equalsIgnoreCase("R")) {
      rwSecond.setString("termtypedesc", "Kredit");
    }

  }

  /**
   * All three resource getters look up messages by this class, each in a different message group
   * of LocaleInstance.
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

  /**
   * Must be called before edits if currency changes are to be checked against existing detail
   * lines.
   */
  public void setCrcHandler(CrcChangeHandler crcHandler) {
    this.crcHandler = crcHandler;
  }
}
