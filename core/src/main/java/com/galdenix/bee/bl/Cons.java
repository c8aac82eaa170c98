/*
 * Models the cons master record, keyed by consno, with 71 columns covering party ids, amounts,
 * status and audit fields. The constructor marks ten columns as calculated and registers the
 * object as calc-field and column-change listener before opening the dataset. calcFields fills
 * those columns per row from the shared Cmp and City records plus a database query for the due
 * date. validate and changed work as a pair: validate remembers the old values of others and
 * canvasid and can veto a crcid change, and changed then publishes old and new values as property
 * changes.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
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
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class Cons extends BTSMaster implements ColumnChangeListener,
      CalcFieldsListener, ResourceGetter {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(Cons.class);
  private QueryDataSet ds = new QueryDataSet();
  LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Holds the others value seen in validate before an edit, so changed can report it as the old
   * value; starts at zero.
   */
  private BigDecimal oldOthers = BigDecimal.ZERO;
  /**
   * Last non-null canvasid seen before an edit; null until one is recorded.
   */
  private String oldCanvasID;
  /**
   * Optional; while null, crcid changes are never checked.
   */
  private CrcChangeHandler crcHandler;

  public Cons() {
    super(DM.getDM(), "cons", "consno");

    // Indexes 52 to 61 are calculated columns filled by calcFields. Indexes 64 to 70 use their raw
    // names as captions instead of resource labels.
    Column[] cols = new Column[71];
    cols[0] = new Column("consno", getResourcesBL("col.consno"), Variant.STRING);
    cols[1] = new Column("consdate", getResourcesBL("col.consdate"), Variant.DATE);
    cols[2] = new Column("constype", getResourcesBL("col.constype"), Variant.STRING);
    cols[3] = new Column("consno2", getResourcesBL("col.consno2"), Variant.STRING);
    cols[4] = new Column("fisrate", getResourcesBL("col.fisrate"), Variant.BIGDECIMAL);
    cols[5] = new Column("custid", getResourcesBL("col.custid"), Variant.STRING);
    cols[6] = new Column("saletype", getResourcesBL("col.saletype"), Variant.STRING);
    cols[7] = new Column("posid", getResourcesBL("col.posid"), Variant.STRING);
    cols[8] = new Column("empid", getResourcesBL("col.empid"), Variant.STRING);
    cols[9] = new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING);
    cols[10] = new Column("srepid", getResourcesBL("col.srepid"), Variant.STRING);
    cols[11] = new Column("topid", getResourcesBL("col.topid"), Variant.STRING);
    cols[12] = new Column("whid", getResourcesBL("col.whid"), Variant.STRING);
    cols[13] = new Column("cashid", getResourcesBL("col.cashid"), Variant.STRING);
    cols[14] = new Column("taxid", getResourcesBL("col.taxid"), Variant.STRING);
    cols[15] = new Column("canvasid", getResourcesBL("col.canvasid"), Variant.STRING);
    cols[16] = new Column("sono", getResourcesBL("col.sono"), Variant.STRING);
    cols[17] = new Column("shipid", getResourcesBL("col.shipid"), Variant.STRING);
    cols[18] = new Column("duedays", getResourcesBL("col.duedays"), Variant.SHORT);
    cols[19] = new Column("billto", getResourcesBL("col.billto"), Variant.STRING);
    cols[20] = new Column("shipto", getResourcesBL("col.shipto"), Variant.STRING);
    cols[21] = new Column("shipdtime", getResourcesBL("col.shipdtime"), Variant.TIMESTAMP);
    cols[22] = new Column("shipstatus", getResourcesBL("col.shipstatus"), Variant.STRING);
    cols[23] = new Column("istaxed", getResourcesBL("col.istaxed"), Variant.BOOLEAN);
    cols[24] = new Column("taxinc", getResourcesBL("col.taxinc"), Variant.BOOLEAN);
    cols[25] = new Column("excrate", getResourcesBL("col.excrate"), Variant.BIGDECIMAL);
    cols[26] = new Column("costtot", getResourcesBL("col.costtot"), Variant.BIGDECIMAL);
    cols[27] = new Column("subtotal", getResourcesBL("col.subtotal"), Variant.BIGDECIMAL);
    cols[28] = new Column("discexp", getResourcesBL("col.discexp"), Variant.STRING);
    cols[29] = new Column("discamt", getResourcesBL("col.discamt"), Variant.BIGDECIMAL);
    cols[30] = new Column("taxamt", getResourcesBL("col.taxamt"), Variant.BIGDECIMAL);
    cols[31] = new Column("freight", getResourcesBL("col.freight"), Variant.BIGDECIMAL);
    cols[32] = new Column("others", getResourcesBL("col.others"), Variant.BIGDECIMAL);
    cols[33] = new Column("total", getResourcesBL("col.total"), Variant.BIGDECIMAL);
    cols[34] = new Column("paidamt", getResourcesBL("col.paidamt"), Variant.BIGDECIMAL);
    cols[35] = new Column("consnote", getResourcesBL("col.consnote"), Variant.STRING);
    cols[36] = new Column("consstatus", getResourcesBL("col.consstatus"), Variant.STRING);
    cols[37] = new Column("reftype", getResourcesBL("col.reftype"), Variant.STRING);
    cols[38] = new Column("refno", getResourcesBL("col.refno"), Variant.STRING);
    cols[39] = new Column("paystatus", getResourcesBL("col.paystatus"), Variant.STRING);
    cols[40] = new Column("crtby", getResourcesBL("col.crtby"), Variant.STRING);
    cols[41] = new Column("crtdate", getResourcesBL("col.crtdate"), Variant.TIMESTAMP);
    cols[42] = new Column("updby", getResourcesBL("col.updby"), Variant.STRING);
    cols[43] = new Column("upddate", getResourcesBL("col.upddate"), Variant.TIMESTAMP);
    cols[44] = new Column("chkby", getResourcesBL("col.chkby"), Variant.STRING);
    cols[45] = new Column("aprby", getResourcesBL("col.aprby"), Variant.STRING);
    cols[46] = new Column("syncdate", getResourcesBL("col.syncdate"), Variant.TIMESTAMP);
    cols[47] = new Column("active", getResourcesBL("col.active"), Variant.BOOLEAN);
    cols[48] = new Column("tstatus", getResourcesBL("col.tstatus"), Variant.STRING);
    cols[49] = new Column("_xt", getResourcesBL("col._xt"), Variant.BOOLEAN);
    cols[50] = new Column("perid", getResourcesBL("col.perid"), Variant.STRING);
    cols[51] = new Column("branchid", getResourcesBL("col.branchid"), Variant.STRING);
    cols[52] = new Column("expdate", getResourcesBL("col.expdate"), Variant.DATE);
    cols[53] = new Column("cmpname", getResourcesBL("col.cmpname"), Variant.STRING);
    cols[54] = new Column("cmpownername", getResourcesBL("col.cmpownername"), Variant.STRING);
    cols[55] = new Column("cmpaddr", getResourcesBL("col.cmpaddr"), Variant.STRING);
    cols[56] = new Column("cmpphone", getResourcesBL("col.cmpphone"), Variant.STRING);
    cols[57] = new Column("cmpcity", getResourcesBL("col.cmpcity"), Variant.STRING);
    cols[58] = new Column("cmptaxregno", getResourcesBL("col.cmptaxregno"), Variant.STRING);
    cols[59] = new Column("cmpvatregno", getResourcesBL("col.cmpvatregno"), Variant.STRING);
    cols[60] = new Column("cmpvatregdate", getResourcesBL("col.cmpvatregdate"), Variant.DATE);
    cols[61] = new Column("formserno", getResourcesBL("col.formserno"), Variant.STRING);
    cols[62] = new Column("islocked", getResourcesBL("col.islocked"), Variant.BOOLEAN);
    cols[63] = new Column("isdraft", getResourcesBL("col.isdraft"), Variant.BOOLEAN);

    cols[64] = new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL);
    cols[65] = new Column("basetaxamt", "basetaxamt", Variant.BIGDECIMAL);
    cols[66] = new Column("basftaxamt", "basftaxamt", Variant.BIGDECIMAL);
    cols[67] = new Column("basediscamt", "basediscamt", Variant.BIGDECIMAL);
    cols[68] = new Column("basetotal", "basetotal", Variant.BIGDECIMAL);
    cols[69] = new Column("ismemorized", "ismemorized", Variant.BOOLEAN);
    cols[70] = new Column("memorizednote", "memorizednote", Variant.STRING);

    createDataSet(cols);
    // The calc flags are applied by name through this map, so they follow the columns even if the
    // array is reordered.
    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    JBSQL.setCalc((Column) hm.get("expdate"));
    JBSQL.setCalc((Column) hm.get("cmpname"));
    JBSQL.setCalc((Column) hm.get("cmpownername"));
    JBSQL.setCalc((Column) hm.get("cmpaddr"));
    JBSQL.setCalc((Column) hm.get("cmpphone"));
    JBSQL.setCalc((Column) hm.get("cmpcity"));
    JBSQL.setCalc((Column) hm.get("cmptaxregno"));
    JBSQL.setCalc((Column) hm.get("cmpvatregno"));
    JBSQL.setCalc((Column) hm.get("cmpvatregdate"));
    JBSQL.setCalc((Column) hm.get("formserno"));

    // Listeners are added before open; a failure is only logged, so construction continues without
    // the listener that failed to register.
    try {
      dataset.addCalcFieldsListener(this);
      dataset.addColumnChangeListener(this);
    } catch (DataSetException ex) {
      logger.error("DataSet Exception", ex);
    } catch (TooManyListenersException ex) {
      logger.error("TooManyListenerException", ex);
    }

    // Opening comes last so the calculated flags and listeners are in place before any row is
    // read.
    dataset.open();
  }

  /**
   * Lets the database add term days to the sale date: String.valueOf gives the date as yyyy-mm-dd,
   * so a 30-day term runs select date('yyyy-mm-dd') +30 and the single result column is returned.
   */
  private Date getDueDate(Date saledate, int term) {
    String aa = "date('" + String.valueOf(saledate) + "') +" + String.valueOf(term);
    QueryDataSet q = new QueryDataSet();
    String sql = "select " + aa;
    q.setQuery(new QueryDescriptor(DM.getDM().getDatabase(), sql));
    q.open();
    // Each call opens a fresh query, and the finally block closes it after column 0 is read, even
    // if reading fails.
    try {
      return q.getDate(0);
    } finally {
      q.close();
    }
  }

  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column,
        Variant variant) {

    // bypass is inherited; while it is set, no old values are recorded and no events fire.
    if (bypass) {
      return;
    }

    String columnName = column.getColumnName();
    // handleColumnChanged comes from BTSMaster; when it returns true, the property changes below
    // are skipped.
    if (!handleColumnChanged(dataSet, column, variant)) {
      if ("others".equalsIgnoreCase(columnName)) {
        // The dataset's ColumnChangeListener calls validate before a change and changed after it,
        // so oldOthers here is the pre-edit value and the current value is the new one.
        firePropertyChange("others", this.oldOthers,
              dataSet.getBigDecimal(columnName));
      } else if ("canvasid".equalsIgnoreCase(columnName)) {
        firePropertyChange("canvasid", this.oldCanvasID,
              dataSet.getString(columnName));
      }
    }
  }

  public void validate(DataSet dataSet, com.borland.dx.dataset.Column column,
        Variant variant) throws
        Exception, DataSetException {
    if (bypass) {
      return;
    }

    String columnName = column.getColumnName();
    // As in changed, a true result from handleValidate skips the local tracking and the crcid
    // check.
    if (!handleValidate(dataSet, column, variant)) {
      if ("others".equalsIgnoreCase(columnName)) {
        this.oldOthers = dataSet.getBigDecimal(columnName);
      } else if ("canvasid".equalsIgnoreCase(columnName)) {
        // A null current canvasid is not recorded, so oldCanvasID keeps the last non-null value
        // and changed may report it as the old one.
        if (dataSet.isNull(columnName)) {
          return;
        }
        this.oldCanvasID = dataSet.getString(columnName);
      } else if ("crcid".equalsIgnoreCase(columnName)) {
        // A currency switch is questioned only when a handler is set, the value really differs and
        // detail rows exist; for example, changing crcid with 3 detail rows asks proceedChange.
        if (crcHandler != null &&
              !dataSet.getString(columnName).equals(variant.getString()) &&
              crcHandler.getDetailCount() > 0) {
          if (!crcHandler.proceedChange()) {
            // Throwing from validate rejects the edit, so the column keeps its current currency.
            throw new IllegalArgumentException("Not Allowed to continue");
          }
        }
      }
    }
  }

  /**
   * Runs for every row the dataset calculates, so each row triggers one due-date query; the
   * company fields come from whatever row the shared Cmp dataset is positioned on.
   */
  public void calcFields(ReadRow readRow, DataRow dataRow, boolean b) {
    DataSet drcmp = Cmp.getInstance().getDataSet();
    dataRow.setDate("expdate",
          getDueDate(readRow.getDate("consdate"), readRow.getShort("duedays")));
    dataRow.setString("cmpname", drcmp.getString("cmpname"));
    dataRow.setString("cmpownername", drcmp.getString("ownername"));
    dataRow.setString("cmpaddr", drcmp.getString("cmpaddr"));
    dataRow.setString("cmpphone", drcmp.getString("phone"));
    // City ids map to names through the shared City table, which gives an empty string for an
    // unknown id.
    dataRow.setString("cmpcity",
          City.getInstance().getCityName(drcmp.getString("cityid")));
    dataRow.setString("cmptaxregno", drcmp.getString("taxregno"));
    dataRow.setString("cmpvatregno", drcmp.getString("vatregno"));
    dataRow.setDate("cmpvatregdate", drcmp.getDate("vatregdate"));
    dataRow.setString("formserno", drcmp.getString("formserno"));
  }

  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }
  
  /**
   * Set the handler before users edit crcid; without it the detail-count check in validate is
   * skipped.
   */
  public void setCrcHandler(CrcChangeHandler crcHandler) {
    this.crcHandler = crcHandler;
  }
}
