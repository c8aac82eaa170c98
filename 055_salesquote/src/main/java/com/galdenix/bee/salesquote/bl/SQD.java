package com.galdenix.bee.salesquote.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.BTSDetail;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.SOD;
import com.galdenix.lib.BArrayString;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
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
 * Detail lines of table "sqd", keyed by sqno plus sqdno. The two subtotal columns are filled by
 * calcFields, not read from the table.
 */
public class SQD extends BTSDetail
  implements CalcFieldsListener, ColumnChangeListener,
  DataChangeListener {
  private static Logger logger = LoggerFactory.getLogger(SOD.class);
  private LocaleInstance l = LocaleInstance.getInstance();
  protected HashMap hm;

  /**
   * These column names are handed to handleColumnChanged with every change. Editing the list
   * changes what that handler receives.
   */
  private String[] _colwatch = new String[] {
      "itemid",
      "qty",
      "unit",
      "listprice",
      "discexp",
      "discamt",
      "disc2amt",
      "taxid",
      "taxamt",
  };
  private BArrayString colwatch = new BArrayString(_colwatch);

  public SQD() {
    super(BDM.getDefault(), "sqd", "sqno, sqdno");
    initBTable();
  }

  private void initBTable() {
    Column[] cols = new Column[] {
        new Column("sqno", "sqno", 16),
        new Column("sqdno", "No", 3),
        new Column("srepid", "srepid", 16),
        new Column("whid", "whid", 16),
        new Column("itemid", "itemid", 16),
        new Column("itemdesc", "itemdesc", 16),
        new Column("pid", "pid", 16),
        new Column("qty", "qty", 10),
        new Column("unit", "unit", 16),
        new Column("conv", "conv", 10),
        new Column("qtyx", "qtyx", 10),
        new Column("cost", "cost", 10),
        new Column("listprice", "listprice", 10),
        new Column("baseprice", "baseprice", 10),
        new Column("discexp", "discexp", 16),
        new Column("discamt", "discamt", 10),
        new Column("disc2amt", "disc2amt", 10),
        new Column("taxid", "taxid", 16),
        new Column("taxamt", "taxamt", 10),
        new Column("isclosed", "isclosed", 11),
        new Column("subtotal", "subtotal", 10),
        new Column("deptid", "deptid", 16),
        new Column("prjid", "prjid", 16),
        new Column("sqdnote", "Keterangan", 16),
        new Column("subtotaltax", "subtotaltax", 10),
        new Column("subtotalbasic", "subtotalbasic", 10),
        new Column("taxableamt", "taxableamt", 10),
        new Column("totaltaxamt", "totaltaxamt", 10),
        new Column("totaldiscamt", "totaldiscamt", 10),
        new Column("totaldisc2amt", "totaldisc2amt", 10),
        new Column("basesubtotal", "basesubtotal", 10),
        new Column("basetotaltaxamt", "basetotaltaxamt", 10),
        new Column("basftotaltaxamt", "basftotaltaxamt", 10)
    };

    // The hook runs first so that subclass columns also get the scale and ordinals and appear in
    // hm.
    cols = addAdditionalColumn(cols);
    BLUtil.setBigDecimalScale(cols);
    BLUtil.setDataPreferredOrdinal(cols);
    // hm is kept as a field so initTable and subclasses can find columns by name.
    hm = JBSQL.ColumnsToHashMap(cols);
    // It must run before createDataSet, because the settings are made on the columns the dataset
    // is built from.
    initTable();
    createDataSet(cols);
    try {
      dataset.addCalcFieldsListener(this);
      dataset.addColumnChangeListener(this);
    }
    catch (DataSetException ex) {
      ex.printStackTrace();
    }
    catch (TooManyListenersException ex) {
      ex.printStackTrace();
    }
    dataset.open();
  }

  /**
   * This is an extension point. By default it adds no columns.
   */
  protected Column[] addAdditionalColumn(Column[] cols) {
    return cols;
  }

  /**
   * Subclasses that override this should keep subtotaltax and subtotalbasic calculated, since
   * calcFields writes them.
   */
  protected void initTable() {
    ( (Column) hm.get("taxid")).setEditable(false);
    ( (Column) hm.get("subtotalbasic")).setVisible(0);
    JBSQL.setCalc( (Column) hm.get("subtotaltax"));
    JBSQL.setCalc( (Column) hm.get("subtotalbasic"));

  }

  /**
   * When bypass is set, no change handling runs.
   */
  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
    if (bypass)
      return;
    handleColumnChanged(colwatch, dataSet, column, variant);
  }

  /**
   * When bypass is set, no validation runs.
   */
  public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception,
      DataSetException {
    if (bypass)
      return;
    handleValidate(dataSet, column, variant);
  }

  /**
   * discamt and taxamt are per unit, so both are multiplied by qty. With qty 2, listprice 100 and
   * discamt 10, subtotalbasic is 2*(100-10)=180. With baseprice 90 and taxamt 8, subtotaltax is
   * 2*(90-10+8)=176.
   */
  public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
    readRow.getString("itemid");
    ItemList.getInstance();
    dataRow.setBigDecimal("subtotalbasic", readRow.getBigDecimal("qty").multiply(readRow.getBigDecimal(
        "listprice").subtract(readRow.getBigDecimal("discamt"))));
    dataRow.setBigDecimal("subtotaltax", readRow.getBigDecimal("qty").multiply(readRow.getBigDecimal(
        "baseprice").subtract(readRow.getBigDecimal("discamt")).add(readRow.getBigDecimal("taxamt"))));
  }

  /**
   * A row with a null or empty itemid is cleared instead of being kept with data.
   */
  public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    if (getDataSet().isNull("itemid") || getDataSet().getString("itemid").length() <= 0) {
      getDataSet().emptyRow();
    }
  }

  public void dataChanged(DataChangeEvent dataChangeEvent) {

  }

  public String getResourcesUI(String key) {
    return l.getMessageUI(SQD.class, key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(SQD.class, key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(SQD.class, key);
  }
}
