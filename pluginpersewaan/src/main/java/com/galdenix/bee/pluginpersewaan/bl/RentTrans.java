/*
 * Manages one rental transaction: a master rent row plus a detail dataset of rent lines, built on
 * BTrans and registered with the spRent_New and spRent_Void procedures. Property-change adapters
 * on the master and the detail react to edits of the customer, tax flags, discount expressions,
 * currency, rates and line amounts by re-running the inherited discount, tax and subtotal
 * calculations. Detail rows can be filled in bulk from PID rows or copied from a booking. A
 * booking's or rent's down-payment records can be reduced to a single row in a DP dataset. Bulk
 * fills set bypass on and switch dataset events off, then restore both, along with the cursor, in
 * a finally block.
 */
package com.galdenix.bee.pluginpersewaan.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.BPAccList;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.City;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.CrcChangeAdapter;
import com.galdenix.bee.bl.CurrencyRateGetter;
import com.galdenix.bee.bl.DPList;
import com.galdenix.bee.bl.DPTransBL;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.TransactionCalculator;
import com.galdenix.bee.pluginpersewaan.bl.storedprocedure.spRent_New;
import com.galdenix.bee.pluginpersewaan.bl.storedprocedure.spRent_Void;
import com.galdenix.bee.pluginpersewaan.ui.FrmRent;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Business Logic Transaction for {@link Rent} table.
 */
