/*
 * Defines the header table "consin", keyed on "consinno", on top of BTPMaster with the default
 * BDM. The constructor builds the column list, marks ten display columns as calculated, registers
 * the object as calc-field and column-change listener, and opens the dataset. For every row,
 * calcFields copies the company-style columns from the current row of Cmp's dataset, and resolves
 * the city name through City. Column edits go to the inherited handlers unless bypass is set, and
 * a crcid edit may first be refused through the CrcChangeHandler given to setCrcHandler.
 * triggerBPChanged reloads billfrom and shipfrom from vendorid and clears both tax flags.
 */
package com.galdenix.bee.konsinyasimasuk.bl;

import com.galdenix.bee.bl.BPAddressList;
import com.galdenix.bee.bl.BTPMaster;
import com.galdenix.bee.bl.City;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.CrcChangeHandler;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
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

public class ConsIn extends BTPMaster implements CalcFieldsListener, ColumnChangeListener{

  /**
   * Stays null until setCrcHandler is called, and while it is null validate lets every crcid
   * change through.
   */
  private CrcChangeHandler crcHandler;
  public ConsIn() {
    super(BDM.getDefault(), "consin", "consinno");
    // The dataset only exists after initBTable, so it has to run in the constructor before any
    // caller reads or writes a column.
    initBTable();
  }

  private void initBTable() {
    // Each Column gets the same name twice, except the pairs billfrom/billto and shipfrom/shipto.
    Column[] cols = {new Column("consinno", "consinno", Variant.STRING),
      new Column("posid", "posid", Variant.STRING),
      new Column("reftype", "reftype", Variant.STRING),
      new Column("constype", "constype", Variant.STRING),
      new Column("empid", "empid", Variant.STRING),
      new Column("branchid", "branchid", Variant.STRING),
      new Column("crcid", "crcid", Variant.STRING),
      new Column("purctype", "purctype", Variant.STRING),

      new Column("srepid", "srepid", Variant.STRING),
      new Column("perid", "perid", Variant.STRING),
      new Column("topid", "topid", Variant.STRING),
      new Column("whid", "whid", Variant.STRING),
      new Column("cashid", "cashid", Variant.STRING),

      new Column("taxid", "taxid", Variant.STRING),
      new Column("tstatus", "tstatus", Variant.STRING),
      new Column("accconsin", "accconsin", Variant.STRING),
      new Column("vendorid", "vendorid", Variant.STRING),
      new Column("canvasid", "canvasid", Variant.STRING),
      new Column("pono", "pono", Variant.STRING),
      new Column("shipid", "shipid", Variant.STRING),
      new Column("consindate", "consindate", Variant.DATE),
      new Column("consinno2", "consinno2", Variant.STRING),
      new Column("duedays", "duedays", Variant.SHORT),
      new Column("billfrom", "billto", Variant.STRING),
      new Column("shipfrom", "shipto", Variant.STRING),
      new Column("shipdtime", "shipdtime", Variant.TIMESTAMP),
      new Column("shipstatus", "shipstatus", Variant.STRING),
      new Column("istaxed", "istaxed", Variant.BOOLEAN),
      new Column("taxinc", "taxinc", Variant.BOOLEAN),
      new Column("excrate", "excrate", Variant.BIGDECIMAL),
      new Column("fisrate", "fisrate", Variant.BIGDECIMAL),
      new Column("costtot", "costtot", Variant.BIGDECIMAL),
      new Column("subtotal", "subtotal", Variant.BIGDECIMAL),
      new Column("discexp", "discexp", Variant.STRING),
      new Column("discamt", "discamt", Variant.BIGDECIMAL),
      new Column("taxamt", "taxamt", Variant.BIGDECIMAL),
      new Column("freight", "freight", Variant.BIGDECIMAL),
      new Column("others", "others", Variant.BIGDECIMAL),
      new Column("total", "total", Variant.BIGDECIMAL),
      new Column("paidamt", "paidamt", Variant.BIGDECIMAL),
      new Column("consinnote", "consinnote", Variant.STRING),
      new Column("consinstatus", "consinstatus", Variant.STRING),
      new Column("paystatus", "paystatus", Variant.STRING),
      new Column("refno", "refno", Variant.STRING),
      new Column("active", "active", Variant.BOOLEAN),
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
      new Column("isposted", "isposted", Variant.BOOLEAN),
      new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
      new Column("basetaxamt", "basetaxamt", Variant.BIGDECIMAL),
      new Column("basediscamt", "basediscamt", Variant.BIGDECIMAL),
      new Column("basetotal", "basetotal", Variant.BIGDECIMAL),
      new Column("basftaxamt", "basftaxamt", Variant.BIGDECIMAL),

      new Column("ismemorized", "ismemorized", Variant.BOOLEAN),
      new Column("memorizednote", "memorizednote", Variant.STRING),
      new Column("version", "version", Variant.LONG),
      new Column("expdate", "expdate", Variant.DATE),
      new Column("cmpname", "cmpname", Variant.STRING),
      new Column("cmpownername", "cmpownername", Variant.STRING),
      new Column("cmpaddr", "cmpaddr", Variant.STRING),
      new Column("cmpphone", "cmpphone", Variant.STRING),    
      new Column("cmpcity", "cmpcity", Variant.STRING),
      new Column("cmptaxregno", "cmptaxregno", Variant.STRING),
      new Column("cmpvatregno", "cmpvatregno", Variant.STRING),
      new Column("cmpvatregdate", "cmpvatregdate", Variant.DATE),
      new Column("formserno", "formserno", Variant.STRING),};

    // The returned array replaces cols, so createDataSet and the name map below are built from the
    // full list, including any added columns.
    cols = addAdditionalColumn(cols);

    createDataSet(cols);

    // The map lets the setCalc calls find columns by the names used in the list above.
    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    JBSQL.setCalc((Column) hm.get("expdate"));

    // These nine columns are exactly the ones calcFields writes.
    JBSQL.setCalc((Column) hm.get("cmpname"));
    JBSQL.setCalc((Column) hm.get("cmpownername"));
    JBSQL.setCalc((Column) hm.get("cmpaddr"));
    JBSQL.setCalc((Column) hm.get("cmpphone"));  
    JBSQL.setCalc((Column) hm.get("cmpcity"));
    JBSQL.setCalc((Column) hm.get("cmptaxregno"));
    JBSQL.setCalc((Column) hm.get("cmpvatregno"));
    JBSQL.setCalc((Column) hm.get("cmpvatregdate"));
    JBSQL.setCalc((Column) hm.get("formserno"));

    // A failed registration is only printed and construction goes on, which would leave the
    // dataset open without calc or change handling.
    try {
      dataset.addCalcFieldsListener(this);
      dataset.addColumnChangeListener(this);
    } catch (DataSetException ex) {
      ex.printStackTrace();
    } catch (TooManyListenersException ex) {
      ex.printStackTrace();
    }

    // Opening comes after listener registration, so the first rows loaded already get their
    // calculated columns.
    dataset.open();
  }

