/*
 * Defines the header record of a sales quote as a master dataset. The constructor binds it to the
 * default data module, with table "sq" keyed by "sqno", then builds the column list and opens the
 * dataset. Every column edit passes through this object as a column-change listener and is handed
 * to the inherited handlers, unless the inherited bypass flag is set. A currency-change handler
 * injected through setCrcHandler can stop "crcid" from being changed while detail rows exist.
 */
package com.galdenix.bee.salesquote.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.BTSMaster;
import com.galdenix.bee.bl.CrcChangeHandler;
import com.galdenix.bee.bl.SO;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SQ extends BTSMaster
    implements ColumnChangeListener, ResourceGetter{
  private static Logger logger = LoggerFactory.getLogger(SO.class);
  private LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Stays null until setCrcHandler is called, and while it is null the crcid check in validate is
   * skipped entirely.
   */
  private CrcChangeHandler crcHandler;
  public SQ() {
    // The data module, table name and key column go to the superclass first, because initBTable
    // relies on the inherited createDataSet and dataset members.
    super(BDM.getDefault(), "sq", "sqno");
    initBTable();
  }


  private void initBTable() {
    // Each Column pairs a column name with a caption, identical here, and a Variant type; the
    // array is handed unchanged to createDataSet below.
    Column[] cols = new Column[]{
        new Column("sqno", "sqno", Variant.STRING),
        new Column("crcid", "crcid", Variant.STRING),
        new Column("empid", "empid", Variant.STRING),
        new Column("reftype", "reftype", Variant.STRING),
        new Column("taxid", "taxid", Variant.STRING),
        new Column("whid", "whid", Variant.STRING),
        new Column("srepid", "srepid", Variant.STRING),
        new Column("custid", "custid", Variant.STRING),
        new Column("termtype", "termtype", Variant.STRING),
        new Column("sqtype", "sqtype", Variant.STRING),
        new Column("perid", "perid", Variant.STRING),
        new Column("branchid", "branchid", Variant.STRING),
        new Column("sqdate", "sqdate", Variant.DATE),
        new Column("reqdtime", "reqdtime", Variant.TIMESTAMP),
        new Column("docno", "docno", Variant.STRING),
        new Column("billto", "billto", Variant.STRING),
        new Column("shipto", "shipto", Variant.STRING),
        new Column("duedays", "duedays", Variant.SHORT),
        new Column("discdays", "discdays", Variant.SHORT),
        new Column("istaxed", "istaxed", Variant.BOOLEAN),
        new Column("taxinc", "taxinc", Variant.BOOLEAN),
        new Column("excrate", "excrate", Variant.BIGDECIMAL),
        new Column("fisrate", "fisrate", Variant.BIGDECIMAL),
        new Column("subtotal", "subtotal", Variant.BIGDECIMAL),
        new Column("discexp", "discexp", Variant.STRING),
        new Column("discamt", "discamt", Variant.BIGDECIMAL),
        new Column("taxamt", "taxamt", Variant.BIGDECIMAL),
        new Column("freight", "freight", Variant.BIGDECIMAL),
        new Column("others", "others", Variant.BIGDECIMAL),
        new Column("total", "total", Variant.BIGDECIMAL),
        new Column("sqnote", "sqnote", Variant.STRING),
        new Column("sqstatus", "sqstatus", Variant.STRING),
        new Column("active", "active", Variant.BOOLEAN),
        new Column("isautogen", "isautogen", Variant.BOOLEAN),
        new Column("refno", "refno", Variant.STRING),
        new Column("chkby", "chkby", Variant.STRING),
        new Column("aprby", "aprby", Variant.STRING),
        new Column("crtby", "crtby", Variant.STRING),
        new Column("crtdate", "crtdate", Variant.TIMESTAMP),
        new Column("updby", "updby", Variant.STRING),
        new Column("upddate", "upddate", Variant.TIMESTAMP),
        new Column("syncdate", "syncdate", Variant.TIMESTAMP),
        new Column("_xt", "_xt", Variant.BOOLEAN),
        new Column("islocked", "islocked", Variant.BOOLEAN),
        new Column("isdraft", "isdraft", Variant.BOOLEAN),
        new Column("cmpname", "cmpname", Variant.STRING),
        new Column("cmpownername", "cmpownername", Variant.STRING),
        new Column("cmpaddr", "cmpaddr", Variant.STRING),
        new Column("cmpphone", "cmpphone", Variant.STRING),
        new Column("cmpcity", "cmpcity", Variant.STRING),
        new Column("cmptaxregno", "cmptaxregno", Variant.STRING),
        new Column("cmpvatregno", "cmpvatregno", Variant.STRING),
        new Column("cmpvatregdate", "cmpvatregdate", Variant.DATE),
        new Column("formserno", "formserno", Variant.STRING),
        new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
        new Column("basetaxamt", "basetaxamt", Variant.BIGDECIMAL),
        new Column("basftaxamt", "basftaxamt", Variant.BIGDECIMAL),
        new Column("basediscamt", "basediscamt", Variant.BIGDECIMAL),
        new Column("basetotal", "basetotal", Variant.BIGDECIMAL),
        new Column("taxableamt", "taxableamt", Variant.BIGDECIMAL),
        new Column("version", "version", Variant.LONG),
        new Column("ismemorized", "ismemorized", Variant.BOOLEAN),
        new Column("memorizednote", "memorizednote", Variant.STRING)
    };
    // Runs over the whole array before the dataset is created, so the settings are already in
    // place when createDataSet builds it.
    BLUtil.setBigDecimalScale(cols);
    // The map is used only to look up the company fields, the form serial number and the taxable
    // amount, which are marked not resolvable so they are excluded from what is resolved back to
    // the table.
    HashMap hm = JBSQL.ColumnsToHashMap(cols);

    ( (Column) hm.get("cmpname")).setResolvable(false);
    ( (Column) hm.get("cmpownername")).setResolvable(false);
    ( (Column) hm.get("cmpaddr")).setResolvable(false);
    ( (Column) hm.get("cmpphone")).setResolvable(false);
    ( (Column) hm.get("cmpcity")).setResolvable(false);
    ( (Column) hm.get("cmptaxregno")).setResolvable(false);
    ( (Column) hm.get("cmpvatregno")).setResolvable(false);
    ( (Column) hm.get("cmpvatregdate")).setResolvable(false);
    ( (Column) hm.get("formserno")).setResolvable(false);
    ( (Column) hm.get("taxableamt")).setResolvable(false);

    // The listener can only be attached after this call, because createDataSet is what builds the
    // inherited dataset.
    createDataSet(cols);
    try {
      // With this registration, each edit first goes through validate, where an exception rejects
      // the value, and then through changed once the value is stored.
      dataset.addColumnChangeListener(this);
    }
    catch (DataSetException ex) {
      // Registration failures are only printed; the dataset still opens below, but edits then skip
      // validate and changed.
      ex.printStackTrace();
    }
    catch (TooManyListenersException ex) {
      ex.printStackTrace();
    }
    dataset.open();
  }

  /**
   * Runs after a new value has been accepted, and does nothing while bypass is set.
   */
  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
    if (bypass)
      return;
    handleColumnChanged(dataSet, column, variant);
  }

  /**
   * Runs before a value is stored, so any exception thrown here keeps the old value in place.
   */
  public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception,
      DataSetException {
    if (bypass)
      return;
    String columnName=column.getColumnName();
    // Example: stored "A", proposed "A" gives no check; proposed "B" with a handler, 3 detail rows
    // and proceedChange() false throws, and the value stays "A"; with 0 detail rows or no handler,
    // it changes without asking.
    if("crcid".equalsIgnoreCase(columnName)){
      if (!dataSet.getString(columnName).equals(variant.getString())
          &&crcHandler != null &&
          crcHandler.getDetailCount() > 0 &&
          !crcHandler.proceedChange()) {
        throw new IllegalArgumentException("Not Allowed to continue");
      }
    }
    // Reached for every column, crcid included, once the currency check has passed.
    handleValidate(dataSet, column, variant);
  }

  @Override
  public String getResourcesUI(String key) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public String getResourcesBL(String key) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public String getResourcesLib(String key) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  /**
   * Replaces any earlier handler; passing null turns the crcid check off.
   */
  public void setCrcHandler(CrcChangeHandler crcHandler) {
    this.crcHandler = crcHandler;
  }
}
