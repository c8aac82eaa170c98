/*
 * Keeps an in-memory queue of point-of-sale lines, one row per draft sale. Each row holds a line
 * number, a date, a unique line id, display info and a POSLineData object. getInstance lazily
 * builds one shared instance and loads the draft sales of the current active session. load
 * rebuilds the queue from the sale and bp tables, while enqueue and dequeue add or remove single
 * lines. lineIdList mirrors the lineid column and is what checkUniqueId consults, so every change
 * to the dataset's rows is paired with the same change to the list.
 */
package com.galdenix.bee.ui.listimpl;

import com.galdenix.bee.bl.ActivePossesMgr;
import com.galdenix.bee.bl.Reg;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.list.exception.LineObjectUniqueIdException;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.sql.Date;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class POSLine extends BSimpleData implements ResourceGetter {

  private static final Logger logger = LoggerFactory.getLogger(POSLine.class);
  private static POSLine singleton;
  private final LocaleInstance locale = LocaleInstance.getInstance();
  /**
   * Ids of the rows now in the dataset, used for duplicate checks without scanning the dataset.
   */
  private final ArrayList<String> lineIdList = new ArrayList<>();
  /**
   * Lines added since the last load; enqueue increments it and then uses it as the new line
   * number.
   */
  private int lineCounter = 0;
  /**
   * Lookup row over lineid only, reused by dequeue.
   */
  private DataRow findRow;
  /**
   * Query dataset reused across loads; it is closed before its query is replaced.
   */
  private final QueryDataSet qds = new QueryDataSet();

  public POSLine() {
    super("posline", "lineid");
    initBTable();
  }

  private void initBTable() {
    Column[] cols = {
      new Column("linenumber", getResourcesUI("col.linenumber", "No."), Variant.SHORT),
      new Column("linedate", getResourcesUI("col.linedate", "Tanggal"), Variant.DATE),
      new Column("lineid", getResourcesUI("col.lineid", "Id"), Variant.STRING),
      new Column("lineinfo", getResourcesUI("col.lineinfo", "Info"), Variant.STRING),
      new Column("linedata", getResourcesUI("col.linedata", "Data"), Variant.OBJECT)
    };
    createDataSet(cols);
    dataset.open();
    findRow = new DataRow(dataset, "lineid");
  }

  /**
   * Synchronized so that concurrent first calls create and load a single instance, using the
   * session number from ActivePossesMgr.
   */
  public synchronized static POSLine getInstance() {
    if (singleton == null) {
      singleton = new POSLine();
      singleton.load(ActivePossesMgr.getInstance().getCurrentActivePosses());
    }
    return singleton;
  }

  public void checkUniqueId(String lineId) throws LineObjectUniqueIdException {
    // Linear search over lineIdList; a match throws LineObjectUniqueIdException with a localized
    // message.
    if (lineIdList.indexOf(lineId) >= 0) {
      throw new LineObjectUniqueIdException(getResourcesUI("uniqueid.ex", "Duplicate Id !"));
    }
  }

  public void enqueue(String lineId, Date date, POSLineData data) throws LineObjectUniqueIdException {
    // With no id given, one is built from the POSLINE_PREFIX setting (default "LINE") and the sale
    // number, so sale S-001 gives "LINE: [ S-001 ]".
    String currLineId = lineId != null && lineId.length() > 0 ? lineId
            : String.format("%s: [ %s ]", Reg.getInstance().getValueString("POSLINE_PREFIX", "LINE"), data.getSaleNo());
    //check Unique Id
    checkUniqueId(currLineId);
    //add line
    lineCounter++;

    // The duplicate check runs before the counter increment, so a rejected id leaves lineCounter
    // and the rows unchanged.
    data.setLineId(currLineId);
    DataRow dataRow = new DataRow(getDataSet());
    // Cast to short to match the SHORT column type.
    dataRow.setShort("linenumber", (short) lineCounter);
    dataRow.setString("lineid", currLineId);
    dataRow.setDate("linedate", date);
    dataRow.setString("lineinfo", String.format("{%s:[%s %s]}", data.getSaleNo(), data.getCustId(), data.getCustName()));
    dataRow.setObject("linedata", data);
    lineIdList.add(currLineId);
    getDataSet().addRow(dataRow);
  }

  public void dequeue(String lineId) {
    // Unknown ids are ignored. The id leaves lineIdList only if locate found the row and it was
    // deleted, which keeps the list and the dataset in step.
    if (lineIdList.indexOf(lineId) >= 0) {
      findRow.setString("lineid", lineId);
      if (getDataSet().locate(findRow, Locate.FIRST)) {
        getDataSet().deleteRow();
        lineIdList.remove(lineId);
      }
    }
  }

  public void load(String possesno) {
    // A null or empty session number leaves the current queue untouched.
    if (possesno == null || possesno.length() <= 0) {
      return;
    }

    lineIdList.clear();
    lineCounter = 0;

    getDataSet().deleteAllRows();

    StringBuffer sql = new StringBuffer("SELECT saleno, saledate, salenote, lineinfo, custid, bpname FROM sale"
            + " JOIN bp ON sale.custid=bp.bpid"
            + " WHERE isdraft=TRUE AND ");
    // The session number is quoted with BHelp.QuoteSingle and then placed directly into the SQL
    // text.
    sql.append(String.format("possesno=%s", BHelp.QuoteSingle(possesno)));
    // Rows arrive ordered by sale date and then sale number, and that order fixes their line
    // numbers.
    JBSQL.setORDERBY(sql, "saledate, saleno");

    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();

    int rowCount = qds.getRowCount();
    for (int i = 0; i < rowCount; i++) {
      qds.goToRow(i);

      // The sale's stored lineinfo becomes the line id; when it is empty, the same prefix form as
      // in enqueue is used.
      String lineId = qds.getString("lineinfo");

      if (lineId == null || lineId.length() <= 0) {
        lineId = String.format("%s: [ %s ]", Reg.getInstance().getValueString("POSLINE_PREFIX", "LINE"), qds.getString("saleno"));
      }

      DataRow dr = new DataRow(getDataSet());
      // Numbers restart at 1 here, and lineCounter was reset above, so enqueue continues after
      // the reloaded rows.
      dr.setShort("linenumber", (short) (i + 1));
      dr.setString("lineid", lineId);
      dr.setDate("linedate", qds.getDate("saledate"));
      dr.setString("lineinfo", String.format("{%s:[%s %s]}", qds.getString("saleno"), qds.getString("custid"), qds.getString("bpname")));
      POSLineData line = new POSLineData(lineId, qds.getString("saleno"), qds.getString("custid"), qds.getString("bpname"));
      dr.setObject("linedata", line);
      getDataSet().addRow(dr);
      lineCounter++;
      lineIdList.add(lineId);
    }
  }

  @Override
  public String getResourcesUI(String key, String defaultValue) {
    return locale.getMessageUI(this.getClass(), key, defaultValue);
  }

  @Override
  public String getResourcesUI(String key) {
    return locale.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return null;
  }

  @Override
  public String getResourcesLib(String key) {
    return null;
  }
}
