/*
 * Models work-order detail lines in table "wod", keyed by wono and wodno, and reacts when a line's
 * item id is replaced. The dataset calls validate before a value is stored and changed after it.
 * validate records whether the incoming itemid differs from the current one, and changed acts only
 * on that flag. The action may resolve a barcode, rejects items that ItemList does not report as
 * manufactured, then fills unit and qty and posts the row. calcFields supplies itemdesc for each
 * row, and postRow empties rows that have no item id.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BArrayString;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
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

public class WOD extends BTable implements ColumnChangeListener,
        CalcFieldsListener, DataChangeListener, ResourceGetter {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(WOD.class);
  /**
   * Server column names whose edits are inspected; of these, only itemid triggers any work.
   */
  String[] _colwatch = {"itemid", "qty", "unit"};
  BArrayString colwatch = new BArrayString(_colwatch);
  /**
   * Guard set for the length of validate, so a nested validate call returns without touching
   * isItemIDChanged.
   */
  boolean data_change = false;
  /**
   * Written by validate and read by the changed call that follows. Any validate on a watched
   * column resets it to false first.
   */
  boolean isItemIDChanged;
  LocaleInstance l = LocaleInstance.getInstance();  

  public WOD() {
    super(DM.getDM(), "wod", "wono, wodno");
    Column[] cols = new Column[]{
      new Column("wono", getResourcesBL("col.wono"), Variant.STRING),
      new Column("wodno", getResourcesBL("col.wodno"), Variant.SHORT),
      new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
      new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING),      
      new Column("pid", getResourcesBL("col.pid"), Variant.STRING),
      new Column("qty", getResourcesBL("col.qty"), Variant.BIGDECIMAL),
      new Column("unit", getResourcesBL("col.unit"), Variant.STRING),
      new Column("qtyx", getResourcesBL("col.qtyx"), Variant.BIGDECIMAL),
      new Column("qtydone", getResourcesBL("col.qtydone"), Variant.BIGDECIMAL),
      new Column("reqdate", getResourcesBL("col.reqdate"), Variant.DATE),
      new Column("custpono", getResourcesBL("col.custpono"), Variant.STRING),
      new Column("deono", getResourcesBL("col.deono"), Variant.STRING),
      new Column("sono", getResourcesBL("col.sono"), Variant.STRING),
      new Column("wodnote", getResourcesBL("col.wodnote"), Variant.STRING),
      new Column("scheddate", getResourcesBL("col.scheddate"), Variant.DATE),
      new Column("schedtime", getResourcesBL("col.schedtime"), Variant.TIME),
      new Column("beproceed", getResourcesBL("col.beproceed"),
              Variant.BOOLEAN)
    };
    BLUtil.setDataPreferredOrdinal(cols);
    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    // itemdesc is given to JBSQL.setCalc, and its value comes from calcFields.
    JBSQL.setCalc((Column) hm.get("itemdesc"));
    ((Column) hm.get("beproceed")).setResolvable(false);
    ((Column) hm.get("beproceed")).setVisible(0);
    ((Column) hm.get("scheddate")).setVisible(0);
    ((Column) hm.get("schedtime")).setVisible(0);
    createDataSet(cols);
    try {
      // All three listeners must be attached for the itemdesc lookup, the item-change handling and
      // postRow to run. Errors are only printed.
      dataset.addCalcFieldsListener(this);
      dataset.addColumnChangeListener(this);
      dataset.addDataChangeListener(this);
    } catch (DataSetException ex) {
      ex.printStackTrace();
    } catch (TooManyListenersException ex) {
      ex.printStackTrace();
    }
    dataset.open();
  }

  public void changed(DataSet dataSet, Column column, Variant variant) {
    if (bypass) {
      return;
    }
    if (colwatch.isExist(column.getServerColumnName())) {
      if (column.getColumnName().equalsIgnoreCase("itemid")) {
        // Skips the handling when validate found the new itemid equal to the old one, so retyping
        // the same id leaves unit and qty alone.
        if (isItemIDChanged) {
          ItemID_Changed(dataSet, column, variant);
        }
      }
    }
  }

  public void validate(DataSet dataSet, Column column, Variant variant) throws
          Exception, DataSetException {
    if (data_change || bypass) {
      return;
    }
    data_change = true;
    isItemIDChanged = false;
    // check if value is changed
    if (colwatch.isExist(column.getServerColumnName())) {
      if (column.getColumnName().equalsIgnoreCase("ItemID")) {
        // Compares the stored value with the incoming one, case-sensitively. For example, "A01"
        // replaced by "a01" counts as a change.
        if (!dataSet.getString("itemid").equals(variant.getString())) {
          isItemIDChanged = true;
        }
      }            
    }
    data_change = false;
  }

  public void calcFields(ReadRow readRow, DataRow dataRow, boolean b) {
    // Looks up the description from ItemList for each row's itemid.
    dataRow.setString("itemdesc",
                      ItemList.getInstance().getItemDesc(readRow.getString("itemid")));
  }

  public void postRow(DataChangeEvent dataChangeEvent) throws Exception {    
    // A line posted with a null or empty itemid has emptyRow called on it instead of keeping its
    // other fields.
    if (getDataSet().isNull("itemid") ||
        getDataSet().getString("itemid").length() <= 0) {
      getDataSet().emptyRow();
    }
  }

  public void dataChanged(DataChangeEvent dataChangeEvent) {    

  }
  
  private void ItemID_Changed(DataSet dataSet, Column column, Variant variant) {    
    String itemid = variant.getString();    
    // With the USE_BC registry flag on, the typed value is treated as a barcode and swapped for
    // the item id ItemList resolves. Later checks use the resolved id.
    if (Reg.getInstance().getValueBoolean("USE_BC")) {
      itemid = ItemList.getInstance().getItemIDByBarCode(itemid);
      this.setString("itemid", itemid);
    }

    // Items that ItemList does not report as manufactured are cleared from the row, and unit and
    // qty are left untouched.
    if (!ItemList.getInstance().isMfg(itemid)) {
      this.setString("itemid", null);
      return;
    }

    if (column.getColumnName().equalsIgnoreCase("itemid")) {
      // The unit is looked up from the resolved itemid. Qty is reset to 1 and the row is posted
      // immediately.
      dataSet.setString("unit",
                        ItemList.getInstance().getUnit1(itemid));
      dataSet.setBigDecimal("qty", BigDecimal.ONE);
      dataSet.post();

    }
  }
  
  @Override
  public String getResourcesUI(String key) {
    // All three resource lookups are resolved for WOD.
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
