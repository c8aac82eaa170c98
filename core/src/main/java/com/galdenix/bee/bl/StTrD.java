/*
 * Keeps the detail lines of a stock transfer as an editable dataset keyed by sttrno and sttrdno,
 * and reacts to edits of each line. Typing into itemid triggers a column-change handler. That
 * handler can split a quantity prefix, map a barcode, reject non-stock items and fill unit and
 * qty, then it posts the row. Posting empties lines left without an item. itemdesc is calculated
 * on each read from the item list rather than stored.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class StTrD extends BTable implements CalcFieldsListener,
    ColumnChangeListener, DataChangeListener, ResourceGetter {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(StTrD.class);
  private BDBExceptionHandler handler;
  LocaleInstance l = LocaleInstance.getInstance();

  Item item = new Item();

  public StTrD() {
    super(DM.getDM(), "sttrd", "sttrno,sttrdno");    
    Column[] cols = new Column[] {
        new Column("sttrno", getResourcesBL("col.sttrno"), Variant.STRING),
        new Column("sttrdno", getResourcesBL("col.sttrdno"), Variant.SHORT),
        new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
        new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING),
        new Column("pid", getResourcesBL("col.pid"), Variant.STRING),
        new Column("qty", getResourcesBL("col.qty"), Variant.BIGDECIMAL),
        new Column("unit", getResourcesBL("col.unit"), Variant.STRING),
        new Column("conv", getResourcesBL("col.conv"), Variant.BIGDECIMAL),
        new Column("qtyx", getResourcesBL("col.qtyx"), Variant.BIGDECIMAL),
        new Column("cost", getResourcesBL("col.cost"), Variant.BIGDECIMAL),
        new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
        new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING),
        new Column("sttrdnote", getResourcesBL("col.sttrdnote"), Variant.STRING)
    };
    
    cols = addAdditionalColumn(cols);
    HashMap hm = JBSQL.ColumnsToHashMap(cols);

    // itemdesc is marked as calculated before the dataset is created from these columns, so
    // calcFields is what fills it.
    Column colqty = (Column) hm.get("itemdesc");
    JBSQL.setCalc(colqty);

    setOrderBy("sttrdno");
    
    createDataSet(cols);

    // A registration failure is only logged and the dataset still opens; any listener after the
    // failing one stays unregistered.
    try {
      dataset.addCalcFieldsListener(this);
      dataset.addColumnChangeListener(this);
      dataset.addDataChangeListener(this);
    }
    catch (DataSetException ex) {
      logger.error("DataSet Exception", ex);
    }
    catch (TooManyListenersException ex1) {
      logger.error("TooManyListenerException", ex1);
    }
    setOrderBy("StTrNo, StTrDNo");
    
    dataset.open();

  }

  /**
   * Runs as rows are read. The itemid is looked up in the item list each time, so itemdesc follows
   * the item with no stored copy.
   */
  public void calcFields(ReadRow readRow, DataRow dataRow, boolean flag) {
    dataRow.setString("itemdesc",
                      ItemList.getInstance().
                      getItemDesc(readRow.getString("itemid")));
  }

  public void setBDBExceptionHandler(BDBExceptionHandler ex) {
    handler = ex;
  }

  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column,
                      Variant variant) {
    // While bypass is on, column edits pass through with no lookup and no post.
    if (isBypass())
      return;

    if (column.getColumnName().equalsIgnoreCase("itemid")) {
      ItemID_Changed();
      // The row is posted right after the lookup, so postRow runs at once and a line left without
      // an item is emptied.
      dataSet.post();
    }

  }

  /**
   * Reads the typed itemid, which may be a quantity, a star and a code, or a barcode. For "3*ABC"
   * the split gives ["3","ABC"], so qty becomes 3 and ABC is used. For "3*" reading the second
   * part throws, the error is ignored, and the text stays as typed with qty 1.
   */
  private void ItemID_Changed() {
    BigDecimal qty = BigDecimal.ONE;
    String itemid = getString("itemid");

    // indexOf > 0 needs at least one character before the star, so a leading star does not split
    // the value.
    if (itemid.indexOf("*") > 0) {
      String[] itemSplit = itemid.split("\\*");
      try {
        String code = itemSplit[1];
        qty = new BigDecimal(itemSplit[0]);
        getDataSet().setBigDecimal("qty", qty);
        itemid = code;
      }
      catch (Exception ex) {
      }
    }

    // With the USE_BC setting on, the value is treated as a barcode and replaced by the item id it
    // maps to.
    if (Reg.getInstance().getValueBoolean("USE_BC"))
      itemid = ItemList.getInstance().getItemIDByBarCode(itemid);

    // A non-empty item that is not a stock item is refused. The error goes through the exception
    // handler only when one has been set, and itemid is cleared.
    if (itemid != null && itemid.length() > 0 &&
        !ItemList.getInstance().isStock(itemid)) {
      if (handler != null) {
        BDBExceptionHandler.handleException(dataset, null, new Exception(
            getResourcesBL("ex.notforstock")));
      }
      setString("itemid", null);
    }
    else {
      // Only a valid item gets its id, its first unit and the qty worked out above; property
      // listeners hear of the itemid either way.
      if (ItemList.getInstance().isItemValid(itemid)) {
        setString("itemid", itemid);
        setString("unit", ItemList.getInstance().getUnit1(itemid));
        setBigDecimal("qty", qty);
      }
      this.firePropertyChange("itemid", null, itemid);

    }
  }

  public void validate(DataSet dataSet, com.borland.dx.dataset.Column column,
                       Variant variant) throws Exception, DataSetException {

  }

  public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    // Posting a line with null or empty itemid empties it, so a half-typed line does not keep
    // partial values.
    if (getDataSet().isNull("itemid") || getDataSet().getString("itemid").length() <= 0) {
      getDataSet().emptyRow();
    }
  }

  public void dataChanged(DataChangeEvent dataChangeEvent) {
  }

  public String getResourcesUI(String s) {
    return l.getMessageUI(this.getClass(),s);
  }

  public String getResourcesBL(String str) {
    return l.getMessageBL(this.getClass(),str);
  }

  public String getResourcesLib(String s) {
    return l.getMessageLib(this.getClass(),s);
  }

}
