/*
 * Holds the detail rows of a point rule in the "pointruled" table, keyed by rule number, type and
 * value, where the type tells what the value refers to: a branch, brand, item or item group
 * (BRANCH, BRAND, ITEM, ITEMGRP1). A calculated column valuename shows the description of the
 * value, looked up in the matching shared table when the row's calculated fields are computed. The
 * object listens to its own dataset for calculated fields, column changes and row posting, all
 * registered in initTable before the dataset is opened. PoinRuleTrans attaches it as the detail of
 * a rule and deletes rows by type before saving.
 */
package com.galdenix.bee.poinloyalti.bl;

import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Brand;
import com.galdenix.bee.bl.ItGrp;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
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

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PoinRuleD extends BTable implements ResourceGetter, CalcFieldsListener, ColumnChangeListener, DataChangeListener {

  private final LocaleInstance l = LocaleInstance.getInstance();
  private static final Logger LOGGER = LoggerFactory.getLogger(PoinRuleD.class);

  public PoinRuleD() {
    super(BDM.getDefault(), "pointruled", "poinruleno, type, value");
    initTable();
  }

  private void initTable() {
    Column[] cols = new Column[]{
      new Column("poinruleno", "poinruleno", Variant.STRING),
      new Column("type", "type", Variant.STRING),
      new Column("value", "value", Variant.STRING),
      new Column("valuename", "valuename", Variant.STRING),};
    cols = addAdditionalColumn(cols);
    createDataSet(cols);
    // The columns are mapped by name so that valuename can be handed to JBSQL.setCalc; calcFields
    // below is what fills it.
    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    JBSQL.setCalc((Column) hm.get("valuename"));

    setOrderBy("poinruleno, type, value");
    try {
      dataset.addCalcFieldsListener(this);
      dataset.addColumnChangeListener(this);
      dataset.addDataChangeListener(this);
    } catch (DataSetException ex) {
      LOGGER.error("DataSet Exception", ex);
    } catch (TooManyListenersException ex) {
      LOGGER.error("TooManyListenerException", ex);
    }

    dataset.open();
  }

  /**
   * Types are compared case-insensitively and only these four get a description; for any other
   * type valuename is left unset.
   */
  @Override
  public void calcFields(ReadRow rr, DataRow dr, boolean bln) {

    if (rr.getString("type").equalsIgnoreCase("BRANCH")) {
      dr.setString("valuename", Branch.getInstance().getDesc(rr.getString("value")));
    } else if (rr.getString("type").equalsIgnoreCase("BRAND")) {
      dr.setString("valuename", Brand.getInstance().getBrandName(rr.getString("value")));
    } else if (rr.getString("type").equalsIgnoreCase("ITEM")) {
      dr.setString("valuename", ItemList.getInstance().getItemDesc(rr.getString("value")));
    } else if (rr.getString("type").equalsIgnoreCase("ITEMGRP1")) {
      dr.setString("valuename", ItGrp.getInstance().getDesc(rr.getString("value")));
    }

  }

  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(PoinRuleD.class, key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(PoinRuleD.class, key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(PoinRuleD.class, key);
  }

  @Override
  public void validate(DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt) throws Exception, DataSetException {
  }

  /**
   * Scans rows from the first, comparing type and value case-insensitively. It moves the dataset
   * cursor, leaving it on the match or on the last row, and returns false on an empty dataset.
   */
  public boolean isExist(String type, String code) {
    boolean exist = false;
    getDataSet().first();
    for (int i = 0; i < getDataSet().getRowCount(); i++) {
      getDataSet().goToRow(i);

      if (getDataSet().getString("type").equalsIgnoreCase(type) && getDataSet().getString("value").equalsIgnoreCase(code)) {
        exist = true;
        break;
      }
    }
    return exist;
  }

  /**
   * Called when a row is posted; a row whose value is null or zero-length is passed to emptyRow.
   */
  @Override
  public void postRow(DataChangeEvent dce) throws Exception {
    if (getDataSet().isNull("value") || getDataSet().getString("value").length() == 0) {
      getDataSet().emptyRow();
    }
  }

  @Override
  public void dataChanged(DataChangeEvent dce) {
  }

  /**
   * Reports each edit of value as a "value" property change with null as the old value, unless
   * bypass is set.
   */
  @Override
  public void changed(DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt) {
    if (bypass) {
      return;
    }

    if (column.getColumnName().equalsIgnoreCase("value")) {
      firePropertyChange("value", null, ds.getString("value"));
    }
  }

}
