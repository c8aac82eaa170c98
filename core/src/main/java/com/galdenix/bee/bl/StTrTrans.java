/*
 * Runs a stock transfer as one master row with its detail lines, from new defaults through
 * validation, a stock check and save. It also exposes the transfer to the memorize and recurring
 * features. An inner adapter on the detail dataset gives each added line the master's number and a
 * line number. Bulk PID import and memorized import switch bypass and dataset events off while
 * they copy rows. Save renumbers lines and wraps any failure, and checkIsLocked reads the OBJID
 * and edit state set beforehand.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.util.memorized.MemorizedCopy;
import com.galdenix.bee.bl.util.memorized.MemorizedException;
import com.galdenix.bee.bl.util.memorized.MemorizedObject;
import com.galdenix.bee.bl.util.memorized.MemorizedSubject;
import com.galdenix.bee.bl.util.memorized.SPMemorizedUtil;
import com.galdenix.bee.bl.util.recurring.RecurringObject;
import java.util.ArrayList;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;

import org.slf4j.LoggerFactory;

public class StTrTrans extends BTrans implements MemorizedObject, MemorizedSubject, RecurringObject {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(StTrTrans.
      class);

  StTr sttr = new StTr();
  StTrD sttrd = BTableProvider.createTable(StTrD.class);
  Canvas canvas = new Canvas();

  LocaleInstance l = LocaleInstance.getInstance();

  public StTrTrans() {
    // Registers the master, the detail, and the stored procedures that create, void and log a
    // transfer under reference type STTR; crtby takes the user at construction time.
    super(DM.getDM(), "STTR", "sttrno", "Mutasi Stock");
    setMaster(sttr);
    addDetail(sttrd);
    setspNew(new spStockTransfer_New());
    setspVoid(new spStockTransfer_Void());
    setspLog(new spLogTrans_New());
    setRefType("STTR");
    setCrtBy(com.galdenix.bee.bl.SecMgr.getSecMgr().getUserID());
    // sttrdadapter is declared further down, but field initializers run before this constructor
    // body, so it is already built here.
    getDataSetDetail().addDataChangeListener(sttrdadapter);
  }

  /**
   * Mode "S" gives sttrtype S in newDefaultValues; any other mode gives C.
   */
  private String ModeSttr = "S";
  /**
   * Holds whether the last cek_QtyInWh call found a shortage in check mode.
   */
  boolean inAuth = false;

  /**
   * Security object id that checkIsLocked tests for the UNLOCK right.
   */
  private String OBJID;
  private BdbState state = new BdbState();
  private SPMemorizedUtil spMemorizedUtil = new SPMemorizedUtil();

  class SttrDAdapter implements DataChangeListener {
    public void dataChanged(DataChangeEvent dataChangeEvent) {
      if (sttrd.isBypass()) {
        return;
      }

      // An added detail row with no sttrno takes the master's number. Its line number is
      // one past the current row of detail 0, which is 0-based, so row 0 gives sttrdno 1.
      if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) {
        if (getDataSetDetail().isNull("sttrno")) {
          getDataSetDetail().setString("sttrno",
                                       getDataSetMaster().getString("sttrno"));
          getDataSetDetail().setShort("sttrdno",
                                      (short) (getDataSetDetail(0).getRow() + 1));
        }

      }

    }

    /**
     * For a valid itemid, resets qty to 1 and unit to the item's first unit.
     */
    public void changed(DataSet dataSet, Column column, Variant variant) {
      if (column.getColumnName().equalsIgnoreCase("itemid")) {
        String itemid = dataSet.getString("itemid");
        if (ItemList.getInstance().isItemValid(itemid)) {
          dataSet.setBigDecimal("qty", BigDecimal.valueOf(1));
          dataSet.setString("unit", ItemList.getInstance().getUnit1(itemid));
        }
      }
    }

    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    }

    public void validate(DataSet dataSet, Column column, Variant variant) throws
        Exception, DataSetException {
    }
  }

  SttrDAdapter sttrdadapter = new SttrDAdapter();

  /**
   * Returns false only when an isLocked column exists and is true, the state is edit, and the user
   * lacks UNLOCK on OBJID. Every other case returns true.
   */
  public boolean checkIsLocked() {
    // hasColumn returns null when the column is missing, and that case counts as not locked.
    boolean status = true;
    if (getDataSetMaster().hasColumn("isLocked") == null)
      status = true;
    else
      if (getDataSetMaster().getBoolean("isLocked"))
        if (state.getState() == BdbState.STATE_EDIT)
          if (SecMgr.getSecMgr().getAuth(OBJID, "UNLOCK")) {
            status = true;
            return status;
          }
          else {
            status = false;
            return status;
          }
      else
        status = true;
    else
      status = true;

    return status;
  }

  public void setOBJID(String OBJID) {
    this.OBJID = OBJID;
  }

  public void setState(int StateType) {
    this.state.setState(StateType);

  }

  public void setMode(String mode) {
    ModeSttr = mode;
  }

  public void newDefaultValues() {
    // Besides the number, date and type, stamps the creation and update fields with the current
    // user and time and sets the active period.
    getDataSetMaster().setString("sttrno", "AUTO");
    getDataSetMaster().setDate("sttrdate", BHelp.getCurrentDate_SQL());
    if (ModeSttr.equalsIgnoreCase("S"))
      getDataSetMaster().setString("sttrtype", "S");
    else
      getDataSetMaster().setString("sttrtype", "C");
    getDataSetMaster().setString("crtby", SecMgr.getSecMgr().getUserID());
    getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
    getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
    getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
    getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());
  }

  /**
   * Fills the current detail row. sttrdno is the cursor position plus one, so a line at row 2 gets
   * 3. The unit is the item's first unit, and qty is left to the two-argument overload.
   */
  public void newAddDetail(String itemid) {
    getDataSetDetail().setString("itemid", itemid);
    getDataSetDetail().setString("sttrno",
                                 getDataSetMaster().getString("sttrno"));
    getDataSetDetail().setShort("sttrdno",
                                (short) (getDataSetDetail().getRow() + 1));
    getDataSetDetail().setString("unit", ItemList.getInstance().getUnit1(itemid));
  }

  public void newAddDetail(String itemid, int newQty) {
    newAddDetail(itemid);
    getDataSetDetail().setBigDecimal("qty", new BigDecimal(newQty));
  }

  /**
   * Copies company name, owner, address, phone, tax and VAT data and the form serial into master
   * print fields, translating the city id to its name.
   */
  public void initPrint() {
    DataSet drcmp = Cmp.getInstance().getDataSet();
    getDataSetMaster().setString("cmpname", drcmp.getString("cmpname"));
    getDataSetMaster().setString("cmpownername", drcmp.getString("ownername"));
    getDataSetMaster().setString("cmpaddr", drcmp.getString("cmpaddr"));
    getDataSetMaster().setString("cmpphone", drcmp.getString("phone"));
    getDataSetMaster().setString("cmpcity",
                                 City.getInstance().getCityName(drcmp.
        getString("cityid")));
    getDataSetMaster().setString("cmptaxregno", drcmp.getString("taxregno"));
    getDataSetMaster().setString("cmpvatregno", drcmp.getString("vatregno"));
    getDataSetMaster().setDate("cmpvatregdate", drcmp.getDate("vatregdate"));
    getDataSetMaster().setString("formserno", drcmp.getString("formserno"));
  }

  public void addBulkPID(Pid pid) {
    // Bypass and disabled events keep the detail adapter and line handlers from renumbering or
    // looking up each inserted row.
    setBypass(true);
    // The cursor position is saved so the finally block can return to the same line.
    int bookmark = getDataSetDetail().getRow();
    enableDataSetEvents(false);
    try {
      int count = pid.getDataSet().getRowCount();
      // Numbering continues after the last existing line: with last sttrdno 4 and three PID rows,
      // the new lines get 5, 6 and 7.
      short laststtrdno = getDetail().getShort_LastRow("sttrdno");
      for (int i = 0; i < count; i++) {
        pid.getDataSet().goToRow(i);

        getDetail().New();
        getDataSetDetail().setString("sttrno",
                                     getDataSetMaster().getString("sttrno"));
        getDataSetDetail().setShort("sttrdno", ++laststtrdno);
        getDataSetDetail().setString("itemid", pid.getString("itemid"));
        getDataSetDetail().setString("pid", pid.getString("pid"));
        getDataSetDetail().setString("unit", pid.getString("unit"));
        getDataSetDetail().setBigDecimal("qty", pid.getBigDecimal("qty"));
      }
    }
    finally {
      // Restored in finally, so a failed copy still turns events back on, returns the cursor and
      // clears bypass.
      enableDataSetEvents(true);
      getDataSetDetail().goToRow(bookmark);
      setBypass(false);
    }
  }

  /**
   * Passes only when canvasid is set and non-empty; otherwise it throws the localized ex.canvasid
   * message.
   */
  public void validateCanvas() throws Exception {
    if (!getDataSetMaster().isNull("canvasid") &&
        getDataSetMaster().getString("canvasid").length() > 0)
      return;
    else
      throw new Exception(getResourcesBL("ex.canvasid"));

  }

  /**
   * Checks master fields in a fixed order: sttrno, sttrdate, sttrtype, whid1, whid2. The first
   * missing field decides the message. After that, the detail must still hold at least one line.
   */
  public void strans_validate() throws Exception {
    if (getDataSetMaster().isNull("sttrno") ||
        getDataSetMaster().getString("sttrno").length() == 0)
      throw new Exception(getResourcesBL("ex.sttrno"));

    if (getDataSetMaster().isNull("sttrdate"))
      throw new Exception(getResourcesBL("ex.sttrdate"));

    if (getDataSetMaster().isNull("sttrtype") ||
        getDataSetMaster().getString("sttrtype").length() == 0)
      throw new Exception(getResourcesBL("ex.sttrtype"));

    if (getDataSetMaster().isNull("whid1") ||
        getDataSetMaster().getString("whid1").length() == 0)
      throw new Exception(getResourcesBL("ex.whid1"));

    if (getDataSetMaster().isNull("whid2") ||
        getDataSetMaster().getString("whid2").length() == 0)
      throw new Exception(getResourcesBL("ex.whid2"));

    // Only the last line is tested. If it has no item it is emptied before the lines are counted.
    getDataSetDetail().last();
    if ( (getDataSetDetail().isNull("itemid") ||
          getDataSetDetail().getString("itemid").length() == 0))
      getDataSetDetail().emptyRow();

    if (getDataSetDetail().getRowCount() == 0) {
      throw new Exception(getResourcesBL("ex.notransaction"));
    }

    // If moving to the first line fails, all lines are discarded and the transfer is reported as
    // empty.
    try {
      getDataSetDetail().first();
    }
    catch (Exception ex) {
      getDataSetDetail().emptyAllRows();
      throw new Exception(getResourcesBL("ex.notransaction"));
    }

    if (getDataSetDetail().getRowCount() == 0) {
      throw new Exception(getResourcesBL("ex.nostock"));
    }
  }

  /**
   * Checks each line whose item has the ispurc flag. The line's quantity is converted to the
   * item's first unit and compared with the stock of that item and pid in source warehouse whid1,
   * and missing stock counts as zero. With check false, a shortage throws a message naming the
   * item and warehouse. The detail cursor is left on the last row.
   */
  public void cek_QtyInWh(boolean check) throws Exception {
    inAuth = false;
    if (!com.galdenix.bee.bl.Reg.getInstance().getValueBoolean("CEK_STOCK"))
      return;

    BigDecimal QtyStock = BigDecimal.ZERO;
    BigDecimal QtySaled = BigDecimal.ZERO;

    if (getDataSetDetail().getRowCount() > 0)
      for (int i = 0; i < getDataSetDetail().rowCount(); i++) {
        getDataSetDetail().goToRow(i);

        if (ItemList.getInstance().getBooleanField(getDataSetDetail().getString(
            "itemid"), "ispurc")) {

          QtySaled = ItemList.getInstance().
              getQtyZToQty1(getDataSetDetail().getString("itemid"),
                            getDataSetDetail().getBigDecimal("qty"),
                            getDataSetDetail().getString("unit"));

          QtyStock = Stock.getInstance().getQty(getDataSetDetail().
                                                getString("itemid"),
                                                getDataSetDetail().
                                                getString("pid"),
                                                getDataSetMaster().
                                                getString("whid1"));
          if (QtyStock == null)
            QtyStock = BigDecimal.ZERO;

          // compareTo == 1 means the requested quantity is strictly greater than the stock. With
          // check true, a shortage sets inAuth instead of throwing, and later rows of this call
          // pass; each call starts with inAuth cleared.
          if (!inAuth && QtySaled.compareTo(QtyStock) == 1) {
            if (!check)
              throw new Exception(String.format(getResourcesBL(
                  "ex.notenoughstock"),
                                                getDataSetDetail().
                                                getString("itemdesc"),
                                                getDataSetMaster().
                                                getString("whid1")));
            else
              inAuth = true;
          }

        }
      }

  }

  @Override
  public void Save() throws Exception {
    try {
      // upddate is stamped and lines are renumbered before the base save writes them.
      getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
      BLUtil.renumberDetail(this, "sttrdno");
      super.Save();
    }
    catch (Exception ex) {
      // Any failure in these steps is rethrown through PKExceptionFactory with the ex.pk message
      // and the original exception as cause.
      throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex),
          ex, getResourcesBL("ex.pk"));
    }
  }

  public String getResourcesUI(String s) {
    return l.getMessageUI(this.getClass(), s);
  }

  @Override
  public String getResourcesBL(String s) {
    return l.getMessageBL(this.getClass(), s);
  }

  public String getResourcesLib(String s) {
    return l.getMessageLib(this.getClass(), s);
  }


  /**
   * Delegates the reprint check, adding type STTR and the current sttrno.
   */
  public boolean checkAuthRePRN(String key, String OBJID) {
    return Reprn.getInstance().checkAuthRePRN(key, OBJID, "STTR", getDataSetMaster().getString("sttrno"));
  }

  /**
   * True when another line holds the same item and pid as the current line.
   */
  public boolean isExistItemid(String ItemID) {
    // The current line matches itself, so the count must exceed 1: two lines with the same item
    // and pid give 2 and true. Item ids compare ignoring case, and the cursor is put back
    // afterwards.
    int count = 0;
    DataSet ds = getDataSetDetail();
    String pid = ds.getString("pid");
    int bookmark = ds.getRow();
    for (int i = 0; i < ds.rowCount(); i++) {
      ds.goToRow(i);
      if (ItemID.equalsIgnoreCase(ds.getString("itemid")) && pid.equalsIgnoreCase(ds.getString("pid"))) {
        count += 1;
      }
    }
    ds.goToRow(bookmark);
    return count > 1;
  }

  /**
   * True only when the master row is flagged; a master table without the column is never
   * memorized.
   */
  private boolean masterFlag(String column) {
    return getDataSetMaster().hasColumn(column) != null
        && getDataSetMaster().getBoolean(column);
  }

  @Override
  public void memorized(String memorizedNote) throws MemorizedException {
    // Memorizing twice is refused. The stored procedure runs first, and the master flag and note
    // are set only if it succeeds.
    if (isMemorized()) {
      throw new MemorizedException(getResourcesBL("ex.already.memorized"));
    }
    try {
      spMemorizedUtil.execute("sttr", "sttrno", getDataSetMaster().getString("sttrno"),
          true, memorizedNote);
      getDataSetMaster().setBoolean("ismemorized", true);
      getDataSetMaster().setString("memorizednote", memorizedNote);
    } catch (Exception ex) {
      throw new MemorizedException(getResourcesBL("ex.memorized.failed"), ex);
    }
  }

  @Override
  public void unmemorized() throws MemorizedException {
    // The flag is cleared and the note set to an empty string only after the procedure succeeds.
    if (!isMemorized()) {
      throw new MemorizedException(getResourcesBL("ex.not.memorized"));
    }
    try {
      spMemorizedUtil.execute("sttr", "sttrno", getDataSetMaster().getString("sttrno"),
          false, "");
      getDataSetMaster().setBoolean("ismemorized", false);
      getDataSetMaster().setString("memorizednote", "");
    } catch (Exception ex) {
      throw new MemorizedException(getResourcesBL("ex.unmemorized.failed"), ex);
    }
  }

  @Override
  public boolean isMemorized() {
    return masterFlag("ismemorized");
  }

  @Override
  public boolean isMemorizedEnabled() {
    return getDataSetMaster().hasColumn("ismemorized") != null
        && !masterFlag("isautogen") && !masterFlag("isdraft");
  }

  @Override
  public void importMemorized(ArrayList<String> memorizedRefs) throws MemorizedException {
    // A null list is ignored. Refs are imported in order, and the first failure stops the rest.
    if (memorizedRefs != null) {
      for (String memorizedRef : memorizedRefs) {
        importMemorized(memorizedRef);
      }
    }
  }

  /**
   * Copies the memorized document's lines into this one, then recalculates the totals.
   */
  @Override
  public void importMemorized(String memorizedRef) throws MemorizedException {
    if (memorizedRef == null) {
      return;
    }
    try {
      // The memorized lines are loaded into a separate detail table, then appended to detail 0
      // with this master's sttrno and the sttrdno column name passed along.
      StTrD localStTrD = new StTrD();
      localStTrD.LoadID(memorizedRef);
      // Bypass and events are off during the append so the detail adapter does not act on copied
      // rows; finally turns them back on.
      setBypass(true);
      enableDataSetEvents(false);
      try {
        MemorizedCopy.appendRows(localStTrD.getDataSet(), getDataSetDetail(0), "sttrno",
            getDataSetMaster().getString("sttrno"), "sttrdno");
      } finally {
        enableDataSetEvents(true);
        setBypass(false);
      }
    } catch (Exception ex) {
      // Any failure, including a failed load, surfaces as a MemorizedException with an empty
      // message and the cause attached.
      throw new MemorizedException("", ex);
    }
  }

  @Override
  public boolean isRecurring() {
    return masterFlag("isrecurring");
  }

  @Override
  public boolean isRecurringEnabled() {
    return getDataSetMaster().hasColumn("isrecurring") != null
        && !masterFlag("isdraft") && !masterFlag("isautogen");
  }

  @Override
  public java.sql.Date getReferenceDate() {
    return getDataSetMaster().getDate("sttrdate");
  }

  @Override
  public BigDecimal getReferenceTotal() {
    // The reference total is always zero for transfers.
    return BigDecimal.ZERO;
  }

  @Override
  public String getReferenceDesc() {
    return getDataSetMaster().getString("sttrnote");
  }

  @Override
  public String getReferenceType() {
    return "STTR";
  }

  @Override
  public String getReferenceNumber() {
    return getDataSetMaster().getString("sttrno");
  }

  @Override
  public String getRecurringNumber() {
    // Gives null when the master table has no recurno column.
    return getDataSetMaster().hasColumn("recurno") == null
        ? null : getDataSetMaster().getString("recurno");
  }
}
