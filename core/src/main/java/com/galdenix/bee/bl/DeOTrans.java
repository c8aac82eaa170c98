/*
 * Builds and edits delivery orders made of a header dataset (deo), a line dataset (deod) and a
 * dataset of linked sales-order numbers (sodeo), all registered in initDeo. Lines usually arrive
 * from sales orders through Import_SO or the two dialog import methods, which explode each SO line
 * into items through TransactionCalculator. Each new line is also recorded in the shared list al
 * as a link from the SO number to its deodno. When a sodeo row is deleted, SODeOAdapter works out
 * which SO went, deletes its lines and renumbers the rest, keeping al in step. Listeners fill line
 * defaults and pass customer and currency changes to the line dataset, and validateData and Save
 * check and store the result.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.slf4j.LoggerFactory;

/**
 * Extends the base transaction with the delivery-order checks, imports and line bookkeeping. The
 * SO-to-line links in al and alCtrlDel are kept only in memory, not in a dataset.
 */
public class DeOTrans extends BTrans {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(DeOTrans.class);
  
  /**
   * One instance listens for changes on the line dataset and for custid and crcid changes on the
   * header; initDeo registers it in both roles.
   */
  DeOdAdapter deodadapter = new DeOdAdapter();
  SODeOAdapter sodeoAdapter = new SODeOAdapter();
  DeO deo = new DeO();
  DeOD deod = new DeOD();
  SODeO sodeo = new SODeO();
  /**
   * Business-partner row for the current customer, refreshed by CustID_Changed.
   */
  DataRow setBPID_changed = null;
  /**
   * Holds LinkSOAndDeO entries, one per imported line, pairing the SO number with the deodno of
   * that line. setSo_DeODNO rewrites these numbers after a line is deleted, so that deoD_Cancel_SO
   * can still find the right lines.
   */
  ArrayList al = new ArrayList();
  /**
   * SO numbers in the order Import_SO added their sodeo rows. getDeletedID compares this list with
   * the sodeo rows by position to find the removed SO, then drops that entry.
   */
  ArrayList alCtrlDel = new ArrayList();
  /**
   * Scratch list of sodeo numbers, filled and cleared within getDeletedID.
   */
  ArrayList temp = new ArrayList();
  BigDecimal disc2amt = BigDecimal.ZERO;

  /**
   * Indexes for getDataSetDetail(int). They match the order in which initDeo adds deod and then
   * sodeo.
   */
  public static final int DEOD = 0;
  public static final int SODEO = 1;
  public static final String DEOTYPE = "DEO";
  /**
   * Security object id set by the caller. checkIsLocked and checkAuthDraft ask for rights on it,
   * so it must be set before either is called.
   */
  private String OBJID;

  private BdbState state = new BdbState();
  static final int ROUND = Reg.getInstance().getValueInt("ROUND");
  TransactionCalculator tc = new TransactionCalculator();
  /**
   * When true, an import converts the ordered qty with getQtyZToQty1 and subtracts qtydelivered as
   * stored. When false, it converts qtydelivered with getQty1ToQtyZ and subtracts that from qty.
   * The flag is also passed on to itemExplode.
   */
  boolean split_qty = Reg.getInstance().getValueBoolean("SPLIT_UNIT_SALE");

  public enum HIST_TYPE {
    DEODELI
  }
  /**
   * Delivery history for the loaded order. LoadID reloads it and getHistoricalDataSet hands it
   * out.
   */
  DeoDeli deoDeli = new DeoDeli();

  /**
   * At 0, deleting a sodeo row cascades to that SO's lines through SODeOAdapter. Any other value
   * set through setStatusDelete skips the cascade.
   */
  private int statusDelete = 0;
  private String lastWHID;
  String usrid = SecMgr.getSecMgr().getUserID();
  /**
   * lastCrcID and lastBranchID hold the currency and branch of the first SO imported into this
   * order; later imports must match them. New resets these fields to null.
   */
  String lastCrcID;
  String lastBranchID;
  String lastBPID;
  /**
   * Customer of the last successful save. getLastCust falls back to the registry default when this
   * is empty.
   */
  private String lastCust = "";
  LocaleInstance l = LocaleInstance.getInstance();

  /**
   * Passes DEOTYPE as the id argument, where the second constructor passes the caller's noid.
   */
  public DeOTrans() {
    super(DM.getDM(), DEOTYPE, "deono", "Delivery Order");
    initDeo();
  }

  public DeOTrans(String noid) {
    super(DM.getDM(), noid, "deono", "Delivery Order");
    initDeo();
  }

  public void setStatusDelete(int statusDelete) {
    this.statusDelete = statusDelete;
  }

  /**
   * Copies the company profile onto the current header row for printing, turning the company's
   * cityid into a city name. Values are read from whatever row the company dataset is positioned
   * on.
   */
  public void initPrint() {
    DataSet drcmp = Cmp.getInstance().getDataSet();
    this.getDataSetMaster().setString("cmpname", drcmp.getString("cmpname"));
    this.getDataSetMaster().setString("cmpownername", drcmp.getString("ownername"));
    this.getDataSetMaster().setString("cmpaddr", drcmp.getString("cmpaddr"));
    this.getDataSetMaster().setString("cmpphone", drcmp.getString("phone"));
    this.getDataSetMaster().setString("cmpcity", City.getInstance().getCityName(drcmp.getString(
            "cityid")));
    this.getDataSetMaster().setString("cmptaxregno", drcmp.getString("taxregno"));
    this.getDataSetMaster().setString("cmpvatregno", drcmp.getString("vatregno"));
    this.getDataSetMaster().setDate("cmpvatregdate", drcmp.getDate("vatregdate"));
    this.getDataSetMaster().setString("formserno", drcmp.getString("formserno"));
  }