  /**
   * Reads nothing from readRow, so every row gets the same values from whichever row Cmp's dataset
   * is on. Source names differ from target names, for example ownername goes to cmpownername and
   * phone goes to cmpphone. cmpcity is looked up by the cityid.
   */
  public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
    DataSet drcmp =  Cmp.getInstance().getDataSet();
    dataRow.setString("cmpname", drcmp.getString("cmpname"));
    dataRow.setString("cmpownername", drcmp.getString("ownername"));
    dataRow.setString("cmpaddr", drcmp.getString("cmpaddr"));
    dataRow.setString("cmpphone", drcmp.getString("phone"));    
    dataRow.setString("cmpcity", City.getInstance().getCityName(drcmp.getString("cityid")));
    dataRow.setString("cmptaxregno", drcmp.getString("taxregno"));
    dataRow.setString("cmpvatregno", drcmp.getString("vatregno"));
    dataRow.setDate("cmpvatregdate", drcmp.getDate("vatregdate"));
    dataRow.setString("formserno", drcmp.getString("formserno"));
  }

  /**
   * While bypass is true, edits are ignored. Otherwise every column, not only a watched set, is
   * passed to handleColumnChanged.
   */
  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column,
                      Variant variant) {
    if (bypass)
      return;
    String columnName = column.getColumnName();

    handleColumnChanged(dataSet, column, variant);
  }

  /**
   * The crcid check runs before the inherited validation, so a refused change never reaches
   * handleValidate.
   */
  public void validate(DataSet dataSet, com.borland.dx.dataset.Column column,
                       Variant variant) throws Exception, DataSetException {
    if (bypass)
      return;
    String columnName = column.getColumnName();

    // Refuses only when all three conditions hold: the value really changes, the handler reports
    // at least one detail row, and proceedChange returns false. For example, changing "A" to "B"
    // with three details and proceedChange false throws an exception and the edit is rejected.
    // Setting the same value again never calls proceedChange.
    if ("crcid".equalsIgnoreCase(columnName)) {
      if (crcHandler != null) {
        if (!dataSet.getString(columnName).equals(variant.getString()) &&
            crcHandler.getDetailCount() > 0 &&
            !crcHandler.proceedChange()) {
          throw new IllegalArgumentException("Not Allowed to continue");
        }
      }
    }

    /**
     * forward ke BTPMaster
     */
    if (handleValidate(dataSet, column, variant)) {
      return;
    }

  }

  /**
   * Passing null turns off the crcid guard in validate.
   */
  public void setCrcHandler(CrcChangeHandler crcHandler) {
    this.crcHandler = crcHandler;
    BigDecimal x = new BigDecimal(2.25);

    x.setScale(0, x.ROUND_HALF_EVEN);
  }

  /**
   * Meant to be called after vendorid is set, because both addresses are looked up by the current
   * vendorid. The two tax flags are then reset to false directly on the dataset.
   */
  public void triggerBPChanged(){
    this.setString("billfrom", BPAddressList.getInstance().getBillTo(this.getString("vendorid")));
    this.setString("shipfrom", BPAddressList.getInstance().getShipTo(this.getString("vendorid")));
    this.getDataSet().setBoolean("istaxed", false);
    this.getDataSet().setBoolean("taxinc", false);
  }
}
