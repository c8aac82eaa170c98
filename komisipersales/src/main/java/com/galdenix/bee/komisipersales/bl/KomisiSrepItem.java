/*
 * Table model of komisisrepitem rules keyed by sales rep, item and type, shared through one lazily
 * loaded instance. Sales rep names and item descriptions are calculated from the shared lists
 * rather than stored. addNewRow and nonAktif find a rule by its key, then move the cursor to the
 * row with the same ruleid before editing it. Instance changes clear the shared instance so the
 * next getInstance builds and loads a fresh one.
 */
package com.galdenix.bee.komisipersales.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KomisiSrepItem extends BTable implements CalcFieldsListener, DataChangeListener, InstanceObserver {

  private static KomisiSrepItem komisiSrepItem = null;
  private static Logger logger = LoggerFactory.getLogger(KomisiSrepItem.class);

  private DataRow resultRow;
  /**
   * Key columns used to look up an existing rule for a sales rep, item and type.
   */
  private final String[] findExistSrepCols = new String[]{"srepid", "itemid", "type"};
  private DataRow findExistSrepRow;

  public KomisiSrepItem() {
    super(BDM.getDefault(), "komisisrepitem", "srepid,itemid,type");
    Column columns[] = {
      new Column("ruleid", "ruleid", Variant.LONG),
      new Column("srepid", "srepid", Variant.STRING),
      new Column("srepname", "srepname", Variant.STRING),
      new Column("itemid", "itemid", Variant.STRING),
      new Column("itemdesc", "itemdesc", Variant.STRING),
      new Column("type", "type", Variant.STRING),
      new Column("expression", "expression", Variant.STRING),
      new Column("rulereq", "rulereq", Variant.STRING),
      new Column("isactive", "isactive", Variant.BOOLEAN)
    };
    HashMap<String, Column> nationalColumn = JBSQL.ColumnsToHashMap(columns);
    // These two columns are calculated, so calcFields fills them for display from SRepList and
    // ItemList.
    JBSQL.setCalc(nationalColumn.get("srepname"));
    JBSQL.setCalc(nationalColumn.get("itemdesc"));
    BLUtil.setDataPreferredOrdinal(columns);
    createDataSet(columns);

    try {
      dataset.addCalcFieldsListener(this);
      dataset.addDataChangeListener(this);

    } catch (DataSetException ex) {
      ex.printStackTrace();
    } catch (TooManyListenersException ex) {
      ex.printStackTrace();
    }

    // The dataset is opened before the lookup row is built so that row can take its columns.
    dataset.open();
    this.findExistSrepRow = new DataRow(dataset, findExistSrepCols);
  }

  public static synchronized KomisiSrepItem getInstance() {
    if (komisiSrepItem == null) {
      // A failed Load is logged and the instance is not kept, so callers may get an instance with
      // no loaded rows and the next call loads again.
      komisiSrepItem = BTableProvider.createTable(KomisiSrepItem.class);
      try {
        komisiSrepItem.Load();
      } catch (Exception ex) {
        logger.error("", ex);
        KomisiSrepItem unloaded = komisiSrepItem;
        unloaded.initResultRow();
        komisiSrepItem = null;
        return unloaded;
      }
      // Registration lets doUpdate drop the shared instance when instances change.
      InstanceMgr.getInstance().addObserver(komisiSrepItem);
    }
    return komisiSrepItem;
  }

  @Override
  public void calcFields(ReadRow rr, DataRow dr, boolean bln) {
    dr.setString("srepname", SRepList.getInstance().getSRepName(rr.getString("srepid")));
    dr.setString("itemdesc", ItemList.getInstance().getItemDesc(rr.getString("itemid")));
  }

  @Override
  public void doUpdate() {
    // Only the static reference is cleared; code still holding the old object keeps its data until
    // it calls getInstance again.
    komisiSrepItem = null;
  }

  public void Load(String filter, String orm) {
    super.Load(filter, orm);
    this.findExistSrepRow = new DataRow(dataset, findExistSrepCols);
    // lookup copies the matched rule into resultRow, so resultRow must be rebuilt against the
    // loaded dataset before addNewRow or nonAktif.
    this.resultRow = new DataRow(dataset);
  }

  public void Load() {
    super.Load();
    this.resultRow = new DataRow(dataset);
  }

  public void New() {
    super.New();
    DefaultValue();
  }

  public void initResultRow() {
    resultRow = new DataRow(dataset);
  }

  public void addNewRow(String srepid, String itemid, String type, String rulereq, String exp, String isReplace) {
    findExistSrepRow.setString("srepid", srepid);
    findExistSrepRow.setString("itemid", itemid);
    findExistSrepRow.setString("type", type);
    // lookup copies the first match into resultRow without moving the cursor. That is why the loop
    // below searches for the same ruleid before editing.
    boolean bLocateExisting = dataset.lookup(findExistSrepRow, resultRow, Locate.FIRST);

    // An existing rule is changed only when isReplace is "1"; otherwise it is left as it is and no
    // duplicate is added.
    if ("1".equalsIgnoreCase(isReplace) && bLocateExisting) {

      for (int i = 0; i < dataset.getRowCount(); i++) {
        dataset.goToRow(i);

        if (isResultRow()) {
          dataset.editRow();
          break;
        }
      }

      // Key columns srepid and itemid are kept; the rule is updated in place and made active
      // again.
      dataset.setString("type", type);
      dataset.setString("expression", exp);
      dataset.setString("rulereq", rulereq);
      dataset.setBoolean("isactive", true);

    }

    // A rule not found by key is added as active. ruleid is not set here.
    if (!bLocateExisting) {
      DataRow newrow = new DataRow(dataset);
      newrow.setString("itemid", itemid);
      newrow.setString("srepid", srepid);
      newrow.setString("type", type);
      newrow.setString("expression", exp);
      newrow.setString("rulereq", rulereq);
      newrow.setBoolean("isactive", true);
      dataset.addRow(newrow);
    }
  }

  /**
   * Sets the active flag on the rule found by key; when no rule matches, nothing changes.
   */
  public void nonAktif(String srepid, String itemid, String type, boolean isActive) {
    findExistSrepRow.setString("srepid", srepid);
    findExistSrepRow.setString("itemid", itemid);
    findExistSrepRow.setString("type", type);
    boolean bLocateExisting = dataset.lookup(findExistSrepRow, resultRow, Locate.FIRST);

    if (bLocateExisting) {

      for (int i = 0; i < dataset.getRowCount(); i++) {
        dataset.goToRow(i);

        if (isResultRow()) {
          dataset.editRow();
          break;
        }
      }

      dataset.setBoolean("isactive", isActive);

    } else {
      return;
    }
  }

  private boolean isResultRow() {
    return dataset.getLong("ruleid") == resultRow.getLong("ruleid")
        && dataset.getString("srepid").equals(resultRow.getString("srepid"))
        && dataset.getString("itemid").equals(resultRow.getString("itemid"))
        && dataset.getString("type").equals(resultRow.getString("type"));
  }

  private void DefaultValue() {
    dataset.setString("rulereq", "ITEM");
    dataset.setBoolean("isactive", true);
  }

  @Override
  public void postRow(DataChangeEvent dce) throws Exception {
    // Rows posted without a sales rep are removed rather than kept.
    if (getDataSet().getString("srepid") == null || getDataSet().getString("srepid").length() <= 0) {
      getDataSet().deleteRow();
    }
  }

  @Override
  public void dataChanged(DataChangeEvent dce) {
    // a row was added
    if (dce.getID() == DataChangeEvent.ROW_ADDED) {
      // A newly added row with no sales rep yet gets the defaults: rulereq ITEM and active.
      if (getDataSet().isNull("srepid")) {
        DefaultValue();
      }
    }
  }
}