  @Override
  public void New() {
    // The base New runs first, so the defaults are written to the fresh header row. Clearing
    // lastCrcID and lastBranchID afterwards lets the first SO imported into the new order fix
    // currency and branch again.
    super.New();
    New_SetDefaultValues();
    lastCrcID = null;
    lastBranchID = null;
    lastBPID = null;
  }

  private void New_SetDefaultValues() {
    // deono starts as AUTO. custid comes from getLastCust, so a new order reuses the last saved
    // customer or CUST_DEFAULT.
    this.getDataSetMaster().setString("deono", "AUTO");
    this.getDataSetMaster().setDate("deodate", BHelp.getCurrentDate_SQL());
    this.getDataSetMaster().setString("custid", this.getLastCust());
    this.getDataSetMaster().setString("crtby", SecMgr.getSecMgr().getUserID());
    this.getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
    this.getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
    this.getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
    this.getDataSetMaster().setTimestamp("reqdtime", BHelp.getCurrentDateTime());
    this.getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());
  }

  @Override
  public void Save() throws Exception {
    try {
      // updby and upddate are stamped and BLUtil.renumberDetail is run on deodno before the base
      // save, so the saved lines carry the numbers set here.
      this.getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
      this.getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
      BLUtil.renumberDetail(this, "deodno");
      super.Save();
      // Only a successful save updates the customer remembered for the next New.
      this.setLastCust(this.getDataSetMaster().getString("custid"));
    } catch (Exception e) {
      // If the exception detail contains pk_ after its first character, the localized ex.pk
      // message is thrown. Any other failure is rethrown as a plain Exception with the detail
      // text, so the original exception type is lost to callers.
      if (BHelp.getExceptionDetail(e).indexOf("pk_") > 0) {
        throw new Exception(this.getResourcesBL("ex.pk"));
      } else {
        throw new Exception(BHelp.getExceptionDetail(e));
      }
    }
  }

  /**
   * Returns false only when the header has an isLocked column set to true, the state is edit and
   * the user lacks UNLOCK on OBJID. In every other case, including a header with no isLocked
   * column, it returns true.
   */
  public boolean checkIsLocked() {
    boolean status;
    if (this.getDataSetMaster().getColumn("isLocked") == null) {
      status = true;
    } else {
      if (this.getDataSetMaster().getBoolean("isLocked") && (this.state.getState()
              == BdbState.STATE_EDIT)) {
        if (SecMgr.getSecMgr().getAuth(OBJID, "UNLOCK")) {
          status = true;
        } else {
          status = false;
        }
      } else {
        status = true;
      }
    }
    return status;
  }

  /**
   * Visits every line and leaves the cursor on the last one, because the row position is not
   * restored. Returns true if at least one line has a null reqdate.
   */
  public boolean isNullReqDate() {
    boolean status = false;
    for (int i = 0; i < getDataSetDetail().getRowCount(); i++) {
      getDataSetDetail().goToRow(i);
      if (getDataSetDetail().isNull("reqdate")) {
        status = true;
      }
    }
    return status;
  }

  public void setOBJID(String OBJID) {
    this.OBJID = OBJID;
  }

  public void setState(int StateType) {
    state.setState(StateType);
  }

  public void validateData() throws Exception {
    // The row position is saved and dataset events are turned off so the cursor moves below stay
    // quiet. The finally block turns events back on and returns to the saved row, even when a
    // check throws.
    int bookmark = getDataSetDetail().getRow();
    enableDataSetEvents(false);
    try {
      // A last line with a null or empty itemid is emptied before the count check. That way it
      // neither counts as a line nor fails the item checks.
      getDataSetDetail().last();
      if (getDataSetDetail().isNull("itemid") || getDataSetDetail().getString("itemid").length()
              == 0) //If last row not filled..
      {
        getDataSetDetail().emptyRow();
      }

      if (getDataSetDetail().getRowCount() <= 0) {
        throw new Exception(getResourcesBL("ex.notransaction"));
      }

      // Per-line checks run only when the BL_ITEMCHECK registry flag is on. For each line, the
      // first failing rule throws, in the order written. Messages carry the item id and the
      // 1-based line number; for example, a failure on row index 2 reports 3.
      if (Reg.getInstance().getValueBoolean("BL_ITEMCHECK")) {
        String pid;
        boolean isUsePID;
        for (int i = 0; i < getDataSetDetail().getRowCount(); i++) {
          getDataSetDetail().goToRow(i);

          // cek pid
          String itemid = this.getDataSetDetail().getString("itemid");
          isUsePID = ItemList.getInstance().getUsePID(itemid);
          pid = getDataSetDetail().getString("pid");

          // A PID-tracked item with a null or empty pid fails only when PID_ENABLED is on.
          if (isUsePID && (pid == null || pid.length() < 1) && Reg.getInstance().getValueBoolean(
                  "PID_ENABLED")) {
            throw new Exception(
                    String.format(getResourcesBL("ex.pidenabledandnull"), itemid, i + 1));
          } else if (!ItemList.getInstance().checkQtyX(itemid,
                  getDataSetDetail().getBigDecimal("qtyx")) && Reg.getInstance().getValueBoolean(
                  "QTYX_ENABLED")) {
            throw new Exception(
                    String.format(getResourcesBL("ex.qtyxenabledandnull"), itemid, i + 1));
          } else if (getDataSetDetail().getBigDecimal("qty").compareTo(BigDecimal.ZERO) <= 0) {
            throw new Exception(String.format(getResourcesBL("ex.qtyiszerominus"), getDataSetDetail().
                    getString("itemid"), i + 1));
          } else if (!isUsePID && pid != null && pid.length() > 0 && Reg.getInstance().
                  getValueBoolean("PID_ENABLED")) {
            throw new Exception(String.format(getResourcesBL("ex.notusepid"), itemid, i + 1));
          } else if (!ItemList.getInstance().isSale(itemid)) {
            throw new Exception(String.format(getResourcesBL("ex.notforsale"), itemid, i + 1));
          }
        }
      }

    } catch (Exception ex) {
      throw ex;
    } finally {
      this.enableDataSetEvents(true);
      getDataSetDetail().goToRow(bookmark);
    }
  }

  /**
   * Called from DeOdAdapter when the header's custid changes. It passes the new customer to the
   * line dataset and caches that customer's business-partner row.
   */
  protected void CustID_Changed() {
    deod.setCustId( // update Customer when changed
            this.getMaster().getString("custid"));
    setBPID_changed = BPList.getInstance().
            getSale_BPIDChanged(
            this.getMaster().getString("custid"));
  }

  /**
   * Adds the outstanding lines of one sales order to this order. All checks run before the order
   * is touched, so a rejected SO leaves the order unchanged.
   */
  public void Import_SO(String sono) throws Exception {
    ItemExplode itemexp = null;

    SOTrans sotrans = new SOTrans();
    sotrans.LoadID(sono);
    // The same SO number may be linked only once. A match in sodeo, ignoring case, rejects the
    // import.
    for (int i = 0; i < this.getDataSetDetail(DeOTrans.SODEO).getRowCount(); i++) {
      getDataSetDetail(DeOTrans.SODEO).goToRow(i);
      if (getDataSetDetail(DeOTrans.SODEO).getString("sono").equalsIgnoreCase(sono)) {
        throw new Exception(String.format(getResourcesBL("importso.importedsameso"), sono));
      }
    }

    // pengecekan data SOTrans
    if (!sotrans.getDataSetMaster().getBoolean("active")) {
      throw new Exception(this.getResourcesBL("importso.inactiveso"));
    }
    if (sotrans.getDataSetMaster().getBoolean("isdraft")) {
      throw new Exception(this.getResourcesBL("importso.isdraft"));
    }
    if (sotrans.getDataSetDetail().getRowCount() < 1) {
      throw new Exception(this.getResourcesBL("importso.itemzero"));
    }

    if (!sotrans.getDataSetMaster().getString("custid").equalsIgnoreCase(this.getDataSetMaster().
            getString("custid"))) {
      throw new Exception(this.getResourcesBL("importso.custnotsamewithso"));
    }

    // The first import records currency and branch. A later SO with a different crcid or branchid
    // is refused with IllegalArgumentException rather than a plain Exception.
    if (lastCrcID != null) {
      if (!sotrans.getDataSetMaster().getString("crcid").equals(lastCrcID)) {
        throw new IllegalArgumentException(this.getResourcesBL("importso.crcidnotsamewithbefore"));
      }
    } else {
      lastCrcID = sotrans.getDataSetMaster().getString("crcid");
    }
    if (lastBranchID != null) {
      if (!sotrans.getDataSetMaster().getString("branchid").equals(lastBranchID)) {
        throw new IllegalArgumentException(this.getResourcesBL(
                "importso.branchidnotsamewithbefore"));
      }
    } else {
      lastBranchID = sotrans.getDataSetMaster().getString("branchid");
    }

    // Each header field is copied only when the SO has a value for it. A later import therefore
    // overwrites an earlier one's values only where it has data, while duedays and discdays are
    // always copied.
    if (!sotrans.getDataSetMaster().isNull("freight")) {
      this.getDataSetMaster().setBigDecimal("freight", sotrans.getDataSetMaster().getBigDecimal("freight"));
    }
    if (!sotrans.getDataSetMaster().isNull("termtype")) {
      this.getDataSetMaster().setString("termtype", sotrans.getDataSetMaster().getString("termtype"));
    }
    if (!sotrans.getDataSetMaster().isNull("latecharge")) {
      this.getDataSetMaster().setString("latecharge", sotrans.getDataSetMaster().getString(
              "latecharge"));
    }
    if (!sotrans.getDataSetMaster().isNull("sonote")) {
      this.getDataSetMaster().setString("deonote", sotrans.getDataSetMaster().getString("sonote"));
    }
    if (!sotrans.getDataSetMaster().isNull("branchid")) {
      this.getDataSetMaster().setString("branchid", sotrans.getDataSetMaster().getString("branchid"));
    }
    if (!sotrans.getDataSetMaster().isNull("shipto")) {
      this.getDataSetMaster().setString("shipto", sotrans.getDataSetMaster().getString("shipto"));
    }
    if (!sotrans.getDataSetMaster().isNull("billto")) {
      this.getDataSetMaster().setString("billto", sotrans.getDataSetMaster().getString("billto"));
    }
    this.getDataSetMaster().setShort("duedays", sotrans.getDataSetMaster().getShort("duedays"));
    this.getDataSetMaster().setShort("discdays", sotrans.getDataSetMaster().getShort("discdays"));
    // Bypass is on and the events of both transactions are off from here on. The finally block
    // undoes all three and returns to the saved line, even if a line fails partway.
    int bookmark = getDataSetDetail(DeOTrans.DEOD).getRow();
    this.setBypass(true);
    this.enableDataSetEvents(false);
    sotrans.enableDataSetEvents(false);
    try {
      //set field Master
      if (!sotrans.getDataSetMaster().isNull("termtype")) {
        this.getDataSetMaster().setString("termtype", sotrans.getDataSetMaster().getString(
                "termtype"));
      }
      if (!sotrans.getDataSetMaster().isNull("duedays")) {
        this.getDataSetMaster().setShort("duedays", sotrans.getDataSetMaster().getShort("duedays"));
      }

      if (!sotrans.getDataSetMaster().isNull("custpono")) {
        this.getDataSetMaster().setString("custpono", sotrans.getDataSetMaster().getString(
                "custpono"));
      }

      if (!sotrans.getDataSetMaster().isNull("shipid")) {
        this.getDataSetMaster().setString("shipid", sotrans.getDataSetMaster().getString("shipid"));
      }

      // The sodeo row and its alCtrlDel entry are added together. getDeletedID relies on both
      // holding the SO numbers in the same order.
      DataRow datarow = new DataRow(this.getDataSetDetail(DeOTrans.SODEO));
      datarow.setString("sono", sono);
      datarow.setString("deono", this.getDataSetMaster().getString("deono"));
      alCtrlDel.add(sono);
      this.getDataSetDetail(DeOTrans.SODEO).addRow(datarow);

      boolean isEmpty = false;
      for (int i = 0; i < sotrans.getDataSetDetail().getRowCount(); i++) {
        sotrans.getDataSetDetail().goToRow(i);
        // utk Qty
        String itemid = sotrans.getDataSetDetail().getString("itemid");
        BigDecimal Qty;
        // Outstanding quantity is ordered minus delivered, in the units chosen by split_qty.
        // Without split_qty, for example, qty 10 with qtydelivered converting to 4 gives 6 to
        // deliver.
        if (split_qty) {
          BigDecimal QtyAsli = ItemList.getInstance().
                  getQtyZToQty1(itemid, sotrans.getDataSetDetail().getBigDecimal("qty"), sotrans.
                  getDataSetDetail().getString("unit"));
          Qty = QtyAsli.subtract(sotrans.getDataSetDetail().getBigDecimal("qtydelivered"));
        } else {
          BigDecimal QtyAsli = sotrans.getDataSetDetail().getBigDecimal("qty");
          Qty = QtyAsli.subtract(ItemList.getInstance().
                  getQty1ToQtyZ(itemid, sotrans.getDataSetDetail().getBigDecimal("qtydelivered"),
                  sotrans.getDataSetDetail().getString("unit")));
        }
        // itemExplode returns a dataset that may hold several rows for one SO line. Each row
        // becomes its own delivery line, sharing the SO line's sono, sodno and copied fields.
        itemexp = tc.itemExplode(sotrans.getDataSetDetail(), "DEO",
                Qty, BigDecimal.ZERO, split_qty);
        for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
          itemexp.getDataSet().goToRow(j);
          itemid = itemexp.getString("itemid");
          this.getDetail().New();
          this.getDataSetDetail().setString("itemid", itemid);
          this.getDataSetDetail().setBigDecimal("qty", itemexp.getBigDecimal("qty"));
          this.getDataSetDetail().setString("unit", itemexp.getString("unit"));
          this.getDataSetDetail(DeOTrans.DEOD).setString("deono", this.getDataSetMaster().getString(
                  "deono"));
          // The line number is set here as the row position plus one. For example, the fourth row
          // gets deodno 4.
          this.getDataSetDetail(DeOTrans.DEOD).setShort("deodno", (short) (this.getDataSetDetail(
                  DeOTrans.DEOD).
                  getRow() + 1));

          this.getDataSetDetail(DeOTrans.DEOD).setString("sono", sono);
          this.getDataSetDetail(DeOTrans.DEOD).setShort("sodno", sotrans.getDataSetDetail().
                  getShort("sodno"));
          // An unset (null or epoch) reqdate in the SO line is not copied.
          if (!sotrans.getDataSetDetail().isNull("reqdate") && !sotrans.getDataSetDetail().getDate("reqdate").toString().equalsIgnoreCase(
                  "1970-01-01")) {
            this.getDataSetDetail(DeOTrans.DEOD).setDate("reqdate", sotrans.getDataSetDetail().getDate(
                    "reqdate"));
          }
          this.getDataSetDetail(DeOTrans.DEOD).setString("whid", sotrans.getDataSetDetail().getString(
                  "whid"));
          this.getDataSetDetail(DeOTrans.DEOD).setString("itemdesc", sotrans.getDataSetDetail().getString(
                  "itemdesc"));
          if (!sotrans.getDataSetDetail().isNull("sodnote")) {
            this.getDataSetDetail(DeOTrans.DEOD).setString("deodnote", sotrans.getDataSetDetail().
                    getString("sodnote"));
          }
          if (!sotrans.getDataSetDetail().isNull("discexp")) {
            this.getDataSetDetail(DeOTrans.DEOD).setString("discexp", sotrans.getDataSetDetail().
                    getString("discexp"));
          }

          // pid
          if (!sotrans.getDataSetDetail().isNull("pid")) {
            this.getDataSetDetail(DeOTrans.DEOD).setString("pid", sotrans.getDataSetDetail().
                    getString("pid"));
          }

          // dept
          if (!sotrans.getDataSetDetail().isNull("deptid")) {
            this.getDataSetDetail(DeOTrans.DEOD).setString("deptid", sotrans.getDataSetDetail().
                    getString("deptid"));
          }

          // Project
          if (!sotrans.getDataSetDetail().isNull("prjid")) {
            this.getDataSetDetail(DeOTrans.DEOD).setString("prjid", sotrans.getDataSetDetail().
                    getString("prjid"));
          }

          // Records this line's deodno against the SO, so that deoD_Cancel_SO can later find and
          // remove exactly the lines this import created.
          al.add(new LinkSOAndDeO(sono,
                  (short) (this.getDataSetDetail(DeOTrans.DEOD).getRow() + 1)));
        }
      }
    } finally {
      this.enableDataSetEvents(true);
      sotrans.enableDataSetEvents(true);
      getDataSetDetail(DeOTrans.DEOD).goToRow(bookmark);
      this.setBypass(false);
    }

  }

  /**
   * Import SO with dsv as parameter
   *
   * @param dsv
   * @throws Exception
   */
  public void ImportSOFromBrowseSO(DataSetView dsv) throws Exception {
    ItemExplode itemexp = null;

    //get selected row from DeliveryOrder DB
    int bookmark = dsv.getRow();
    boolean first = true;
    this.enableDataSetEvents(false);
    try {
      // Each row flagged true in column 0 is one SO line that also carries its SO header columns.
      // custid is taken from the first flagged row only. Other header fields are rewritten for
      // every flagged row, so the last flagged row with a value decides them.
      for (int i = 0; i < dsv.getRowCount(); i++) {
        dsv.goToRow(i);
        // Unlike Import_SO, this path adds no sodeo row or alCtrlDel entry and runs no status,
        // customer, currency or branch checks. Only the links in al are recorded.
        if (dsv.getBoolean(0)) {
          String sono = dsv.getString("sono");
          if (first) {
            this.getDataSetMaster().setString("custid", dsv.getString("custid"));
            first = false;
          }

          // master SO
          if (!dsv.isNull("freight")) {
            this.getDataSetMaster().setBigDecimal("freight", dsv.getBigDecimal("freight"));
          }
          if (!dsv.isNull("termtype")) {
            this.getDataSetMaster().setString("termtype", dsv.getString("termtype"));
          }
          if (!dsv.isNull("latecharge")) {
            this.getDataSetMaster().setString("latecharge", dsv.getString("latecharge"));
          }
          if (!dsv.isNull("sonote")) {
            this.getDataSetMaster().setString("deonote", dsv.getString("sonote"));
          }
          if (!dsv.isNull("branchid")) {
            this.getDataSetMaster().setString("branchid", dsv.getString("branchid"));
          }
          if (!dsv.isNull("shipto")) {
            this.getDataSetMaster().setString("shipto", dsv.getString("shipto"));
          }
          if(!dsv.isNull("billto")) {
            this.getDataSetMaster().setString("billto", dsv.getString("billto"));
          }
          this.getDataSetMaster().setShort("duedays", dsv.getShort("duedays"));
          this.getDataSetMaster().setShort("discdays", dsv.getShort("discdays"));
          if (!dsv.isNull("custpono")) {
            this.getDataSetMaster().setString("custpono", dsv.getString("custpono"));
          }
          if (!dsv.isNull("shipid")) {
            this.getDataSetMaster().setString("shipid", dsv.getString("shipid"));
          }

          boolean isEmpty = false;

          // utk Qty
          String itemid = dsv.getString("itemid");
          BigDecimal Qty;
          // Same outstanding-quantity rule as Import_SO, applied to the view row. For example, qty
          // 10 and qtydelivered 4, with both in the same unit, gives 6.
          if (split_qty) {
            BigDecimal QtyAsli = ItemList.getInstance().
                    getQtyZToQty1(itemid, dsv.getBigDecimal("qty"), dsv.getString("unit"));
            Qty = QtyAsli.subtract(dsv.getBigDecimal("qtydelivered"));
          } else {
            BigDecimal QtyAsli = dsv.getBigDecimal("qty");
            Qty = QtyAsli.subtract(ItemList.getInstance().
                    getQty1ToQtyZ(itemid, dsv.getBigDecimal("qtydelivered"), dsv.getString("unit")));
          }

          itemexp = tc.itemExplode(dsv, "DEO",
                  Qty, BigDecimal.ZERO, split_qty);
          for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
            itemexp.getDataSet().goToRow(j);
            itemid = itemexp.getString("itemid");
            this.getDetail().New();
            this.getDataSetDetail().setString("itemid", itemid);
            this.getDataSetDetail().setBigDecimal("qty", itemexp.getBigDecimal("qty"));
            this.getDataSetDetail().setString("unit", itemexp.getString("unit"));
            this.getDataSetDetail(DeOTrans.DEOD).setString("deono", this.getDataSetMaster().getString(
                    "deono"));
            this.getDataSetDetail(DeOTrans.DEOD).setShort("deodno", (short) (this.getDataSetDetail(
                    DeOTrans.DEOD).
                    getRow() + 1));

            this.getDataSetDetail(DeOTrans.DEOD).setString("sono", sono);

            this.getDataSetDetail(DeOTrans.DEOD).setShort("sodno", dsv.getShort("sodno"));

            // discexp is copied onto the line only when it is non-null and non-empty.
            if (!dsv.isNull("discexp") && dsv.getString("discexp").length() > 0) {
              this.getDataSetDetail().setString("discexp", dsv.getString("discexp"));
            }

            if (!dsv.isNull("reqdate") && !dsv.getDate("reqdate").toString().equalsIgnoreCase("1970-01-01")) {
              this.getDataSetDetail(DeOTrans.DEOD).setDate("reqdate", dsv.getDate("reqdate"));
            }
            this.getDataSetDetail(DeOTrans.DEOD).setString("whid", dsv.getString("whid"));
            this.getDataSetDetail(DeOTrans.DEOD).setString("itemdesc", dsv.getString("itemdesc"));
            if (!dsv.isNull("sodnote")) {
              this.getDataSetDetail(DeOTrans.DEOD).setString("deodnote", dsv.getString("sodnote"));
            }

            // pid
            if (!dsv.isNull("pid")) {
              this.getDataSetDetail(DeOTrans.DEOD).setString("pid", dsv.getString("pid"));
            }

            // dept
            if (!dsv.isNull("deptid")) {
              this.getDataSetDetail(DeOTrans.DEOD).setString("deptid", dsv.getString("deptid"));
            }
            
            // project
            if (!dsv.isNull("prjid")) {
              this.getDataSetDetail(DeOTrans.DEOD).setString("prjid", dsv.getString("prjid"));
            }

            al.add(new LinkSOAndDeO(sono, (short) (this.getDataSetDetail(DeOTrans.DEOD).getRow() + 1)));
          }
        }
      }
    } finally {
      this.enableDataSetEvents(true);
      dsv.goToRow(bookmark);
      this.setBypass(false);
    }
  }

  /**
   * Follows the same flow as ImportSOFromBrowseSO. The differences are that the quantity is taken
   * as given from each flagged row's newdo column rather than worked out from qty and
   * qtydelivered, and discexp is not copied.
   */
  public void ImportSOFromDlgSODO(DataSetView dsv) throws Exception {
    ItemExplode itemexp = null;

    // mendapatkan row yang terseleksi dari DB SODeliOderDlg
    int bookmark = dsv.getRow();
    boolean first = true;
    this.enableDataSetEvents(false);
    try {
      for (int i = 0; i < dsv.getRowCount(); i++) {
        dsv.goToRow(i);

        if (dsv.getBoolean(0)) {
          String sono = dsv.getString("sono");
          if (first) {
            this.getDataSetMaster().setString("custid", dsv.getString("custid"));
            first = false;
          }

          if (!dsv.isNull("freight")) {
            this.getDataSetMaster().setBigDecimal("freight", dsv.getBigDecimal("freight"));
          }
          if (!dsv.isNull("termtype")) {
            this.getDataSetMaster().setString("termtype", dsv.getString("termtype"));
          }
          if (!dsv.isNull("latecharge")) {
            this.getDataSetMaster().setString("latecharge", dsv.getString("latecharge"));
          }
          if (!dsv.isNull("sonote")) {
            this.getDataSetMaster().setString("deonote", dsv.getString("sonote"));
          }

          if (!dsv.isNull("branchid")) {
            this.getDataSetMaster().setString("branchid", dsv.getString("branchid"));
          }

          if (!dsv.isNull("shipto")) {
            this.getDataSetMaster().setString("shipto", dsv.getString("shipto"));
          }
          if(!dsv.isNull("billto")) {
            this.getDataSetMaster().setString("billto", dsv.getString("billto"));
          }
          this.getDataSetMaster().setShort("duedays", dsv.getShort("duedays"));
          this.getDataSetMaster().setShort("discdays", dsv.getShort("discdays"));
          if (!dsv.isNull("custpono")) {
            this.getDataSetMaster().setString("custpono", dsv.getString("custpono"));
          }
          if (!dsv.isNull("shipid")) {
            this.getDataSetMaster().setString("shipid", dsv.getString("shipid"));
          }

          boolean isEmpty = false;

          String itemid = dsv.getString("itemid");
          // No unit conversion is applied. newdo goes to itemExplode as the quantity to deliver.
          BigDecimal Qty = dsv.getBigDecimal("newdo");
          itemexp = tc.itemExplode(dsv, "DEO",
                  Qty, BigDecimal.ZERO, split_qty);

          for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
            itemexp.getDataSet().goToRow(j);
            itemid = itemexp.getString("itemid");
            this.getDetail().New();
            this.getDataSetDetail().setString("itemid", itemid);
            this.getDataSetDetail().setBigDecimal("qty", itemexp.getBigDecimal("qty"));
            this.getDataSetDetail().setString("unit", itemexp.getString("unit"));
            this.getDataSetDetail(DeOTrans.DEOD).setString("deono", this.getDataSetMaster().getString(
                    "deono"));
            this.getDataSetDetail(DeOTrans.DEOD).setShort("deodno", (short) (this.getDataSetDetail(
                    DeOTrans.DEOD).
                    getRow() + 1));

            this.getDataSetDetail(DeOTrans.DEOD).setString("sono", sono);

            this.getDataSetDetail(DeOTrans.DEOD).setShort("sodno", dsv.getShort("sodno"));
            if (!dsv.isNull("reqdate") && !dsv.getDate("reqdate").toString().equalsIgnoreCase("1970-01-01")) {
              this.getDataSetDetail(DeOTrans.DEOD).setDate("reqdate", dsv.getDate("reqdate"));
            }
            this.getDataSetDetail(DeOTrans.DEOD).setString("whid", dsv.getString("whid"));
            this.getDataSetDetail(DeOTrans.DEOD).setString("itemdesc", dsv.getString("itemdesc"));

            if (!dsv.isNull("sodnote")) {
              this.getDataSetDetail(DeOTrans.DEOD).setString("deodnote", dsv.getString("sodnote"));
            }

            // pid
            if (!dsv.isNull("pid")) {
              this.getDataSetDetail(DeOTrans.DEOD).setString("pid", dsv.getString("pid"));
            }

            // dept
            if (!dsv.isNull("deptid")) {
              this.getDataSetDetail(DeOTrans.DEOD).setString("deptid", dsv.getString("deptid"));
            }
            
            // project
            if (!dsv.isNull("prjid")) {
              this.getDataSetDetail(DeOTrans.DEOD).setString("prjid", dsv.getString("prjid"));
            }

            al.add(
                    new LinkSOAndDeO(sono,
                    (short) (this.getDataSetDetail(DeOTrans.DEOD).getRow() + 1)));
          }
        }
      }
    } finally {
      this.enableDataSetEvents(true);
      dsv.goToRow(bookmark);
      this.setBypass(false);
    }
  }

  // utk membandingkan ALQSO dengan detail yang di dataset
  public void deoD_Cancel_SO(String sono) {
    // delete on deod & qty detail on detaiDlg
    for (int i = 0; i < al.size(); i++) {
      // Each link that matches the SO triggers three steps: the link is removed from al, its line
      // is deleted (which renumbers the remaining lines and links), and the method calls itself to
      // scan al again from the start.
      LinkSOAndDeO lsad = (LinkSOAndDeO) al.get(i);
      if (lsad.no.equalsIgnoreCase(sono)) {
        al.remove(i);
        deleteDetailByDeODNo(lsad.dno);
        deoD_Cancel_SO(sono);
      }
    }
  }

  /**
   * Finds the SO whose sodeo row was just deleted by comparing the remaining sodeo numbers with
   * alCtrlDel position by position. It then removes that entry from alCtrlDel.
   */
  private String getDeletedID() {
    int lastindex = 0;
    int rowNumImport = this.getDataSetDetail(DeOTrans.SODEO).getRowCount();
    String deletedID = null;
    if (rowNumImport > 0) {
      try {
        // ready sodeo
        for (int i = 0; i < rowNumImport; i++) {
          this.getDataSetDetail(DeOTrans.SODEO).goToRow(i);
          temp.add(this.getDataSetDetail(DeOTrans.SODEO).getString("sono"));
        }

        // The first position where the lists differ is the deleted SO. Example: with alCtrlDel [A,
        // B, C] and sodeo [A, C], index 1 differs and B is returned. The bound of size minus one
        // matches the sodeo count, which is one shorter after the deletion.
        for (int i = 0; i < alCtrlDel.size() - 1; i++) {
          lastindex = i;
          if (!temp.get(i).toString().equalsIgnoreCase(alCtrlDel.get(i).toString())) {
            deletedID = alCtrlDel.get(i).toString();
            alCtrlDel.remove(i);
            break;
          }
        }
        // If no position differs, the deletion was at the end. Example: alCtrlDel [A, B, C] with
        // sodeo [A, B] leaves lastindex at 1, so C at index 2 is returned.
        if (deletedID == null) {
          deletedID = alCtrlDel.get(lastindex + 1).toString();
          alCtrlDel.remove(lastindex + 1);
        }
      } finally {
        temp.clear();
      }
    } else {
      // With no sodeo rows left, the first recorded SO is returned and removed.
      deletedID = alCtrlDel.get(lastindex).toString();
      alCtrlDel.remove(lastindex);
    }
    return deletedID;
  }

  /**
   * Walks the lines from the first row and deletes only the first line whose deodno matches. It
   * then renumbers the remaining lines and their links in al.
   */
  private void deleteDetailByDeODNo(short deodno) {
    this.getDataSetDetail(DeOTrans.DEOD).first();
    for (int i = 0; i < this.getDataSetDetail(DeOTrans.DEOD).getRowCount(); i++) {
      if (this.getDataSetDetail(DeOTrans.DEOD).getShort("deodno") == deodno) {
        this.getDataSetDetail(DeOTrans.DEOD).deleteRow();
        setSo_DeODNO();
        break;
      } else {
        this.getDataSetDetail(DeOTrans.DEOD).next();
      }
    }
  }

  private void setSo_DeODNO() {
    this.getDataSetDetail(DeOTrans.DEOD).first();
    for (int i = 0; i < this.getDataSetDetail(DeOTrans.DEOD).getRowCount(); i++) {
      short old = this.getDataSetDetail(DeOTrans.DEOD).getShort("deodno");
      this.getDataSetDetail(DeOTrans.DEOD).setShort("deodno",
              (short) (this.getDataSetDetail(DeOTrans.DEOD).getRow() + 1));
      // The new number is read back after being written, then used to update every link that held
      // the old number.
      short newNo = this.getDataSetDetail().getShort("deodno");
      for (int j = 0; j < al.size(); j++) {
        LinkSOAndDeO lsad = (LinkSOAndDeO) al.get(j);
        if (lsad.dno == old) {
          lsad.dno = newNo;
          al.set(j, lsad);
        }
      }
      this.getDataSetDetail().next();
    }

  }

  @Override
  public void LoadID(String id) throws Exception {
    // The base load runs first. The history load then has single quotes in id doubled before it
    // goes into the filter, so O'1 becomes O''1.
    super.LoadID(id);
    deoDeli.Load(String.format("deono='%s'", id == null ? null : id.replace("'", "''")));
  }

  /**
   * Returns the delivery history for DEODELI, and null for any other type, including null.
   */
  public DataSet getHistoricalDataSet(HIST_TYPE hisType) {
    if (hisType == HIST_TYPE.DEODELI) {
      return deoDeli.getDataSet();
    } else {
      return null;
    }
  }

  private void initDeo() {

    // Master and details are registered before the listeners are attached, because
    // getDataSetDetail(SODEO) depends on sodeo being the second detail added.
    this.setMaster(deo);
    this.addDetail(deod);
    this.addDetail(sodeo);

    this.setspNew(new spDeO_New());
    this.setspVoid(new spDeO_Void());
    this.setspLog(new spLogTrans_New());
    this.setRefType("DO");
    this.setCrtBy(SecMgr.getSecMgr().getUserID());

    this.getDataSetDetail().addDataChangeListener(deodadapter);
    this.getDataSetDetail(SODEO).addDataChangeListener(sodeoAdapter);
    // Header property changes go to the same adapter as the line events. Its propertyChange method
    // tells custid and crcid apart.
    deo.addPropertyChangeListener("custid", deodadapter);
    deo.addPropertyChangeListener("crcid", deodadapter);
    // Lines are ordered by deono and then deodno.
    deod.setOrderBy("deono, deodno");
  }

  /**
   * Picks the default warehouse for a new line. It uses the last one set through setLastWHID if
   * non-empty. Otherwise it uses the local WhID setting if the user's warehouse list matches it,
   * then the WHSALE registry value if the list matches that. If neither matches, it returns null.
   */
  private String getWHID() {
    String whid_default;
    if (this.getLastWHID() != null && this.getLastWHID().length() > 0) {
      whid_default = this.getLastWHID();
    } else {
      whid_default = LocalSetting.getInstance().getString("WhID");
      if (WhList.getInstance(usrid).isMatchLastResult(whid_default)) {
        whid_default = LocalSetting.getInstance().getString("WhID");
      } else {
        if (WhList.getInstance(usrid).isMatchLastResult(Reg.getInstance().getValueString("WHSALE"))) {
          whid_default = Reg.getInstance().getValueString("WHSALE");
        } else {
          whid_default = null;
        }
      }
    }

    return whid_default;
  }

  public String getLastWHID() {
    return lastWHID;
  }

  public void setLastWHID(String lastWHID) {
    this.lastWHID = lastWHID;
  }

  /**
   * An empty or null lastCust falls back to the CUST_DEFAULT registry value.
   */
  public String getLastCust() {
    if (lastCust != null && lastCust.length() > 0) {
      return lastCust;
    } else {
      return Reg.getInstance().getValueString("CUST_DEFAULT");
    }
  }

  public void setLastCust(String lastCust) {
    this.lastCust = lastCust;
  }

  /**
   * These three lookups pass the runtime class, not DeOTrans, to LocaleInstance along with the
   * key.
   */
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

  /**
   * Reacts only to row deletions in sodeo; every other event is ignored.
   */
  class SODeOAdapter implements DataChangeListener {

    @Override
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    }

    @Override
    public void dataChanged(DataChangeEvent dataChangeEvent) {
      // row deleted
      if (dataChangeEvent.getID() == DataChangeEvent.ROW_DELETED) {
        // While statusDelete is 0, getDeletedID names the removed SO and deoD_Cancel_SO deletes
        // the lines imported from it.
        if (statusDelete == 0) {
          deoD_Cancel_SO(getDeletedID());
        }
      }
    }
  }

  /**
   * Fills defaults on new lines and passes header customer and currency changes to the line
   * dataset.
   */
  class DeOdAdapter implements DataChangeListener, PropertyChangeListener {

    @Override
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    }

    @Override
    public void dataChanged(DataChangeEvent dataChangeEvent) {

      // row added
      if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED && getDataSetDetail().isNull(
              "deono")) {
        getDetail().setString("deono", getMaster().getString("deono"));
        getDetail().setShort("deodno",
                (short) (getDataSetDetail(DeOTrans.DEOD).getRow() + 1));
        getDetail().setString("whid", getWHID());
      } else if (dataChangeEvent.getID() == 6) {
      }
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
      // Property names are compared ignoring case. A crcid change sends the header's current
      // excrate and fisrate to the line dataset.
      if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("custid")) {
        CustID_Changed();
      } else if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("crcid")) {
        deod.setExcRate(getDataSetMaster().getBigDecimal("excrate"));
        deod.setFisRate(getDataSetMaster().getBigDecimal("fisrate"));
      }

    }
  }

  /**
   * A draft needs the DRAFT right on OBJID; without an isdraft column the check always passes.
   */
  public boolean checkAuthDraft() {
    if (getDataSetMaster().hasColumn("isdraft") == null
        || !getDataSetMaster().getBoolean("isdraft")) {
      return true;
    }
    return BAuthMgr.getDefault().getAuth(OBJID, "DRAFT");
  }

  /**
   * The OBJID parameter hides the field. The check uses the caller's value together with this
   * order's deono and the DEO type.
   */
  public boolean checkAuthRePRN(String key, String OBJID) {
    return Reprn.getInstance().checkAuthRePRN(key, OBJID, "DEO", getDataSetMaster().getString("deono"));
  }

  /**
   * Defaults to replacing the current line.
   */
  public void addBulkPID(Pid pid) throws Exception {
    addBulkPID(pid, true);
  }

  /**
   * Adds one line per PID entry. With deleteOldRow, the current line is replaced when its item
   * is valid and uses PIDs, and its SO reference, department, project and note go onto every
   * new line.
   */
  public void addBulkPID(Pid pid, boolean deleteOldRow) throws Exception {
    // A null or empty PID set returns before bypass, events or the cursor are touched.
    if (pid == null || pid.getDataSet().getRowCount() < 1) {
      return;
    }
    DataSet dsDetail = getDataSetDetail();
    setBypass(true);
    int bookmark = dsDetail.getRow();
    enableDataSetEvents(false);
    String sono = null, dept = null, prj = null, keterangan = null;
    short sodno = 0;
    try {
      String itemid = dsDetail.getString("itemid");
      // The old line's SO link, department, project and note are read before deleteRow, so they
      // can be copied onto every new line. When the item is invalid or not PID-tracked, nothing is
      // deleted and nothing is copied.
      if (deleteOldRow && ItemList.getInstance().isItemValid(itemid)
          && ItemList.getInstance().usePID(itemid)) {
        if (!dsDetail.isNull("sono")) {
          sono = dsDetail.getString("sono");
          sodno = dsDetail.getShort("sodno");
        }
        if (!dsDetail.isNull("deptid")) {
          dept = dsDetail.getString("deptid");
        }
        if (!dsDetail.isNull("prjid")) {
          prj = dsDetail.getString("prjid");
        }
        if (!dsDetail.isNull("deodnote")) {
          keterangan = dsDetail.getString("deodnote");
        }
        dsDetail.deleteRow();
      }
      // New line numbers continue from the last row's deodno. For example, with 3 there and two
      // PID rows, the new lines get 4 and 5.
      short lastdeodno = getDetail().getShort_LastRow("deodno");
      for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {
        pid.getDataSet().goToRow(i);
        getDetail().New();
        dsDetail.setString("deono", getDataSetMaster().getString("deono"));
        dsDetail.setShort("deodno", ++lastdeodno);
        dsDetail.setString("itemid", pid.getString("itemid"));
        dsDetail.setString("itemdesc", pid.getString("itemdesc"));
        dsDetail.setString("pid", pid.getString("pid"));
        dsDetail.setString("unit", pid.getString("unit"));
        dsDetail.setBigDecimal("qty", pid.getBigDecimal("qty"));
        dsDetail.setString("whid", pid.getString("whid"));
        // The SO link is copied only when a non-empty sono was captured, and sodno always travels
        // with it.
        if (sono != null && sono.length() > 0) {
          dsDetail.setString("sono", sono);
          dsDetail.setShort("sodno", sodno);
        }
        if (dept != null) {
          dsDetail.setString("deptid", dept);
        }
        if (prj != null) {
          dsDetail.setString("prjid", prj);
        }
        if (keterangan != null) {
          dsDetail.setString("deodnote", keterangan);
        }
        // Each new line is posted before the next New, so its values are kept as written.
        dsDetail.post();
      }
    } finally {
      // Events, the saved row position and bypass are restored even if adding a line fails.
      enableDataSetEvents(true);
      dsDetail.goToRow(bookmark);
      setBypass(false);
    }
  }
}