public class RentTrans extends BTrans implements ColumnChangeListener,
    CurrencyRateGetter, CrcChangeAdapter {

  /**
   * Created by initTrans in the constructor and null until then. master and detail are handed to
   * the superclass, and detail is also the target of most listeners and per-line calculations
   * below.
   */
  private Rent master = null;
  private RentD detail = null;
  private RentItemD item = null;
  /**
   * Listener objects routing master and detail events into recalculation. initBk registers them,
   * so they are in place once construction finishes.
   */
  private RentAdapter rentAdapter = new RentAdapter();
  private RentdAdapter rentdAdapter = new RentdAdapter();
  private RentItemAdapter rentItemAdapter = new RentItemAdapter();
  private spRent_New spNew = new spRent_New();
  private spRent_Void spVoid = new spRent_Void();
  /**
   * Read from the registry once, when the object is built. It is the last argument of every
   * discount and subtotal call here, so a later registry change does not reach an existing
   * instance.
   */
  private int ROUND = Reg.getInstance().getValueInt("ROUND");
  private int ROUND_TAX = Reg.getInstance().getValueInt("ROUND_TAX");
  /**
   * When true, CustID_Changed records the price level of the first customer it sees in oldPrcLvlID
   * and keeps it; later customer changes do not overwrite it while it is non-null.
   */
  protected boolean prclvl_change = Reg.getInstance().getValueBoolean(
      "PRCLVL_CHANGE");
  protected String oldPrcLvlID = null;
  /**
   * Sale defaults row for the last customer looked up by CustID_Changed. When the lookup gives
   * null, that method copies no terms, tax or currency fields.
   */
  private DataRow setBPID_changed = null;
  /**
   * Only assigned here, so CustID_Changed takes taxinc and istaxed from the customer's sale
   * settings rather than forcing both to true.
   */
  private boolean alwaysTaxed = false;
  private ArrayList alCtrlDel = new ArrayList();
  protected TransactionCalculator tc;
  protected boolean split_qty;
  /**
   * Down-payment lists in SO_DP mode. dpTransBLList is reloaded by generateDP; both are exposed
   * through getDPList and getDPTransList.
   */
  protected DPList dpList = new DPList(DPList.DP_MODE.SO_DP);
  protected DPTransBLListRent dpTransBLList = new DPTransBLListRent(
      DPTransBLListRent.DP_MODE.SO_DP);

  /**
   * Constructor
   */
  public RentTrans() {
    // The tables must exist before setMaster and addDetail, which is why initTrans runs next.
    // Detail 0 then also listens to its own dataset, and initBk must come after addDetail because
    // it registers on getDataSetDetail().
    super(BDM.getDefault(), "RENT", "rentdate", "branchid", "rentno", "rent");
    initTrans();
    super.setMaster(master);
    super.addDetail(detail);
    super.getDataSetDetail(0).addDataChangeListener(detail);
    initBk();
    super.setspNew(spNew);
    super.setspVoid(spVoid);
  }

  /**
   * init transaction
   */
  private void initTrans() {
    // Each table comes from the provider by class; item is created alongside master and detail.
    master = BTableProvider.createTable(Rent.class);
    detail = BTableProvider.createTable(RentD.class);
    item = BTableProvider.createTable(RentItemD.class);
  }

  /**
   * bulk add
   *
   * @param pid PID rows to add as detail rows
   * @throws Exception exception
   */
  public void addBulkPID(Pid pid) throws Exception {
    // Appends one detail line per PID row and recalculates each line, then the totals. An empty or
    // null PID set returns before bypass or events are touched, so nothing needs restoring.
    short lastrentdno = 0;
    if (pid == null || pid.getDataSet().getRowCount() < 1) {
      return;
    }
    boolean isTaxed = getDataSetMaster().getBoolean("istaxed");
    // Bypass is set and events are switched off so the per-field adapters do not recalculate on
    // every setter; a single totalCalc runs after the loop instead.
    super.setBypass(true);
    // Cursor index saved before any row is deleted or added. The finally block returns to the same
    // index, which can hold a different row once rows have been removed or appended.
    int bookmark = getDataSetDetail().getRow();
    super.enableDataSetEvents(false);
    try {

      // drop the current detail row if its item needs a PID but has none
      if (pid != null && pid.getDataSet().getRowCount() > 0) {
        String itemid = getDataSetDetail().getString("itemid");
        String jtable_pid = getDataSetDetail().getString("pid");

        if (ItemList.getInstance().isItemValid(itemid)
            && ItemList.getInstance().usePID(itemid)
            && (jtable_pid == null || jtable_pid.length() < 1)) {
          // Removes the row under the cursor, for example an empty line the user started for a
          // PID-tracked item, so it is not kept next to the bulk-added lines.
          getDataSetDetail().deleteRow();
        }
      }

      // Numbering continues after the current last row: if that row's rentdno is 3, the PID rows
      // get 4, 5 and onward.
      lastrentdno = getDetail().getShort_LastRow("rentdno");
      for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {
        pid.getDataSet().goToRow(i);
        getDetail().New();
        getDataSetDetail(0).setString("rentno", getDataSetMaster().getString("rentno"));
        getDataSetDetail(0).setShort("rentdno", ++lastrentdno);
        getDataSetDetail(0).setString("itemid", pid.getString("itemid"));
        getDataSetDetail(0).setString("itemdesc", pid.getString("itemdesc"));
        getDataSetDetail(0).setString("pid", pid.getString("pid"));
        getDataSetDetail(0).setString("unit", pid.getString("unit"));
        getDataSetDetail(0).setString("discexp", pid.getString("discexp"));
        getDataSetDetail(0).setBigDecimal("qty", pid.getBigDecimal("qty"));
        getDataSetDetail(0).setBigDecimal("listprice", pid.getBigDecimal("listprice"));
        getDataSetDetail(0).setString("whid", pid.getString("whid"));
        // Per-line order: tax is reset, then base price, item discount and item tax are worked out
        // before post, because each step can read the one before it.
        detail.resetItemTax();
        detail.calcItemBaseprice();
        detail.calcItemDisc();
        detail.calcItemTax();
        getDataSetDetail(0).post();
      }
      // Renumbers rentdno across all detail rows, since the deletion above can leave a gap in the
      // sequence.
      BLUtil.renumberDetail(this, "rentdno");
      totalCalc();
    } catch (Exception ex) {
      // Rethrown unchanged; the finally block restores events, cursor and bypass whether or not
      // the loop fails.
      throw ex;
    } finally {
      super.enableDataSetEvents(true);
      getDataSetDetail().goToRow(bookmark);
      super.setBypass(false);
    }

  }

  /**
   * Starts a new rent with defaults: rentno "AUTO", today's rent, ship and rental-period dates,
   * customer "CASH", and the current user as creator and updater.
   */
  public void New() {
    super.New();
    getDataSetMaster().setString("rentno", "AUTO");
    getDataSetMaster().setDate("rentdate", BHelp.getCurrentDate_SQL());
    getDataSetMaster().setDate("shipdate", BHelp.getCurrentDate_SQL());
    getDataSetMaster().setString("custid", "CASH");
    getDataSetMaster().setString("crtby", BAuthMgr.getDefault().getUserID());
    getDataSetMaster().setString("updby", BAuthMgr.getDefault().getUserID());
    getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
    getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
    // The currency is looked up from the customer account and must come after custid is set,
    // because it reads custid back from the master.
    getDataSetMaster().setString(
        "crcid",
        BPAccList.getInstance().getCrcID(
            getDataSetMaster().getString("custid")));
    getDataSetMaster().setDate("startrentdate", BHelp.getCurrentDate_SQL());
    getDataSetMaster().setDate("endrentdate", BHelp.getCurrentDate_SQL());
  }

  /**
   * Renumbers rentdno before the superclass saves, so rows are saved with the numbering
   * renumberDetail gives them, and stamps updby with the current user.
   */
  public void Save() throws Exception {
    BLUtil.renumberDetail(this, "rentdno");
    System.out.println("basetotal 1" + getDataSetDetail().getColumn("basetotal"));

    getDataSetMaster().setString("updby", BAuthMgr.getDefault().getUserID());
    super.Save();
  }

  /**
   * Routes master property changes by name, case-insensitively. This is why the "resetTax"
   * registration in initBk reaches the "resettax" branch.
   */
  class RentAdapter implements PropertyChangeListener {

    @Override
    public void propertyChange(PropertyChangeEvent pce) {
      String propertyName = pce.getPropertyName();
      // A new master discount expression is applied to the master first, then spread over the
      // detail lines, and only then is tax recalculated on every line.
      if ("discexp".equalsIgnoreCase(propertyName)) {
        calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
        calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
        detail.recalcAllTax();
      } else if ("custid".equalsIgnoreCase(propertyName)) {
        CustID_Changed();
      } else if ("istaxed".equalsIgnoreCase(propertyName)) {
        detail.setTaxed(getDataSetMaster().getBoolean("istaxed"));
        System.out.println("istaxed");
      } else if ("taxinc".equalsIgnoreCase(propertyName)) {
        detail.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
        if (getDataSetMaster().getBigDecimal("discamt").compareTo(BigDecimal.ZERO) != 0) {
          detail.resetAllTax(true);
          calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
          calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
        }
      } else if ("resettax".equalsIgnoreCase(propertyName)) {
        detail.resetAllTax(true);
        System.out.println("resettax");
      } else if ("crcid".equalsIgnoreCase(propertyName)
          || "excrate".equalsIgnoreCase(propertyName)
          || "fisrate".equalsIgnoreCase(propertyName)) {
        totalCalc();
      }
    }

  }

  /**
   * Keeps the master in step with detail rows: defaults for new rows come from dataChanged, and
   * per-field changes trigger recalculation.
   */
  class RentdAdapter implements DataChangeListener, PropertyChangeListener {

    @Override
    public void dataChanged(DataChangeEvent dce) {
      // For events with ID 1, a row whose rentno is still null gets defaults: the master rentno,
      // rentdno as cursor index plus one (row 0 gives 1), and the warehouse from the WHSTOCK
      // registry value.
      if (dce.getID() == 1) {
        if (getDataSetDetail(0).isNull("rentno")) {
          getDetail(0).setString("rentno", getMaster().getString("rentno"));
          getDetail(0).setShort("rentdno", (short) (getDataSetDetail(0).getRow() + 1));
          getDetail(0).setString("whid",Reg.getInstance().getValueString("WHSTOCK"));

        }
      }
    }

    @Override
    public void postRow(DataChangeEvent dce) {
    }

    @Override
    public void propertyChange(PropertyChangeEvent pce) {
      String propertyName = pce.getPropertyName();
      // Line inputs all lead to totalCalc; a unit change first rebuilds the master data with
      // recalcMasterData.
      if ("qty".equalsIgnoreCase(propertyName)
          || "listprice".equalsIgnoreCase(propertyName)
          || "unit".equalsIgnoreCase(propertyName)
          || "itemid".equalsIgnoreCase(propertyName)
          || "discexp".equalsIgnoreCase(propertyName)) {
        if ("unit".equalsIgnoreCase(propertyName)) {
          recalcMasterData();
        }
        totalCalc();
      } else if ("taxamt".equalsIgnoreCase(propertyName)) {
        calcMasterTaxamt((BigDecimal) pce.getOldValue(),
            (BigDecimal) pce.getNewValue());
        System.out.println("taxamt");
      } else if ("subtotal".equalsIgnoreCase(propertyName)) {
        calcMasterSubtotal((BigDecimal) pce.getOldValue(),
            (BigDecimal) pce.getNewValue());
        totalCalc();
        System.out.println("subtotal n");
      } else if ("resetmaster".equalsIgnoreCase(propertyName)) {
        recalcMasterData();
        System.out.println("reset master 0 :"
            + getDataSetMaster().getBigDecimal("basetotal"));
      } else if ("basftotaltaxamt".equalsIgnoreCase(propertyName)) {
        calcMasterBaseFTaxamt((BigDecimal) pce.getOldValue(),
            (BigDecimal) pce.getNewValue());
      } else if ("basetotaltaxamt".equalsIgnoreCase(propertyName)) {
        calcMasterBaseTaxamt((BigDecimal) pce.getOldValue(),
            (BigDecimal) pce.getNewValue());
      } else if ("basesubtotal".equalsIgnoreCase(propertyName)) {
        calcMasterBaseSubtotal((BigDecimal) pce.getOldValue(),
            (BigDecimal) pce.getNewValue());
        System.out.println("base subtotal");
      } else if ("taxid".equalsIgnoreCase(propertyName)) {
        recalcMasterTaxTotal();
        System.out.println("taxid");
      } else if ("crcid".equalsIgnoreCase(propertyName)
          || "excrate".equalsIgnoreCase(propertyName)
          || "fisrate".equalsIgnoreCase(propertyName)) {
        totalCalc();
      }
    }

  }

  /**
   * Fills defaults for new rows in detail 1 the same way RentdAdapter does for detail 0.
   */
  class RentItemAdapter implements DataChangeListener {

    @Override
    public void dataChanged(DataChangeEvent dce) {
      if (dce.getID() == 1) {
        if (getDataSetDetail(1).isNull("rentno")) {
          getDetail(1).setString("rentno", getMaster().getString("rentno"));
          // The item row number comes from the cursor of detail 0 plus one, linking the item to
          // the rent line currently selected.
          getDetail(1).setShort("itemrentdno", (short) (getDataSetDetail(0).getRow() + 1));
        }
      }
    }

    @Override
    public void postRow(DataChangeEvent dce) {
    }
  }

  /**
   * Fixed order: master discount, then its spread over the lines, then a tax reset on all lines
   * with the false flag, then subtotals. Changing the order would total lines before their
   * discount or tax is current.
   */
  protected void totalCalc() {
    super.calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
    super.calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
    detail.resetAllTax(false);
    super.subTotalCalc(4, BLUtil.MC_FOUR, ROUND);

  }

  /**
   * Registers this object and the adapters on the master and detail. Each property name here
   * matches a branch in the adapters, compared case-insensitively.
   */
  private void initBk() {
    super.setCrtBy(BAuthMgr.getDefault().getUserID());
    getDataSetDetail().addDataChangeListener(this.rentdAdapter);
    // The detail calls back into this object for the master's excrate, fisrate and crcid through
    // getExcRate, getFisRate and getNewCrc.
    detail.setRateGetter(this);
    detail.addPropertyChangeListener("itemid", rentdAdapter);
    detail.addPropertyChangeListener("unit", rentdAdapter);
    detail.addPropertyChangeListener("qty", rentdAdapter);
    detail.addPropertyChangeListener("listprice", rentdAdapter);
    detail.addPropertyChangeListener("discexp", rentdAdapter);
    detail.addPropertyChangeListener("subtotal", rentdAdapter);
    detail.addPropertyChangeListener("taxamt", rentdAdapter);
    detail.addPropertyChangeListener("resetmaster", rentdAdapter);
    detail.addPropertyChangeListener("basesubtotal", rentdAdapter);
    detail.addPropertyChangeListener("basetotaltaxamt", rentdAdapter);
    detail.addPropertyChangeListener("basftotaltaxamt", rentdAdapter);
    detail.addPropertyChangeListener("taxid", rentdAdapter);
    detail.setCrcListener(this);

    master.addPropertyChangeListener("custid", rentAdapter);
    master.addPropertyChangeListener("istaxed", rentAdapter);
    master.addPropertyChangeListener("taxinc", rentAdapter);
    master.addPropertyChangeListener("resetTax", rentAdapter);
    master.addPropertyChangeListener("freight", rentAdapter);
    master.addPropertyChangeListener("discexp", rentAdapter);
    master.addPropertyChangeListener("crcid", rentAdapter);
    master.addPropertyChangeListener("excrate", rentAdapter);
    master.addPropertyChangeListener("fisrate", rentAdapter);
    // Master rows are ordered by bookingno.
    master.setOrderBy("bookingno");
  }

  /**
   * Rates and currency are read from the master's current row at call time, so the detail always
   * sees the values being edited.
   */
  public BigDecimal getExcRate() {
    return getDataSetMaster().getBigDecimal("excrate");
  }

  public BigDecimal getFisRate() {
    return getDataSetMaster().getBigDecimal("fisrate");
  }

  public String getNewCrc() {
    return getDataSetMaster().getString("crcid");
  }

  /**
   * Required by ColumnChangeListener; both bodies are empty, so no column-level change handling or
   * validation happens in this class.
   */
  @Override
  public void changed(DataSet ds, Column column, Variant vrnt) {

  }

  @Override
  public void validate(DataSet ds, Column column, Variant vrnt) throws Exception,
      DataSetException {
  }

  /**
   * Applies the chosen customer's sale defaults to the master and passes the customer id on to the
   * detail.
   */
  protected void CustID_Changed() {

    String BPPrcLvlID = BPList.getInstance().getPrcLvlID(getMaster().getString("custid"));

    detail.setBPID(getMaster().getString("custid"));
    setBPID_changed = BPList.getInstance().getSale_BPIDChanged(getMaster().getString("custid"));

    // Records the price level only on the first call after construction, and only when price-level
    // change is enabled in the registry.
    if (prclvl_change && oldPrcLvlID == null) {
      oldPrcLvlID = BPPrcLvlID;
    }

    if (setBPID_changed != null) {
      // Each optional setting is copied only when the customer row has it. The term type falls
      // back to the registry SALETERMTYPE, so termtype is always set when a row is found.
      getDataSetMaster().setString("crcid",
          BPAccList.getInstance().getCrcID(getMaster().getString("custid")));
      if (!setBPID_changed.isNull("SRepID")) {
        getDataSetMaster().setString("srepid", setBPID_changed.getString("SRepID"));
      }

      if (!setBPID_changed.isNull("saletermtype")) {
        getMaster().setString("termtype", setBPID_changed.getString("saletermtype"));
      } else {
        getMaster().setString("termtype", Reg.getInstance().getValueString("SALETERMTYPE"));
      }

      if (!setBPID_changed.isNull("SaleTaxID")) {
        getMaster().setString("taxid", setBPID_changed.getString("SaleTaxID"));
      }

      if (!alwaysTaxed) {
        getDataSetMaster().setBoolean("taxinc", setBPID_changed.getBoolean("saletaxinc"));
        getDataSetMaster().setBoolean("istaxed", setBPID_changed.getBoolean("saleistaxed"));
      } else {
        getDataSetMaster().setBoolean("taxinc", true);
        getDataSetMaster().setBoolean("istaxed", true);
      }

      // Due and discount days are copied without a null check, unlike the fields above.
      getMaster().setShort("duedays", setBPID_changed.getShort("ARDueDays"));
      getMaster().setShort("discdays", setBPID_changed.getShort("ARDiscDays"));

    }

  }

  /**
   * Replaces the current entry with a new rent copied from a booking, master fields first, then
   * one detail line per booking line. A booking marked draft or not active throws before this
   * transaction is changed.
   */
  public void import_booking(String bookingno) throws Exception {
    BookingTrans bt = new BookingTrans();
    bt.LoadID(bookingno);
    int detail_rows = getDataSetDetail().rowCount();
    BigDecimal qtyDue = null;

    DataSet dsMaster = bt.getDataSetMaster();

    if (dsMaster.getBoolean("isdraft")) {
      throw new Exception("Booking masih dalam mode draft !");
    }

    if (!dsMaster.getBoolean("active")) {
      throw new Exception("Booking tidak aktif !");
    }

    super.setBypass(true);
    int bookmark = getDataSetDetail().getRow();
    super.enableDataSetEvents(false);
    bt.enableDataSetEvents(false);

    // The last rentdno is read before New() runs, and the copied lines are numbered on from it.
    short localLastRentDNo = getDetail().getShort_LastRow("rentdno");

    try {
      // New() sets the defaults first; the booking values set after it then overwrite custid,
      // currency, rates, tax flags and dates.
      New();

      FrmRent fr = new FrmRent();
      fr.doNew();

      getDataSetMaster().setString("custid", dsMaster.getString("custid"));
      getDataSetMaster().setString("termtype", dsMaster.getString("termtype"));
      getDataSetMaster().setString("crcid", dsMaster.getString("crcid"));
      getDataSetMaster().setBigDecimal("excrate", dsMaster.getBigDecimal("excrate"));
      getDataSetMaster().setBigDecimal("fisrate", dsMaster.getBigDecimal("fisrate"));
      getDataSetMaster().setBoolean("istaxed", dsMaster.getBoolean("istaxed"));
      getDataSetMaster().setBoolean("taxinc", dsMaster.getBoolean("taxinc"));

      getDataSetMaster().setDate("startrentdate", dsMaster.getDate("startrentdate"));
      getDataSetMaster().setDate("endrentdate", dsMaster.getDate("endrentdate"));

      getDataSetMaster().setString("guaranteetype", dsMaster.getString("guaranteetype"));
      getDataSetMaster().setString("guaranteeno", dsMaster.getString("guaranteeno"));
      getDataSetMaster().setString("guaranteenote", dsMaster.getString("guaranteenote"));
      // refno always receives the booking number. The optional fields below are copied only when
      // non-null in the booking, so otherwise the defaults from New() stay.
      getDataSetMaster().setString("refno", dsMaster.getString("bookingno"));

      if (!dsMaster.isNull("bookingno")) {
        getDataSetMaster().setString("bookingno", dsMaster.getString("bookingno"));
      }
      if (!dsMaster.isNull("duedays")) {
        getDataSetMaster().setShort("duedays", dsMaster.getShort("duedays"));
      }
      if (!dsMaster.isNull("srepid")) {
        getDataSetMaster().setString("srepid", dsMaster.getString("srepid"));
      }
      if (!dsMaster.isNull("billto")) {
        getDataSetMaster().setString("billto", dsMaster.getString("billto"));
      }
      if (!dsMaster.isNull("shipto")) {
        getDataSetMaster().setString("shipto", dsMaster.getString("shipto"));
      }
      if (!dsMaster.isNull("branchid")) {
        getDataSetMaster().setString("branchid", dsMaster.getString("branchid"));
      }
      if (!dsMaster.isNull("bookingnote")) {
        getDataSetMaster().setString("rentnote", dsMaster.getString("bookingnote"));
      }
      if (!dsMaster.isNull("shiptime")) {
        getDataSetMaster().setTime("shiptime", dsMaster.getTime("shiptime"));
      }

      for (int j = 0; j < bt.getDataSetDetail().getRowCount(); j++) {
        DataSet dsDetail = bt.getDataSetDetail();

        bt.getDataSetDetail().goToRow(j);
        String id = dsDetail.getString("itemid");
        getDetail().New();

        getDataSetDetail(0).setString("rentno", getDataSetMaster().getString("rentno"));
        getDataSetDetail(0).setString("bookingno", dsDetail.getString("bookingno"));
        // Each line gets the next rentdno and keeps its booking line number in bookingdno, so it
        // can be traced back to the booking.
        getDataSetDetail(0).setShort("rentdno", ++localLastRentDNo);
        getDataSetDetail(0).setShort("bookingdno", dsDetail.getShort("bookingdno"));
        getDataSetDetail(0).setString("pid", dsDetail.getString("pid"));
        if (!dsDetail.isNull("taxid")) {
          getDataSetDetail(0).setString("taxid", dsDetail.getString("taxid"));
        }
        getDataSetDetail(0).setString("itemid", dsDetail.getString("itemid"));
        getDataSetDetail(0).setString("whid", dsDetail.getString("whid"));
        getDataSetDetail(0).setString("itemdesc", dsDetail.getString("itemdesc"));
        getDataSetDetail(0).setBigDecimal("qty", dsDetail.getBigDecimal("qty"));
        getDataSetDetail(0).setBigDecimal("qtyday", dsDetail.getBigDecimal("qtyday"));
        getDataSetDetail(0).setString("unit", dsDetail.getString("unit"));
        getDataSetDetail(0).setBigDecimal("listprice", dsDetail.getBigDecimal("listprice"));
        getDataSetDetail(0).setString("discexp", dsDetail.getString("discexp"));
        getDataSetDetail(0).setBigDecimal("discamt", dsDetail.getBigDecimal("discamt"));
        getDataSetDetail(0).setBigDecimal("subtotal", dsDetail.getBigDecimal("subtotal"));
        // The tax flags are pushed to the detail for every line directly instead of relying on the
        // master's istaxed and taxinc handlers. Discount, base price, tax and subtotal are then
        // computed before post.
        detail.setTaxed(getDataSetMaster().getBoolean("istaxed"));
        detail.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
        detail.calcItemDisc();
        detail.calcItemBaseprice();
        detail.calcItemTax();
        detail.calcItemSubtotal();
        getDataSetDetail().post();
      } //for
      if (getDataSetMaster().getBoolean("taxinc")) {
      }

    } catch (Exception ex) {
      throw ex;
    } finally {

      // Totals are computed even when copying fails. They run once with events off, then again
      // after events, cursor and bypass are restored.
      totalCalc();
      recalcMasterData();

      super.enableDataSetEvents(true);
      bt.enableDataSetEvents(true);
      getDataSetDetail(0).goToRow(bookmark);
      super.setBypass(false);
      totalCalc();
    }
  }

  /**
   * Rebuilds dp from the down-payment records whose refno is the booking number, pricing them
   * against the booking's currency and rates.
   */
  public void importDP_Booking(String bookingno, DPTransBL dp) throws Exception {

    BookingTrans bt = new BookingTrans();
    bt.LoadID(bookingno);
    DataSet dsMaster = bt.getDataSetMaster();
    DPTransBL dpTrans = new DPTransBL();
    // Loads the DP records with refno equal to the booking number; only the current row of the
    // result is copied below.
    dpTrans.Load("refno = " + BHelp.QuoteSingle(bookingno));
    DataRow rowDetail = new DataRow(dpTrans.getDataSet());
    DataRow rowMstr = new DataRow(dp.getDataSet());

    // Any rows already in dp are discarded. It ends with exactly one row, built from the current
    // row of the booking's DP records, or stays empty when the booking has none.
    dp.getDataSet().emptyAllRows();

    int RefCount = dpTrans.getDataSet().getRowCount();
    if (RefCount < 1) {
      return;
    }

    System.out.println("refno : " + dpTrans.getDataSet().getString("refno"));

    // Text columns are copied only when non-empty, so blank values leave the new row's fields
    // unset.
    if (dpTrans.getDataSet().getString("refno").length() > 0) {
      rowMstr.setString("refno", dpTrans.getDataSet().getString("refno"));
    }
    if (dpTrans.getDataSet().getString("note").length() > 0) {
      rowMstr.setString("note", dpTrans.getDataSet().getString("note"));
    }
    if (dpTrans.getDataSet().getString("cashid").length() > 0) {
      rowMstr.setString("cashid", dpTrans.getDataSet().getString("cashid"));
    }
    if (dpTrans.getDataSet().getString("cbgid").length() > 0) {
      rowMstr.setString("cbgid", dpTrans.getDataSet().getString("cbgid"));
    }
    if (dpTrans.getDataSet().getString("mtd").length() > 0) {
      rowMstr.setString("mtd", dpTrans.getDataSet().getString("mtd"));
    }

    rowMstr.setString("reftype", "BOOK");
    rowMstr.setLong("dpid", BigDecimal.ZERO.longValue());
    rowMstr.setString("paidno", "AUTO");
    rowMstr.setString("dppaidno", "AUTO");
    rowMstr.setString("bpid", dsMaster.getString("custid"));
    rowMstr.setString("branchid", dsMaster.getString("branchid"));
    rowMstr.setString("crcid", dsMaster.getString("crcid"));
    rowMstr.setString("paidcrcid", dpTrans.getDataSet().getString("crcid"));

    // The DP date is used when present; otherwise the booking's rentdate is used.
    if (dpTrans.getDataSet().getDate("dpdate") != null
        && dpTrans.getDataSet().getDate("dpdate").toString().length() > 0) {
      rowMstr.setDate("dpdate", dpTrans.getDataSet().getDate("dpdate"));
    } else {
      rowMstr.setDate("dpdate", dsMaster.getDate("rentdate"));
    }

    rowMstr.setBigDecimal("excrate", dsMaster.getBigDecimal("excrate"));
    rowMstr.setBigDecimal("fisrate", dsMaster.getBigDecimal("fisrate"));

    // When the paid currency equals the booking currency, the booking's rates are reused;
    // otherwise the current rates for the paid currency are looked up by its id.
    if (dsMaster.getString("crcid").equalsIgnoreCase(dpTrans.getDataSet().getString("crcid"))) {
      rowMstr.setBigDecimal("paidexcrate", dsMaster.getBigDecimal("excrate"));
      rowMstr.setBigDecimal("paidfisrate", dsMaster.getBigDecimal("fisrate"));
    } else {
      rowMstr.setBigDecimal("paidexcrate", Crc.getInstance().getExcRate(dpTrans.getDataSet().getString("crcid")));
      rowMstr.setBigDecimal("paidfisrate", Crc.getInstance().getFisRate(dpTrans.getDataSet().getString("crcid")));
    }
    rowMstr.setBigDecimal("dpamt", dpTrans.getDataSet().getBigDecimal("dpamt"));
    rowMstr.setBigDecimal("usedamt", dpTrans.getDataSet().getBigDecimal("usedamt"));
    rowMstr.setBigDecimal("paidamt", dpTrans.getDataSet().getBigDecimal("paidamt"));
    rowMstr.setBigDecimal("dpbal", dpTrans.getDataSet().getBigDecimal("dpBal"));

    rowMstr.setBoolean("isautogendp", true);

    System.out.println(bookingno);
    dp.getDataSet().addRow(rowMstr);
  }

  /**
   * Copies the company profile into the master's print columns, with the city name resolved from
   * its id, and fills dpamt from getDP for this rent number.
   */
  public void initPrint() {

    DataSet drcmp = Cmp.getInstance().getDataSet();

    getDataSetMaster().setString("cmpname", drcmp.getString("cmpname"));
    getDataSetMaster().setString("cmpownername", drcmp.getString("ownername"));
    getDataSetMaster().setString("cmpaddr", drcmp.getString("cmpaddr"));
    getDataSetMaster().setString("cmpphone", drcmp.getString("phone"));
    getDataSetMaster().setString("cmpcity", City.getInstance().getCityName(drcmp.getString("cityid")));
    getDataSetMaster().setString("cmptaxregno", drcmp.getString("taxregno"));
    getDataSetMaster().setString("cmpvatregno", drcmp.getString("vatregno"));
    getDataSetMaster().setDate("cmpvatregdate", drcmp.getDate("vatregdate"));
    getDataSetMaster().setString("formserno", drcmp.getString("formserno"));
    getDataSetMaster().setBigDecimal("dpamt",getDP(getDataSetMaster().getString("rentno")));
  }

  /**
   * Sets the visible flag to 0 on the listed columns, reached through a DataRow built on dp's
   * dataset. The row itself is never added.
   */
  public void initTableDP(DPTransBL dp) throws Exception {
    DataRow initRow = new DataRow(dp.getDataSet());
    initRow.getColumn("dpid").setVisible(0);
    initRow.getColumn("paidno").setVisible(0);
    initRow.getColumn("bpid").setVisible(0);
    initRow.getColumn("branchid").setVisible(0);
    initRow.getColumn("mtd").setVisible(0);
    initRow.getColumn("cashid").setVisible(0);
    initRow.getColumn("cashdesc").setVisible(0);
    initRow.getColumn("cbgid").setVisible(0);
    initRow.getColumn("paidamt").setVisible(0);
    initRow.getColumn("note").setVisible(0);
    initRow.getColumn("refno").setVisible(0);
    initRow.getColumn("excrate").setVisible(0);
    initRow.getColumn("fisrate").setVisible(0);
    initRow.getColumn("paidcrcid").setVisible(0);
    initRow.getColumn("paidexcrate").setVisible(0);
    initRow.getColumn("paidfisrate").setVisible(0);
    initRow.getColumn("isautogendp").setVisible(0);
  }

  public DPList getDPList() {
    return dpList;
  }

  public DPTransBLListRent getDPTransList() {
    return dpTransBLList;
  }

  /**
   * Reloads dpTransBLList for the given id and reference type, clears dp, then copies the current
   * loaded record into dp. Ids, numbers, currencies, dates and rates are taken from the record
   * itself. No records leaves dp empty.
   */
  public void generateDP(String id, String reftype, DPTransBL dp) throws Exception {
    dpTransBLList.loadID(id, reftype);
    dp.getDataSet().emptyAllRows();
    DataRow rowMstr = new DataRow(dp.getDataSet());

    if (dpTransBLList.getDataSet().getRowCount() > 0) {

      if (dpTransBLList.getDataSet().getString("refno").length() > 0) {
        rowMstr.setString("refno", dpTransBLList.getDataSet().getString("refno"));
      }
      if (dpTransBLList.getDataSet().getString("note").length() > 0) {
        rowMstr.setString("note", dpTransBLList.getDataSet().getString("note"));
      }
      if (dpTransBLList.getDataSet().getString("cashid").length() > 0) {
        rowMstr.setString("cashid", dpTransBLList.getDataSet().getString("cashid"));
      }
      if (dpTransBLList.getDataSet().getString("cbgid").length() > 0) {
        rowMstr.setString("cbgid", dpTransBLList.getDataSet().getString("cbgid"));
      }
      if (dpTransBLList.getDataSet().getString("mtd").length() > 0) {
        rowMstr.setString("mtd", dpTransBLList.getDataSet().getString("mtd"));
      }

      // dpid arrives as a BigDecimal and is stored as a long.
      rowMstr.setLong("dpid", dpTransBLList.getDataSet().getBigDecimal("dpid").longValue());
      rowMstr.setString("paidno", dpTransBLList.getDataSet().getString("paidno"));
      rowMstr.setString("dppaidno", dpTransBLList.getDataSet().getString("dppaidno"));
      rowMstr.setString("bpid", dpTransBLList.getDataSet().getString("bpid"));
      rowMstr.setString("branchid", dpTransBLList.getDataSet().getString("branchid"));
      rowMstr.setString("crcid", dpTransBLList.getDataSet().getString("crcid"));
      rowMstr.setString("paidcrcid", dpTransBLList.getDataSet().getString("paidcrcid"));
      rowMstr.setDate("dpdate", dpTransBLList.getDataSet().getDate("dpdate"));

      rowMstr.setBigDecimal("dpamt", dpTransBLList.getDataSet().getBigDecimal("dpamt"));
      rowMstr.setBigDecimal("usedamt", dpTransBLList.getDataSet().getBigDecimal("usedamt"));
      rowMstr.setBigDecimal("dpbal", dpTransBLList.getDataSet().getBigDecimal("dpbal"));
      rowMstr.setBigDecimal("paidamt", dpTransBLList.getDataSet().getBigDecimal("paidamt"));
      rowMstr.setBigDecimal("excrate", dpTransBLList.getDataSet().getBigDecimal("excrate"));
      rowMstr.setBigDecimal("fisrate", dpTransBLList.getDataSet().getBigDecimal("fisrate"));
      rowMstr.setBigDecimal("paidexcrate", dpTransBLList.getDataSet().getBigDecimal(
          "paidexcrate"));
      rowMstr.setBigDecimal("paidfisrate", dpTransBLList.getDataSet().getBigDecimal(
          "paidfisrate"));
      rowMstr.setBoolean("isautogendp", dpTransBLList.getDataSet().getBoolean("isautogendp"));
      dp.getDataSet().addRow(rowMstr);
    }
  }

  /**
   * Runs a one-column query for the given rent number and returns the value in the first row of
   * the result. The dataset is closed in finally, even after the value is read.
   */
  public String getBookingNo(String id) {

    com.borland.dx.sql.dataset.QueryDataSet qds = new com.borland.dx.sql.dataset.QueryDataSet();
    StringBuffer sql = new StringBuffer();
    sql.append("SELECT bookingno FROM rent WHERE rentno = " + BHelp.QuoteSingle(id));
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(
        BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();
    try {
      return qds.getString("bookingno");
    } finally {
      qds.close();
    }
  }

  /**
   * Returns refno from the first dp row whose refno equals id, which is id itself whenever such a
   * row exists.
   */
  public String getRefNo(String id) {

    com.borland.dx.sql.dataset.QueryDataSet qds = new com.borland.dx.sql.dataset.QueryDataSet();
    StringBuffer sql = new StringBuffer();
    sql.append("SELECT refno FROM dp WHERE refno = " + BHelp.QuoteSingle(id));
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(
        BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();
    try {
      return qds.getString("refno");
    } finally {
      qds.close();
    }
  }

  /**
   * Returns dpamt from the first dp row whose refno equals the given id.
   */
  public BigDecimal getDPBooking(String id) {

    com.borland.dx.sql.dataset.QueryDataSet qds = new com.borland.dx.sql.dataset.QueryDataSet();
    StringBuffer sql = new StringBuffer();
    sql.append("SELECT dpamt FROM dp WHERE refno = " + BHelp.QuoteSingle(id));
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(
        BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();
    try {
      return qds.getBigDecimal("dpamt");
    } finally {
      qds.close();
    }
  }
  
  /**
   * The booking's down payment takes priority. If the booking's dpamt is above zero (compareTo
   * returns 1), for example 500, it returns 500 without querying by id. If it is zero, it falls
   * through to the dp row whose refno is id.
   */
  public BigDecimal getDP(String id) {

    com.borland.dx.sql.dataset.QueryDataSet qds = new com.borland.dx.sql.dataset.QueryDataSet();
    StringBuffer sql = new StringBuffer();
    
    if(getDPBooking(getDataSetMaster().getString("bookingno")).compareTo(BigDecimal.ZERO) == 1){
        return getDPBooking(getDataSetMaster().getString("bookingno"));
    }
    sql.append("SELECT dpamt FROM dp WHERE refno = " + BHelp.QuoteSingle(id));
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(
        BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();
    try {
      return qds.getBigDecimal("dpamt");
    } finally {
      qds.close();
    }
  }
}
