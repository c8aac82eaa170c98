/*
 * Keeps a single shared table of bonus item lines for sales, keyed by sale number, bonus line
 * number and bonus number. The constructor defines the columns, marks the item description as
 * calculated, sorts by line number, registers the instance as its own column, calc and data
 * listener, and opens the dataset. When an item id is entered, it may first be translated from a
 * barcode; if it names a valid item, the line number, a quantity of one, the sale unit and the
 * manual flag are filled in and the row is posted. getInstance builds and loads the table on first
 * use, and doUpdate discards it so the next call rebuilds it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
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

public class SaleBns extends BTable implements CalcFieldsListener,
    ColumnChangeListener, DataChangeListener, InstanceObserver,
    ResourceGetter {
  private static final org.slf4j.Logger logger = LoggerFactory.getLogger(SaleBns.class);
  /**
   * Cached shared instance: it is null until the first getInstance call and is set back to null by
   * doUpdate.
   */
  private static SaleBns salebns = null;
  private final LocaleInstance l = LocaleInstance.getInstance();

  public SaleBns() {
    super(BDM.getDefault(), "salebns", "saleno,salebnsno,bnsno");
    Column[] cols = {
        new Column("saleno", "saleno", Variant.STRING),
        new Column("salebnsno", "salebnsno", Variant.SHORT),
        new Column("whid", "whid", Variant.STRING),
        new Column("itemid", "itemid", Variant.STRING),
        new Column("itemdesc", "itemdesc", Variant.STRING),
        new Column("pid", "pid", Variant.STRING),
        new Column("qty", "qty", Variant.BIGDECIMAL),
        new Column("unit", "unit", Variant.STRING),
        new Column("qtyx", "qty", Variant.BIGDECIMAL),
        new Column("conv", "qty", Variant.BIGDECIMAL),
        new Column("cost", "qty", Variant.BIGDECIMAL),
        new Column("bnsno", "bnsno", Variant.STRING),
        new Column("manual", "manual", Variant.BOOLEAN)
    };
    cols = addAdditionalColumn(cols);
    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    // Hides whichever column is last after addAdditionalColumn returns; that is "manual" if no
    // extra columns were added.
    cols[cols.length - 1].setVisible(0);

    // itemdesc gets its value from calcFields rather than from stored data.
    JBSQL.setCalc((Column) hm.get("itemdesc"));
    setOrderBy("salebnsno");
    createDataSet(cols);
    // Listeners are attached before the dataset is opened.
    initListener();
    dataset.open();
  }

  private void initListener() {
    try {
      dataset.addColumnChangeListener(this);
      dataset.addCalcFieldsListener(this);
      dataset.addDataChangeListener(this);
    }
    catch (DataSetException ex) {
      logger.error("DataSet Exception", ex);
    }
    catch (TooManyListenersException ex) {
      logger.error("TooManyListenerException", ex);
    }
  }

  /**
   * Synchronized so that two first calls cannot both build an instance. If Load fails, the error
   * is logged and the instance is still cached and registered as an observer.
   */
  public static synchronized SaleBns getInstance() {
    if (salebns == null) {
      salebns = (SaleBns) BTableProvider.createTable(SaleBns.class);
      try {
        salebns.Load();
      }
      catch (Exception ex) {
        logger.error("", ex);
      }
      InstanceMgr.getInstance().addObserver(salebns);
    }

    return salebns;
  }

  public void postRow(DataChangeEvent dce) throws Exception {
    // A row with a null or empty item id is emptied instead of being kept.
    if (getDataSet().isNull("itemid") || getDataSet().getString("itemid").length() == 0) {
      getDataSet().emptyRow();
    }
  }

  public void dataChanged(DataChangeEvent dce) {
  }

  public void calcFields(ReadRow rr, DataRow dr, boolean triggeredByEdit) {
    // The description is looked up from ItemList on every recalculation of the row.
    dr.setString("itemdesc", ItemList.getInstance().getItemDesc(rr.getString("itemid")));
  }

  public void changed(DataSet ds, com.borland.dx.dataset.Column column, Variant newValue) {
    if (column.getColumnName().equalsIgnoreCase("itemid")) {
      ItemID_Changed();
    }
  }

  public void validate(DataSet ds, com.borland.dx.dataset.Column column, Variant newValue) throws
      Exception, DataSetException {

  }

  private void ItemID_Changed() {
    String itemid = getString("itemid");
    // With the USE_BC setting on, the typed value is treated as a barcode and replaced by the
    // matching item id before it is validated.
    if (Reg.getInstance().getValueBoolean("USE_BC")) {
      itemid = ItemList.getInstance().getItemIDByBarCode(itemid);
      setString("itemid", itemid);
    }
    if (ItemList.getInstance().isItemValid(itemid)) {
      // The line number is the cursor's row index plus one, so the row at index 2 gets line number
      // 3.
      setShort("salebnsno", (short)(getDataSet().getRow() + 1));
      setBigDecimal("qty", BigDecimal.ONE);
      setString("unit", ItemList.getInstance().getSaleUnit(itemid));
      dataset.setBoolean("manual", true);
      // Posts at once, so a valid item completes the line without a separate save.
      dataset.post();
    }
  }

  public void doUpdate() {
    // Drops the cached instance; the next getInstance creates and loads a fresh one.
    salebns = null;
  }

   public String getResourcesUI(String key) {
     return l.getMessageUI(getClass(), key);
   }

   public String getResourcesBL(String key) {
     return l.getMessageBL(getClass(), key);
   }

   public String getResourcesLib(String key) {
     return l.getMessageLib(getClass(), key);
   }
}
