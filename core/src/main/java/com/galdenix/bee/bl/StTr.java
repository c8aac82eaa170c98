/*
 * Models the "sttr" table, keyed by sttrno, holding transfer headers that include two warehouse
 * ids, people and organisation fields, status flags and audit stamps. The constructor defines the
 * columns and marks the company and form-serial columns not resolvable. The two warehouse name
 * columns are calculated: the dataset calls calcFields for each row, and calcFields fills them
 * from the WhList instance for the current user. Column change and validation hooks are registered
 * but accept everything. Unlike the singleton tables, each caller constructs its own instance.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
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

public class StTr extends BTable implements ColumnChangeListener, CalcFieldsListener, ResourceGetter {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(StTr.class);
  LocaleInstance l = LocaleInstance.getInstance();

  public StTr() {
    // The connection comes from DM, the table name is "sttr" and the key column is "sttrno";
    // captions come from BL resource keys prefixed "col.".
    super(DM.getDM(), "sttr", "sttrno");
    Column cols[] = new Column[]{
      new Column("sttrno", getResourcesBL("col.sttrno"),
      Variant.STRING),
      new Column("sttrdate", getResourcesBL("col.sttrdate"),
      Variant.DATE),
      new Column("sttrtype", getResourcesBL("col.sttrtype"),
      Variant.STRING),
      new Column("whid1", getResourcesBL("col.whid1"),
      Variant.STRING),
      new Column("whid2", getResourcesBL("col.whid2"),
      Variant.STRING),
      new Column("empid", getResourcesBL("col.empid"),
      Variant.STRING),
      new Column("canvasid", getResourcesBL("col.canvasid"),
      Variant.STRING),
      new Column("sttrnote", getResourcesBL("col.sttrnote"),
      Variant.STRING),
      new Column("sttrstatus", getResourcesBL("col.sttrstatus"),
      Variant.STRING),
      new Column("crtby", getResourcesBL("col.crtby"),
      Variant.STRING),
      new Column("crtdate", getResourcesBL("col.crtdate"),
      Variant.TIMESTAMP),
      new Column("updby", getResourcesBL("col.updby"),
      Variant.STRING),
      new Column("upddate", getResourcesBL("col.upddate"),
      Variant.TIMESTAMP),
      new Column("_xt", getResourcesBL("col._xt"),
      Variant.BOOLEAN),
      new Column("perid", getResourcesBL("col.perid"),
      Variant.STRING),
      new Column("deptid", getResourcesBL("col.deptid"),
      Variant.STRING),
      new Column("prjid", getResourcesBL("col.prjid"),
      Variant.STRING),
      new Column("branchid", getResourcesBL("col.branchid"),
      Variant.STRING),
      new Column("docno", getResourcesBL("col.docno"),
      Variant.STRING),
      new Column("cmpname", getResourcesBL("col.cmpname"),
      Variant.STRING),
      new Column("cmpownername", getResourcesBL("col.cmpownername"),
      Variant.STRING),
      new Column("cmpaddr", getResourcesBL("col.cmpaddr"),
      Variant.STRING),
      new Column("cmpphone", getResourcesBL("col.cmpphone"),
      Variant.STRING),
      new Column("cmpcity", getResourcesBL("col.cmpcity"),
      Variant.STRING),
      new Column("cmptaxregno", getResourcesBL("col.cmptaxregno"),
      Variant.STRING),
      new Column("cmpvatregno", getResourcesBL("col.cmpvatregno"),
      Variant.STRING),
      new Column("cmpvatregdate", getResourcesBL("col.cmpvatregdate"),
      Variant.DATE),
      new Column("formserno", getResourcesBL("col.formserno"),
      Variant.STRING),
      new Column("whname1", getResourcesBL("col.whname1"),
      Variant.STRING),
      new Column("whname2", getResourcesBL("col.whname2"),
      Variant.STRING),
      new Column("islocked", getResourcesBL("col.islocked"),
      Variant.BOOLEAN),
      new Column("isdraft", getResourcesBL("col.isdraft"),
      Variant.BOOLEAN)
    };
    // The columns are looked up by name in a map, so a name missing from cols would yield null and
    // fail on the setResolvable or setCalc call.
    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    ((Column) hm.get("cmpname")).setResolvable(false);
    ((Column) hm.get("cmpownername")).setResolvable(false);
    ((Column) hm.get("cmpaddr")).setResolvable(false);
    ((Column) hm.get("cmpphone")).setResolvable(false);
    ((Column) hm.get("cmpcity")).setResolvable(false);
    ((Column) hm.get("cmptaxregno")).setResolvable(false);
    ((Column) hm.get("cmpvatregno")).setResolvable(false);
    ((Column) hm.get("cmpvatregdate")).setResolvable(false);
    ((Column) hm.get("formserno")).setResolvable(false);
    // whname1 and whname2 are marked as calculated, so their values come from calcFields rather
    // than from stored table data.
    JBSQL.setCalc(((Column) hm.get("whname1")));
    JBSQL.setCalc(((Column) hm.get("whname2")));
    // Column flags must be set before createDataSet so the dataset is built with them.
    createDataSet(cols);
    // Both listeners are attached before open, so calcFields runs for the rows once they are
    // loaded.
    try {
      dataset.addColumnChangeListener(this);
      dataset.addCalcFieldsListener(this);
    } catch (DataSetException ex) {
      // A failure is only logged and construction continues, leaving the warehouse names unfilled.
      logger.error("DataSet Exception", ex);
    } catch (TooManyListenersException ex) {
      logger.error("TooManyListenerException", ex);
    }
    dataset.open();
  }

  /**
   * Both ColumnChangeListener hooks are empty, so edits to any column pass without checks or side
   * effects.
   */
  @Override
  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
  }

  @Override
  public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
  }

  @Override
  public void calcFields(ReadRow readRow, DataRow dataRow, boolean b) {
    // Each call looks up the WhList instance for the current user's id, then maps whid1 to its
    // name. For example, a row with whid1 "A" and whid2 "B" gets whname1 from getWhName("A") and
    // whname2 from getWhName("B").
    dataRow.setString("whname1", WhList.getInstance(SecMgr.getSecMgr().getUserID()).getWhName(readRow.getString("whid1")));
    dataRow.setString("whname2", WhList.getInstance(SecMgr.getSecMgr().getUserID()).getWhName(readRow.getString("whid2")));
  }

  @Override
  public String getResourcesUI(String key) {
    // Every lookup passes this class to LocaleInstance, so keys resolve per class within the UI,
    // BL or Lib message set.
    return l.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

}
