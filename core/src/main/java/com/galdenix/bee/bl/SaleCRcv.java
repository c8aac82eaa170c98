/*
 * Presents a sale's receipt lines as a table-backed dataset. Construction defines the receipt
 * columns, hides the key and lookup-id columns, and marks three description columns as calculated.
 * It then builds and opens the dataset with this object registered as both its calc-fields and
 * column-change listener. On each row, calcFields fills the descriptions from the Cash, RcvType
 * and Edc lookups. A change of receipt type posts the row, and a change of amount is forwarded to
 * property listeners.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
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

import org.slf4j.LoggerFactory;

public class SaleCRcv extends BTable implements CalcFieldsListener,
    ColumnChangeListener, ResourceGetter {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(SaleCRcv.class);

  /**
   * Shared locale lookup used by the resource getters; field initializers run before initBTable,
   * so the column titles can already use it.
   */
  private LocaleInstance l = LocaleInstance.getInstance();

  public SaleCRcv() {
    // Binds to the default BDM, table "salecrcv", with "saleno" as key and passed to setOrderBy
    // below.
    super(BDM.getDefault(), "salecrcv", "saleno");
    initBTable();
  }

  private void initBTable() {
    Column[] cols = {
        new Column("saleno", getResourcesBL("col.saleno"), Variant.STRING),
        new Column("rcvtype", getResourcesBL("col.rcvtype"), Variant.STRING),
        new Column("cashid", getResourcesBL("col.cashid"), Variant.STRING),
        new Column("cashdesc", getResourcesBL("col.cashid"), Variant.STRING),
        new Column("edcname", getResourcesBL("col.edcname"), Variant.STRING),
        new Column("rcvtypedesc", getResourcesBL("col.rcvtypedesc"), Variant.STRING),
        new Column("edcid", getResourcesBL("col.edcid"), Variant.STRING),
        new Column("rcvamt", getResourcesBL("col.rcvamt"), Variant.BIGDECIMAL),
        new Column("cardno", getResourcesBL("col.cardno"), Variant.STRING),
        new Column("trefno", getResourcesBL("col.trefno"), Variant.STRING),
        new Column("cctype", getResourcesBL("col.cctype"), Variant.STRING),
        new Column("salecrcvdesc", getResourcesBL("col.salecrcvdesc"),
                   Variant.STRING),
        new Column("salecrcvnote", getResourcesBL("col.salecrcvnote"),
                   Variant.STRING),
        new Column("mdrexp", getResourcesBL("col.mdrexp"), Variant.STRING),
        new Column("mdramt", getResourcesBL("col.mdramt"), Variant.BIGDECIMAL),
        new Column("mdraccno", getResourcesBL("col.mdraccno"), Variant.STRING),
        new Column("surcexp", getResourcesBL("col.surcexp"), Variant.STRING),
        new Column("surcamt", getResourcesBL("col.surcamt"), Variant.BIGDECIMAL),
        new Column("surcaccno", getResourcesBL("col.surcaccno"),
                   Variant.STRING)
    };

    // May extend the column array; the fixed indexes below refer to the literal order above.
    cols = addAdditionalColumn(cols);

    //Hide key and lookup id columns
    cols[0].setVisible(0);
    // In that order, 1 is rcvtype, 2 is cashid, 3 is cashdesc and 6 is edcid.
    cols[1].setVisible(0);
    cols[2].setVisible(0);
    cols[3].setVisible(0);
    cols[6].setVisible(0);

    // Keyed by column name, so the calculated columns are found without counting positions.
    HashMap hm = JBSQL.ColumnsToHashMap(cols);

    // These three columns get their values from calcFields below rather than from stored data.
    JBSQL.setCalc((com.borland.dx.dataset.Column) hm.get("cashdesc"));
    JBSQL.setCalc((com.borland.dx.dataset.Column) hm.get("rcvtypedesc"));
    JBSQL.setCalc((com.borland.dx.dataset.Column) hm.get("edcname"));

    setOrderBy("saleno");
    createDataSet(cols);

    // Listeners can only be attached once createDataSet has built the dataset; a failure is only
    // logged, and the dataset still opens without that listener.
    try {
      dataset.addCalcFieldsListener(this);
      dataset.addColumnChangeListener(this);
    } catch (DataSetException ex) {
      logger.error("DataSet Exception", ex);
    } catch (TooManyListenersException ex) {
      logger.error("TooManyListenerException", ex);
    }

    // Opened last, so listeners are in place before rows are loaded.
    dataset.open();
  }

  @Override
  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
    // A new receipt type commits the current row at once.
    if (column.getColumnName().equalsIgnoreCase("rcvtype")) {
      dataset.post();
    }
    if (column.getColumnName().equalsIgnoreCase("rcvamt")) {
      // Reports the new amount with a null old value, read back from the dataset rather than taken
      // from the variant.
      firePropertyChange("rcvamt", null, dataset.getBigDecimal("rcvamt"));
    }

  }

  /**
   * No checks here, so every column change is accepted.
   */
  @Override
  public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws
      Exception, DataSetException {
  }

  private void setCash() {
    if (getDataSet().getString("rcvtype").equalsIgnoreCase("CASH")) {
      getDataSet().setString("cashid",
                             Reg.getInstance().getValueString("POS_CASH"));
    }
    if (getDataSet().getString("rcvtype").equalsIgnoreCase("CARD")) {
      getDataSet().setString("cashid",
                             Reg.getInstance().getValueString("POS_CASH"));
    }
  }

  /**
   * Each description is looked up from the id on the row being read and written to the output row.
   */
  @Override
  public void calcFields(ReadRow readRow, DataRow dataRow, boolean b) {
    dataRow.setString("cashdesc",
                      Cash.getInstance().getCashDesc(readRow.getString("cashid")));
    dataRow.setString("rcvtypedesc",
                      RcvType.getInstance().find("rcvtype",
                                                 readRow.getString("rcvtype"),
                                                 "rcvtypedesc"));
    dataRow.setString("edcname",
                      Edc.getInstance().getDesc(readRow.getString("edcid")));
  }

  /**
   * Each getter delegates to the locale instance with this class as the lookup context.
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
}
