/*
 * Keeps a purchase document as one master dataset plus the line dataset purcd and three more
 * detail datasets: purcx, popurc and prcvpurc, the last two holding the numbers of imported orders
 * and receipts. Lines are added by hand, from bulk PID rows, or by importing a purchase order or a
 * goods receipt, which also copy header terms, currency and rates from the source. Inner adapter
 * classes listen to row changes and property changes on purc, purcd and purcx, and rerun totalCalc
 * or a partial master recalculation so totals follow each edit. The lists al1 and alCtrlDelPRcv
 * record which lines and link rows came from which receipt, so deleting a link row can remove its
 * lines. createTransTable runs in each constructor and must come before any detail lookup by
 * index.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;

import org.slf4j.LoggerFactory;

/**
 * Purchase transaction: one master row (purc) with four detail datasets, registered in createTransTable in
 * the order purcd, purcx, popurc, prcvpurc so that the __PURCD.. indexes below match addDetail
 * order.
 */
public class PurcTrans extends BTrans implements SaveSetter, CurrencyRateGetter, CrcChangeAdapter {
  /**
   * Used only in LoadID, to log a failed down-payment load without aborting the load.
   */
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(PurcTrans.class);

  short purcdno = 0;
  /**
   * Detail indexes into getDataSetDetail/getDetail; they must stay in step with the addDetail
   * calls in createTransTable, or every lookup by index hits the wrong dataset.
   */
  static final int __PURCD = 0, __PURCX = 1, __POPURC = 2, __PRCVPURC = 3;
  /**
   * Read once when the class is loaded, because the field is static final; every discount,
   * subtotal and total call passes it as the rounding setting, alongside scale 4 and MC_FOUR.
   */
  static final int ROUND = Reg.getInstance().getValueInt("ROUND");
  static final String PURC = "purc";
  static final String PURCD = "purcd";
  static final String PURCNO = "purcno";
  static final String PURCDNO = "purcdno";
  static final String PURCDATE = "purcdate";
  /**
   * The no-argument constructor passes this as the transaction id to the base class; setRefType
   * uses the lower-case PURC constant upper-cased instead.
   */
  static final public String PURCTYPE = "PURC";
  boolean taxinc = false;
  /**
   * Master business object; its property changes reach purcAdapter.
   */
  protected Purc purc = new Purc();
  /**
   * Line business object; its property changes and data changes both reach purcdAdapter, and its
   * saving flag backs setSaving and isSaving.
   */
  protected PurcD purcd = new PurcD();
  POPurc popurc = new POPurc();
  /**
   * Not registered with addDetail, so LoadID loads it with its own filter on RefType and RefNo.
   */
  PPaid ppaid = new PPaid();
  PurcX purcx = new PurcX();
  PrcvPurc prcvpurc = new PrcvPurc();
  spPurc_New sppurcnew = new spPurc_New();
  spPurc_Void sppurcvoid = new spPurc_Void();
  /**
   * Holds LinkPoAndPurc entries; setPurcDNO rewrites their dno when lines are renumbered.
   */
  ArrayList al = new ArrayList();
  /**
   * Holds one LinkPrcvAndPurc per line added by Import_PRcv, pairing the receipt number with the
   * line's purcdno; purcD_Cancel_PRcv uses it to find the lines to delete.
   */
  ArrayList al1 = new ArrayList();
  /**
   * Control list of imported order numbers, compared with the rows of popurc in getDeletedID to
   * work out which order a delete removed.
   */
  ArrayList alCtrlDelPO = new ArrayList();
  /**
   * Control list of imported receipt numbers, appended in Import_PRcv in the same order as the
   * rows added to prcvpurc, so getDeletedID can compare the two position by position.
   */
  ArrayList alCtrlDelPRcv = new ArrayList();
  /**
   * Scratch list filled and cleared inside each getDeletedID call.
   */
  ArrayList temp = new ArrayList();
  short term = 0;

  PurcAdapter purcAdapter = new PurcAdapter();
  PurcDAdapter purcdAdapter = new PurcDAdapter();
  PurcXAdapter purcxAdapter = new PurcXAdapter();
  PrcvPurcAdapter prcvPurcAdapter = new PrcvPurcAdapter();
  POPurcAdapter poPurcAdapter = new POPurcAdapter();

  TransactionCalculator tc = new TransactionCalculator();
  LocaleInstance l = LocaleInstance.getInstance();

  /**
   * When true, imported quantities are converted between units with getQtyZToQty1 and import
   * prices are divided down to the first unit's price.
   */
  boolean split_qty = Reg.getInstance().getValueBoolean("SPLIT_UNIT_PURC");
  BigDecimal disc2amt = BigDecimal.ZERO;
  /**
   * Vendor row found by the last vendorID_Changed call; setPurctype reads the term type from it
   * for any type other than B, so it stays null until a vendor change has found a row.
   */
  DataRow setBPID_changed = null;
  /**
   * Cleared while purcD_Cancel_PO and purcD_Cancel_PRcv delete lines and set again before their
   * final totalCalc.
   */
  private boolean calculate = true;
  //<editor-fold defaultstate="collapsed" desc="For Check Lock Data Berdasarkan OBJID Master">

  private String OBJID;
  /**
   * Edit state set through setState; checkIsLocked enforces the lock only in edit state.
   */
  private BdbState state = new BdbState();

  //</editor-fold>
  boolean alwaysTaxed = false;
  /**
   * Purchase type; B forces term type R in vendorID_Changed and setPurctype.
   */
  private String purctype;
  /**
   * When true, Import_PRcv takes the receipt's vendor and branch instead of rejecting a mismatch.
   */
  private boolean fromBrowsePRcv = false;
  /**
   * Currency of the order behind the first imported receipt; each later receipt import must use
   * the same currency, and Save resets it to null.
   */
  String lastCrc = null;
  /**
   * Vendor of the last saved purchase, offered by getLastVendor as the default for the next New.
   */
  private String lastVendor = "";
  /**
   * Any nonzero value stops the popurc and prcvpurc adapters from deleting the linked lines when a
   * link row is removed.
   */
  private int statusDelete = 0;
  /**
   * Due days used when a vendor's own AP due days are zero.
   */
  private short defDueDays = Reg.getInstance().getValueShort("DUEDAYS");
  /**
   * Warehouse preferred by getWHID for new lines when set and non-empty.
   */
  private String lastWHID;
  /**
   * User id captured at construction and passed to WhList in getWHID.
   */
  private String usrid = SecMgr.getSecMgr().getUserID();
  /**
   * Down-payment list in order mode, loaded by LoadID and exposed through getDPList.
   */
  private DPList dpList = new DPList(DPList.DP_MODE.PO_DP);

  /**
   * Registers the master, details, stored procedures and listeners before any other call, so every
   * index-based detail lookup finds its dataset.
   */
  public PurcTrans() {
    super(DM.getDM(), PurcTrans.PURCTYPE, "purcno", "Pembelian");
    createTransTable();
  }

  /**
   * Same as the no-argument constructor, but uses the given transaction id instead of PURCTYPE.
   */
  public PurcTrans(String noid) {
    super(DM.getDM(), noid, "purcno", "Pembelian");
    createTransTable();
  }

  /**
   * Set to nonzero around bulk deletes so the link adapters do not cascade.
   */
  public void setStatusDelete(int statusDelete) {
    this.statusDelete = statusDelete;
  }

  /**
   * After the base load, the line object's tax flags are taken from the loaded master, so
   * recalculated lines use the stored tax settings. Payments are then loaded for this purchase,
   * and a down-payment load failure is only logged, so the purchase still opens.
   */
  public void LoadID(String id) throws Exception {
    super.LoadID(id);
    purcd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
    purcd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));

    // The id has its quotes doubled before formatting into the filter, so O'B becomes O''B and
    // stays one literal.
    ppaid.Load(String.format("RefType='PURC' AND RefNo='%s'", new Object[]{quoteLiteral(id)}), "RefType,RefNo");
    try {
      dpList.loadID(id);
    } catch (Exception ex) {
      logger.error(getResourcesBL("ex.loaddp"), ex);

    }
  }

  /**
   * Returns null for null and otherwise doubles each single quote.
   */
  private static String quoteLiteral(String value) {
    return value == null ? null : value.replace("'", "''");
  }

  public DataSet getDataSetPPaid() {
    return ppaid.getDataSet();
  }

  /**
   * Does nothing when no vendor row is found for the new vendor id. Otherwise it copies the
   * currency, tax id, AP account, tax flags, term type, due and discount days, early-discount and
   * late-charge values from the vendor, then refreshes the currency and pushes the tax flags into
   * purcd before resetting every line's tax, so the lines follow the new vendor's tax settings.
   */
  protected void vendorID_Changed() {
    // mengisi perubahan crc ke dalam Form
    setBPID_changed = BPList.getInstance().getSale_BPIDChanged(getMaster().getString("vendorid"));
    if (setBPID_changed != null) {
      getMaster().setString("crcid", BPAccList.getInstance().getCrcID(getMaster().getString("vendorid")));
      if (!setBPID_changed.isNull("PurcTaxID")) {
        getDataSetMaster().setString("taxid", setBPID_changed.getString("PurcTaxID"));
      }
      if (!setBPID_changed.isNull("accap")) {
        getDataSetMaster().setString("accap", setBPID_changed.getString("accap"));
      }
      // With alwaysTaxed set, istaxed stays true and taxinc keeps its current value.
      if (!alwaysTaxed) {
        getDataSetMaster().setBoolean("istaxed", setBPID_changed.getBoolean("PurcIsTaxed"));
        getDataSetMaster().setBoolean("taxinc", setBPID_changed.getBoolean("PurcTaxInc"));
      } else {
        getDataSetMaster().setBoolean("istaxed", true);
      }
      // Type B purchases always get term type R, whatever the vendor's own term type is.
      if (getPurctype() == "B") {
        getMaster().setString("purctype", "B");
        getMaster().setString("termtype", "R");
      } else {
        getMaster().setString("termtype", setBPID_changed.getString("PurcTermType"));
      }

      // Term R takes the vendor's AP due days, falling back to defDueDays when they are zero, and
      // clears cashid; any other term gets zero due days, and isPurchase_Validate then requires a
      // cashid when the term type is C.
      if (getMaster().getString("termtype").equalsIgnoreCase("R")) {
        getMaster().setShort("duedays", setBPID_changed.getShort("APDueDays"));
        if (getMaster().getShort("duedays") == 0) {
          getMaster().setShort("duedays", defDueDays);
        }
        getMaster().setString("cashid", null);
      } else {
        getMaster().setShort("duedays", (short) 0);
      }
      getMaster().setShort("discdays", setBPID_changed.getShort("APDiscDays"));
      getMaster().setString("earlydisc", setBPID_changed.getString("APEarlyDisc"));
      getMaster().setString("latecharge", setBPID_changed.getString("APLateCharge"));
      // Currency is refreshed before the tax flags are pushed and taxes reset, so the reset sees
      // the new currency and rates.
      purc.Crc_Changed();
      purcd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
      purcd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
      purcd.resetAllTax(true);
    }

  }

  /**
   * Runs master discount, detail discount 2, a tax reset on every line, subtotal and total, in
   * that order, all at scale 4 with MC_FOUR and ROUND. Taxes are reset after both discount steps
   * and before the subtotal and total, so the totals are built from the re-derived line taxes.
   */
  public void totalCalc() {
    super.calcMasterDisc(4, BLUtil.MC_FOUR, PurcTrans.ROUND);
    super.calcDetailDisc2(4, BLUtil.MC_FOUR, PurcTrans.ROUND);
    purcd.resetAllTax(true);
    super.subTotalCalc(4, BLUtil.MC_FOUR, PurcTrans.ROUND);
    super.totalCalc(4, BLUtil.MC_FOUR, PurcTrans.ROUND);
  }
  /*
   * Setting default saat user melakukan New / ADD Data
   */

  public void New_SetDefaultValues() {
    // purcno starts as the literal AUTO, dates and audit columns get the current date and user,
    // and the vendor comes from getLastVendor, so a new purchase defaults to the last saved vendor
    // or the registry's VENDOR_DEFAULT.
    getDataSetMaster().setString("purcno", "AUTO");
    getDataSetMaster().setDate("purcdate", BHelp.getCurrentDate_SQL());
    getDataSetMaster().setString("crtby", SecMgr.getSecMgr().getUserID());
    getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
    getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
    getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
    getDataSetMaster().setString("empid", null);
    getDataSetMaster().setString("vendorid", getLastVendor());
    getDataSetMaster().setString("accfreight", Defa.getInstance().getValue("PURCFREIGHT"));
    getDataSetMaster().setString("accpdisc", Defa.getInstance().getValue("PURCDISC"));
    getDataSetMaster().setString("crcid", Crc.getInstance().getCrcID_Default());
    getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());
    getDataSetMaster().setBoolean("_xt", alwaysTaxed);
    getDataSetMaster().setString("purctype", "P");
  }

  /**
   * Any failure, including from the base save, is rethrown through PKExceptionFactory with the
   * exception detail. The saving flag is cleared in the finally block even when the save fails.
   */
  public void Save() throws Exception {
    try {
      getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
      getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
      // Lines are renumbered before the base save, so gaps left by deleted lines are not stored.
      BLUtil.renumberDetail(this, "purcdno");
      setSaving(true);
      super.Save();
      // Reached only after a successful save; the vendor is remembered for the next New, and
      // lastCrc is cleared so the next receipt import starts a fresh currency check.
      setLastVendor(getDataSetMaster().getString("vendorid"));
      lastCrc = null;
    } catch (Exception ex) {
      throw PKExceptionFactory.INSTANCE.createException(
          BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
    } finally {
      setSaving(false);
    }
  }

  /**
   * Returns false only when the row has an isLocked column that is true, the state is edit, and the
   * user lacks UNLOCK rights on OBJID; every other case allows editing.
   */
  public boolean checkIsLocked() {
    boolean status = true;
    // A master without an isLocked column is never treated as locked.
    if (getDataSetMaster().getColumn("isLocked") == null) {
      status = true;
    } else {
      if (getDataSetMaster().getBoolean("isLocked")) {
        if (state.getState() == BdbState.STATE_EDIT) {
          if (SecMgr.getSecMgr().getAuth(OBJID, "UNLOCK")) {
            status = true;
          } else {
            status = false;
          }
        } else {
          status = true;
        }
      }

    }

    return status;
  }

  public void setOBJID(String OBJID) {
    this.OBJID = OBJID;
  }

  /**
   * Stores the state that checkIsLocked compares with BdbState.STATE_EDIT.
   */
  public void setState(int StateType) {
    state.setState(StateType);
  }

  /**
   * Defaults are applied after the base New, so they fill the freshly added master row.
   */
  public void New() {
    super.New();
    New_SetDefaultValues();
  }

  /**
   * The vendor is set last, so it overrides the vendor that New_SetDefaultValues took from
   * getLastVendor.
   */
  public void New(String vendorid) {
    New();
    New_SetDefaultValues();
    getDataSetMaster().setString("vendorid", vendorid);
  }
  /*
   * Adding Bulk PID Into PurcD
   */

  public void addBulkPID(Pid pid) throws Exception {
    // A null PID object adds nothing. Row events are disabled and bypass is on for the whole loop,
    // so the adapters do not renumber or total each new line; totals are computed once after the
    // loop.
    if (pid == null) {
      return;
    }

    // Position of the current line, restored in the finally block whatever the outcome.
    int bookmark = getDataSetDetail(__PURCD).getRow();
    enableDataSetEvents(false);
    setBypass(true);
    String pono = null;
    String prcvno = null;
    short podno = 0;
    try {
      // a current PID item row without PID is replaced by the bulk rows
      if (pid.getDataSet().getRowCount() > 0) {

        // When the current line's item is valid and uses PID but has no pid, that placeholder line
        // is deleted, and its pono, prcvno and podno are handed to every bulk line so they keep
        // the same order link.
        String itemid = getDataSetDetail().getString("itemid");
        String jtable_pid = getDataSetDetail().getString("pid");

        if (ItemList.getInstance().isItemValid(itemid)) {
          if (ItemList.getInstance().usePID(itemid)) {
            if (jtable_pid == null || jtable_pid.length() < 1) {
              pono = getDataSetDetail().getString("pono");
              prcvno = getDataSetDetail().getString("prcvno");
              podno = getDataSetDetail().getShort("podno");
              getDataSetDetail().deleteRow();
            }
          }
        }

      }

      short lastpurcdno = getDetail(__PURCD).getShort_LastRow("purcdno");
      for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {
        pid.getDataSet().goToRow(i);
        getDetail(__PURCD).New();
        getDataSetDetail(__PURCD).setString("purcno", getDataSetMaster().getString("purcno"));
        getDataSetDetail(__PURCD).setShort("purcdno", ++lastpurcdno);         // insert to detail
        getDataSetDetail(__PURCD).setString("itemid", pid.getString("itemid"));
        getDataSetDetail(__PURCD).setString("itemdesc", pid.getString("itemdesc"));
        getDataSetDetail(__PURCD).setString("pid", pid.getString("pid"));
        getDataSetDetail(__PURCD).setString("unit", pid.getString("unit"));
        getDataSetDetail(__PURCD).setString("discexp", pid.getString("discexp"));
        getDataSetDetail(__PURCD).setBigDecimal("qty", pid.getBigDecimal("qty"));
        getDataSetDetail(__PURCD).setBigDecimal("listprice", pid.getBigDecimal("listprice"));
        // Tax id comes from the item's purchase tax, and resetItemTax runs right after so the
        // line's tax follows that id.
        getDataSetDetail(__PURCD).setString("taxid", ItemList.getInstance().getPurcTaxID(pid.getString("itemid")));
        purcd.resetItemTax();
        getDataSetDetail(__PURCD).setString("whid", pid.getString("whid"));
        // The order link is copied only for a non-empty pono, while prcvno is copied as it is,
        // including null.
        if (pono != null) {
          if (pono.length() > 0) {
            getDataSetDetail().setString("pono", pono);
            getDataSetDetail().setShort("podno", podno);
          }
        }

        getDataSetDetail().setString("prcvno", prcvno);
        // Per-line price, discount and tax are computed before the post, since events are off and
        // nothing else would compute them.
        purcd.calcItemBaseprice();
        purcd.calcItemDisc();
        purcd.calcItemTax();

        getDataSetDetail(__PURCD).post();
      }
      totalCalc();

    } catch (Exception e) {
      throw e;
    } finally {
      enableDataSetEvents(true);
      getDataSetDetail(__PURCD).goToRow(bookmark);
      setBypass(false);
    }
  }

  /**
   * Deletes every line of the order with calculate cleared, then totals once instead of on each
   * deletion.
   */
  public void purcD_Cancel_PO(String pono) {
    this.calculate = false;
    HapusPO(pono);
    this.calculate = true;
    totalCalc();
  }

  /**
   * Keeps finding and deleting the first line with this pono until none is left; an order with no
   * lines deletes nothing.
   */
  public void HapusPO(String pono) {
    DataRow readRow = new DataRow(getDataSetDetail(), "pono");
    readRow.setString("pono", pono);
    // The search runs on the default detail, with a locate row that has only the pono column.
    while (getDataSetDetail().locate(readRow, Locate.FIRST)) {
      getDataSetDetail().deleteRow();
    }
  }

  /**
   * Walks from the first line, deletes the first line with this number, renumbers the rest and
   * stops; when no line matches, nothing changes.
   */
  private void deleteDetailByPurcdNo(short purcdno) {
    getDataSetDetail(__PURCD).first();
    for (int i = 0; i < getDataSetDetail(__PURCD).getRowCount(); i++) {
      if (getDataSetDetail(__PURCD).getShort("purcdno") == purcdno) {
        getDataSetDetail(__PURCD).deleteRow();
        setPurcDNO();
        break;
      } else {
        getDataSetDetail(__PURCD).next();
      }
    }
  }

  /**
   * Renumbers lines to row position plus one, e.g. numbers 1,3,4 become 1,2,3, and moves matching
   * links in al and al1 to the new numbers so they still point at the same line.
   */
  private void setPurcDNO() {
    getDataSetDetail(__PURCD).first();
    for (int i = 0; i < getDataSetDetail(__PURCD).getRowCount(); i++) {
      short old = getDataSetDetail(__PURCD).getShort(PURCDNO);
      // getRow is zero-based, so each line gets its position plus one.
      getDataSetDetail(__PURCD).setShort(PURCDNO, (short) (getDataSetDetail(__PURCD).getRow() + 1));
      short newNo = getDataSetDetail(__PURCD).getShort(PURCDNO);
      for (int j = 0; j < al.size(); j++) {
        LinkPoAndPurc lpap = (LinkPoAndPurc) al.get(j);
        if (lpap.dno == old) {
          lpap.dno = newNo;
          al.set(j, lpap);
        }
      }
      for (int j = 0; j < al1.size(); j++) {
        LinkPrcvAndPurc lprp = (LinkPrcvAndPurc) al1.get(j);
        if (lprp.dno == old) {
          lprp.dno = newNo;
          al1.set(j, lprp);
        }
      }
      getDataSetDetail(__PURCD).next();
    }
  }
  /**
   * Checks the user's right to save or void this purchase.
   */

  public void isAuth_Access(boolean isSave) throws Exception {
    // A save needs the UPD right and a void needs the VOI right on object 215005, and each check
    // is given the purchase date; a missing right throws with a localized message.
    if (isSave) {
      if (!SecMgr.getSecMgr().getAuth("215005", "UPD", getDataSetMaster().getDate(PURCDATE))) {
        throw new Exception(getResourcesBL("ex.authsave"));
      }
    } else {
      if (!SecMgr.getSecMgr().getAuth("215005", "VOI", getDataSetMaster().getDate(PURCDATE))) {
        throw new Exception(getResourcesBL("ex.authvoid"));
      }
    }
  }

  /**
   * Same checks as the one-argument form, made for the given user instead of the logged-in user.
   */
  public void isAuth_Access(boolean isSave, String usrid) throws Exception {
    if (isSave) {
      if (!SecMgr.getSecMgr().getAuth(usrid, "215005", "UPD", getDataSetMaster().getDate(PURCDATE))) {
        throw new Exception(getResourcesBL("ex.authsave"));
      }
    } else {
      if (!SecMgr.getSecMgr().getAuth(usrid, "215005", "VOI", getDataSetMaster().getDate(PURCDATE))) {
        throw new Exception(getResourcesBL("ex.authvoid"));
      }
    }
  }
  /*
   * Melakukan Validasi Sebelum Melakukan Simpan ke Database
   */

  public void isPurchase_Validate() throws Exception {
    // Position of the current line, restored in the finally block after validation.
    int bookmark = getDataSetDetail().getRow();
    setBypass(false);
    enableDataSetEvents(false);
    try {
      // A blank trailing line with no item is dropped first, so an empty new row is neither
      // counted as a line nor reported as an error.
      getDataSetDetail(__PURCD).last();
      if (getDataSetDetail(__PURCD).isNull("itemid") || getDataSetDetail(__PURCD).getString("itemid").length() == 0) {
        getDataSetDetail(__PURCD).emptyRow();
      }

      if (getDataSetMaster().isNull("vendorid") || getDataSetMaster().getString("vendorid").length() == 0) {
        throw new Exception(getResourcesBL("ex.vendorid"));
      }

      if (getDataSetMaster().isNull("termtype") || getDataSetMaster().getString("termtype").length() == 0) {
        throw new Exception(getResourcesBL("ex.termtype"));
      }

      // A cash term C requires a cash account.
      if (getDataSetMaster().getString("termtype").equalsIgnoreCase("C")) {
        if (getDataSetMaster().getString("cashid").length() == 0) {
          throw new Exception(getResourcesBL("ex.termtypeiscash"));
        }
      }

      // Checked after the blank trailing line is dropped, so a purchase holding only that row
      // fails here.
      if (getDataSetDetail(__PURCD).getRowCount() <= 0) {
        throw new Exception(getResourcesBL("ex.notransaction"));
      }

      //<editor-fold defaultstate="collapsed" desc="get Item Check">
      if (Reg.getInstance().getValueBoolean("BL_ITEMCHECK")) {
        for (int i = 0; i < getDataSetDetail(__PURCD).getRowCount(); i++) {
          getDataSetDetail().goToRow(i);
          if (getDataSetDetail(__PURCD).isNull("itemid") || getDataSetDetail(__PURCD).getString("itemid").length() == 0) {
            // A blank line is emptied and i is stepped back, so the row that moves into this
            // position is checked next instead of skipped.
            getDataSetDetail(__PURCD).emptyRow();
            i--;
            continue;
          }
          String itemid = getDataSetDetail(__PURCD).getString("itemid");
          boolean isUsePID = ItemList.getInstance().getUsePID(itemid);
          String pid = getDataSetDetail(__PURCD).getString("pid");
          // The first failing rule for a line throws, and the message gets the item id and a
          // one-based line number, e.g. the third line reports 3. PID rules apply only when
          // PID_ENABLED is set, and the qtyx rule only when QTYX_ENABLED is set.
          if (isUsePID && (pid == null || pid.length() < 1) && Reg.getInstance().getValueBoolean("PID_ENABLED")) {
            throw new Exception(String.format(getResourcesBL("ex.pidenabledandnull"), itemid, i + 1));
          } else if (!ItemList.getInstance().checkQtyX(itemid, getDataSetDetail(__PURCD).getBigDecimal("qtyx"))
              && Reg.getInstance().getValueBoolean("QTYX_ENABLED")) {
            throw new Exception(String.format(getResourcesBL("ex.qtyxenabledandnull"), itemid, i + 1));
          } else if (getDataSetDetail(__PURCD).getBigDecimal("qty").compareTo(BigDecimal.ZERO) <= 0) {
            throw new Exception(String.format(getResourcesBL("ex.qtyiszerominus"), itemid, i + 1));
          } else if (!isUsePID && pid != null && pid.length() > 0 && Reg.getInstance().getValueBoolean("PID_ENABLED")) {
            throw new Exception(String.format(getResourcesBL("ex.notusepid"), itemid, i + 1));
          } else if (!ItemList.getInstance().isPurc(itemid)) {
            throw new Exception(String.format(getResourcesBL("ex.notforpurc"), itemid, i + 1));
          }
        }
      }
      //</editor-fold>


      //<editor-fold defaultstate="collapsed" desc="Check excrate">

      if (getDataSetMaster().getBigDecimal("fisrate").compareTo(BigDecimal.ZERO) == 0
          || getDataSetMaster().getBigDecimal("excrate").compareTo(BigDecimal.ZERO) == 0) {
        throw new Exception(getResourcesBL("ex.excrateandfisratezero"));
      }


      //</editor-fold>



    } catch (Exception e) {

      throw e;
    } finally {
      // Events are re-enabled and the current line restored even when validation throws.
      enableDataSetEvents(true);
      getDataSetDetail().goToRow(bookmark);
      setBypass(false);
    }
  }

  /**
   * Sets term type and due days together, without the vendor lookup done by vendorID_Changed.
   */
  public void setTerm(String termType, short termin) {
    getDataSetMaster().setString("termtype", termType);
    getDataSetMaster().setShort("duedays", termin);
  }


  /**
   * Rejects an order already listed in popurc, an inactive, draft or empty order, an order whose
   * vendor, branch or currency differs from this purchase, and, when APR_ENABLED is set, an order
   * with an empty approver. Only after all checks does it copy the order's header values and
   * append one or more lines per order line.
   */
  public void Import_PO(String pono) throws Exception {
    ItemExplode itemexp = null;
    POTrans potrans = new POTrans();
    BigDecimal listprice = null;
    MathContext mc = BLUtil.MC_FOUR;
    potrans.LoadID(pono);

    // Duplicate order numbers are matched without regard to case.
    for (int i = 0; i < getDataSetDetail(__POPURC).getRowCount(); i++) {
      getDataSetDetail(__POPURC).goToRow(i);
      if (getDataSetDetail(__POPURC).getString("pono").equalsIgnoreCase(pono)) {
        throw new Exception(String.format(getResourcesBL("importpo.importedsamepo"), pono));
      }
    }

    if (!potrans.getDataSetMaster().getBoolean("active")) {
      throw new Exception(getResourcesBL("importpo.inactive"));
    }

    if (potrans.getDataSetMaster().getBoolean("isdraft")) {
      throw new Exception(getResourcesBL("importpo.isdraft"));
    }


    int count = potrans.getDataSetDetail().getRowCount();
    if (count == 0) {
      throw new Exception(getResourcesBL("importpo.notransaction"));
    }

    if (!potrans.getDataSetMaster().getString("vendorid").equalsIgnoreCase(getDataSetMaster().getString("vendorid"))) {
      throw new Exception(getResourcesBL("importpo.vendornotsame"));
    }

    if (!potrans.getDataSetMaster().getString("branchid").equalsIgnoreCase(getDataSetMaster().getString("branchid"))) {
      throw new Exception(getResourcesBL("importpo.branchidnotsame"));
    }

    if (!potrans.getDataSetMaster().getString("crcid").equalsIgnoreCase(getDataSetMaster().getString("crcid"))) {
      throw new Exception(getResourcesBL("importpo.crcidnotsame"));
    }

    if (Reg.getInstance().getValueBoolean("APR_ENABLED") &&
        (potrans.getDataSetMaster().getString("aprby") == "" || potrans.getDataSetMaster().
        getString("aprby").length() == 0)) {
      throw new Exception(getResourcesBL("importpo.aprenabledandaprisnull"));
    }


    // Bypass is on and events are off on both transactions while lines are added, so the adapters
    // do not renumber or total each new row.
    setBypass(true);
    int bookmark = getDataSetDetail(__PURCD).getRow();
    enableDataSetEvents(false);
    potrans.enableDataSetEvents(false);
    try {

      // Header values are copied only where the order has them; due days and discount days are
      // then copied again without the null check.
      getDataSetMaster().setBoolean("istaxed", potrans.getDataSetMaster().getBoolean("istaxed"));
      getDataSetMaster().setBoolean("taxinc", potrans.getDataSetMaster().getBoolean("taxinc"));
      if (!potrans.getDataSetMaster().isNull("crcid")) {
        getDataSetMaster().setString("crcid", potrans.getDataSetMaster().getString("crcid"));
      }

      if (!potrans.getDataSetMaster().isNull("excrate")) {
        getDataSetMaster().setBigDecimal("excrate", potrans.getDataSetMaster().getBigDecimal("excrate"));
      }

      if (!potrans.getDataSetMaster().isNull("fisrate")) {
        getDataSetMaster().setBigDecimal("fisrate", potrans.getDataSetMaster().getBigDecimal("fisrate"));
      }


      if (!potrans.getDataSetMaster().isNull("termtype")) {
        getDataSetMaster().setString("termtype", potrans.getDataSetMaster().getString("termtype"));
      }

      if (!potrans.getDataSetMaster().isNull("duedays")) {
        getDataSetMaster().setShort("duedays", potrans.getDataSetMaster().getShort("duedays"));
      }

      if (!potrans.getDataSetMaster().isNull("discexp") && potrans.getDataSetMaster().getString("discexp").length() > 0) {
        getDataSetMaster().setString("discexp", potrans.getDataSetMaster().getString("discexp"));
      }

      if (!potrans.getDataSetMaster().isNull("freight")) {
        getDataSetMaster().setBigDecimal("freight", potrans.getDataSetMaster().getBigDecimal("freight"));
      }



      if (!potrans.getDataSetMaster().isNull("termtype")) {
        getDataSetMaster().setString("termtype", potrans.getDataSetMaster().getString("termtype"));
      }


      if (!potrans.getDataSetMaster().isNull("earlydisc")) {
        getDataSetMaster().setString("earlydisc", potrans.getDataSetMaster().getString("earlydisc"));
      }

      if (!potrans.getDataSetMaster().isNull("latecharge")) {
        getDataSetMaster().setString("latecharge", potrans.getDataSetMaster().getString("latecharge"));
      }


      if (!potrans.getDataSetMaster().isNull("ponote")) {
        getDataSetMaster().setString("purcnote", potrans.getDataSetMaster().getString("ponote"));
      }

      if (!potrans.getDataSetMaster().isNull("branchid")) {
        getDataSetMaster().setString("branchid", potrans.getDataSetMaster().getString("branchid"));
      }

      getDataSetMaster().setShort("duedays", potrans.getDataSetMaster().getShort("duedays"));
      getDataSetMaster().setShort("discdays", potrans.getDataSetMaster().getShort("discdays"));

      // New lines are numbered after the current last line, one number per exploded row.
      short lastpurcno = getDetail(__PURCD).getShort_LastRow("purcdno");
      for (int i = 0; i < potrans.getDataSetDetail().getRowCount(); i++) {
        potrans.getDataSetDetail().goToRow(i);
        String itemid = potrans.getDataSetDetail().getString("itemid");
        BigDecimal qtyDue;
        // The quantity still due is ordered minus delivered. With split_qty the ordered quantity
        // is first converted by getQtyZToQty1, otherwise the delivered quantity is converted by
        // getQty1ToQtyZ; e.g. 10 ordered and 4 delivered in the same unit leaves 6.
        if (split_qty) {
          BigDecimal qtyOrder = ItemList.getInstance().getQtyZToQty1(itemid,
              potrans.getDataSetDetail().getBigDecimal(
              "qty"), potrans.getDataSetDetail().getString("unit"));
          qtyDue = qtyOrder.subtract(potrans.getDataSetDetail().getBigDecimal("qtydelivered"));
        } else {
          BigDecimal qtyOrder = potrans.getDataSetDetail().getBigDecimal("qty");
          qtyDue = qtyOrder.subtract(ItemList.getInstance().getQty1ToQtyZ(itemid,
              potrans.getDataSetDetail().
              getBigDecimal("qtydelivered"), potrans.getDataSetDetail().getString("unit")));
        }
        BigDecimal qtyxOrder = potrans.getDataSetDetail().getBigDecimal("qtyx");
        String unit = potrans.getDataSetDetail().getString("unit");
        // With split_qty the price is brought to the first unit's price: a unit2 line is divided
        // by conv2, e.g. 120 with conv2 12 gives 10, and a unit3 line is divided by conv3.
        if (split_qty) {
          if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
            listprice = potrans.getDataSetDetail().getBigDecimal("listprice");
          } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
            listprice = potrans.getDataSetDetail().getBigDecimal("listprice").divide(ItemList.getInstance().
                getConv2(itemid), mc);
          } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
            listprice = potrans.getDataSetDetail().getBigDecimal("listprice").divide(ItemList.getInstance().
                getConv3(itemid), mc);
          }
        } else {
          listprice = potrans.getDataSetDetail().getBigDecimal("listprice");
        }

        // Each row of itemexp becomes one purchase line, and every one of them copies the same
        // order line's podno, description, warehouse, qtyx, note, discount, tax, department and
        // project.
        itemexp = tc.itemExplode(potrans.getDataSetDetail(), "PURC", qtyDue, listprice, split_qty);
        for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
          itemexp.getDataSet().goToRow(j);
          itemid = itemexp.getString("itemid");
          getDetail(__PURCD).New();
          getDataSetDetail(__PURCD).setString("itemid", itemid);
          getDataSetDetail(__PURCD).setBigDecimal("qty", itemexp.getBigDecimal("qty"));
          getDataSetDetail(__PURCD).setString("unit", itemexp.getString("unit"));
          getDataSetDetail(__PURCD).setBigDecimal("listprice", itemexp.getBigDecimal("price"));
          getDataSetDetail(__PURCD).setBigDecimal("baseprice", itemexp.getBigDecimal("price"));
          getDataSetDetail(__PURCD).setString("pono", pono);
          getDataSetDetail(__PURCD).setShort("purcdno", ++lastpurcno);
          getDataSetDetail(__PURCD).setShort("podno", potrans.getDataSetDetail().getShort("podno"));
          getDataSetDetail(__PURCD).setString("purcno", getDataSetMaster().getString("purcno"));
          getDataSetDetail(__PURCD).setString("itemdesc", potrans.getDataSetDetail().getString("itemdesc"));
          getDataSetDetail(__PURCD).setString("whid", potrans.getDataSetDetail().getString("whid"));
          getDataSetDetail(__PURCD).setBigDecimal("qtyx", qtyxOrder);
          if (!potrans.getDataSetDetail().isNull("podnote")) {
            getDataSetDetail(__PURCD).setString("purcdnote", potrans.getDataSetDetail().getString("podnote"));
          }
          if (!potrans.getDataSetDetail().isNull("pid")) {
            getDataSetDetail(__PURCD).setString("pid", potrans.getDataSetDetail().getString("pid"));
          }

          if (!potrans.getDataSetDetail().isNull("DiscExp") &&
              potrans.getDataSetDetail().getString("DiscExp").length() > 0) {
            getDataSetDetail(__PURCD).setString("DiscExp",
                potrans.getDataSetDetail().getString("DiscExp"));
          }

          if (!potrans.getDataSetDetail().isNull("TaxID")) {
            getDataSetDetail(__PURCD).setString("TaxID", potrans.getDataSetDetail().getString("TaxID"));
          }

          if (!potrans.getDataSetDetail().isNull("deptid")) {
            getDataSetDetail(__PURCD).setString("deptid", potrans.getDataSetDetail().getString("deptid"));
          }

          if (!potrans.getDataSetDetail().isNull("prjid")) {
            getDataSetDetail(__PURCD).setString("prjid", potrans.getDataSetDetail().getString("prjid"));
          }

          // The line's tax flags are set from the master before discount, price, tax and subtotal
          // are computed, and the line is then posted.
          purcd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
          purcd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
          purcd.calcItemDisc();
          purcd.calcItemBaseprice();
          purcd.calcItemTax();
          purcd.calcItemSubtotal();
          getDataSetDetail().post();

        }
      }
    } finally {
      // Totals are recalculated even when a line fails; the second totalCalc runs after events and
      // bypass are restored.
      totalCalc();
      recalcMasterData();
      potrans.enableDataSetEvents(true);
      enableDataSetEvents(true);
      getDataSetDetail(__PURCD).goToRow(bookmark);
      setBypass(false);
      totalCalc();
    }

  }

  /**
   * Fills quantity, unit and list price on the current line only.
   */
  public void addItemExplode(BigDecimal qty, String unit, BigDecimal price) {
    getDataSetDetail(__PURCD).setBigDecimal("qty", qty);
    getDataSetDetail(__PURCD).setString("unit", unit);
    getDataSetDetail(__PURCD).setBigDecimal("listprice", price);
  }

  /**
   * Rejects a receipt already listed in prcvpurc, an empty or draft receipt, an already invoiced
   * receipt, and a vendor or branch mismatch unless fromBrowsePRcv is set. It adds a link row and
   * then lines priced from the matching order lines, with all lines of one purchase sharing one
   * currency through lastCrc.
   */
  public void Import_PRcv(String PRcvNo) throws Exception {
    ItemExplode itemexp = null;
    //get prcv
    PRcvTrans prcvtrans = new PRcvTrans();
    POTrans potrans = new POTrans();
    POTrans potrans_valid = new POTrans();
    BigDecimal qtyOrdered = BigDecimal.ZERO;
    BigDecimal lp = BigDecimal.ZERO;
    MathContext mc = BLUtil.MC_FOUR;
    prcvtrans.LoadID(PRcvNo);

    for (int i = 0; i < getDataSetDetail(__PRCVPURC).getRowCount(); i++) {
      getDataSetDetail(__PRCVPURC).goToRow(i);
      if (getDataSetDetail(__PRCVPURC).getString("prcvno").equalsIgnoreCase(PRcvNo)) {
        throw new Exception(String.format(getResourcesBL("importprcv.importedsameprcv"), PRcvNo));
      }
    }

    if (prcvtrans.getDataSetDetail().getRowCount() < 1) {
      throw new Exception(getResourcesBL("importprcv.notransaction"));
    }

    if (prcvtrans.getDataSetMaster().getBoolean("isdraft")) {
      throw new Exception(getResourcesBL("importprcv.isdraft"));
    }

    if (!prcvtrans.getDataSetMaster().getString("vendorid").equalsIgnoreCase(getDataSetMaster().
        getString("vendorid"))) {
      if (!isFromBrowsePRcv()) {
        throw new Exception(getResourcesBL("importprcv.vendornotsame"));
      } else {
        getDataSetMaster().setString("vendorid", prcvtrans.getDataSetMaster().getString("vendorid"));
      }
    }

    if (!prcvtrans.getDataSetMaster().getString("branchid").equalsIgnoreCase(getDataSetMaster().
        getString("branchid"))) {
      if (!isFromBrowsePRcv()) {
        throw new Exception(getResourcesBL("importprcv.branchidnotsame"));
      } else {
        getDataSetMaster().setString("branchid", prcvtrans.getDataSetMaster().getString("branchid"));
      }
    }

    // The currency check uses the order named on the receipt detail's current row.
    potrans_valid.LoadID(prcvtrans.getDataSetDetail().getString("pono"));
    // The first import sets lastCrc; a later receipt whose order uses another currency is
    // rejected.
    if (lastCrc == null) {
      lastCrc = potrans_valid.getDataSetMaster().getString("crcid");
    } else if (!lastCrc.equals(potrans_valid.getDataSetMaster().getString("crcid"))) {
      throw new Exception(String.format(getResourcesBL("importprcv.crcidnotsame")));
    }

    if (prcvtrans.getDataSetMaster().getBoolean("isInvoiced")) {
      throw new Exception(getResourcesBL("importprcv.alreadyinvoiced"));
    }

    setBypass(true);
    int bookmark = getDataSetDetail().getRow();
    prcvtrans.enableDataSetEvents(false);
    enableDataSetEvents(false);
    try {
      // The link row and the control list entry are added together, so alCtrlDelPRcv stays aligned
      // with the rows of prcvpurc.
      DataRow datarow = new DataRow(getDataSetDetail(__PRCVPURC));
      datarow.setString("prcvno", PRcvNo);
      datarow.setString("purcno", getDataSetMaster().getString("purcno"));
      getDataSetDetail(__PRCVPURC).addRow(datarow);
      alCtrlDelPRcv.add(PRcvNo);
      short lastpurcdno = getDetail(__PURCD).getShort_LastRow("purcdno");
      for (int i = 0; i < prcvtrans.getDataSetDetail().getRowCount(); i++) {
        prcvtrans.getDataSetDetail().goToRow(i);
        String itemid = prcvtrans.getDataSetDetail().getString("itemid");
        String pono = prcvtrans.getDataSetDetail().getString("pono");
        // Each receipt line loads its order and locates the order line by podno, so price,
        // discount and tax come from that order line.
        potrans.LoadID(pono);
        DataRow datarowpo = new DataRow(potrans.getDataSetDetail(), "podno");
        datarowpo.setShort("podno", prcvtrans.getDataSetDetail().getShort("podno"));
        potrans.getDataSetDetail().locate(datarowpo, Locate.FIRST);

        getDataSetMaster().setBoolean("istaxed", potrans.getDataSetMaster().getBoolean("istaxed"));
        getDataSetMaster().setBoolean("taxinc", potrans.getDataSetMaster().getBoolean("taxinc"));

        // Each receipt line's order must also match lastCrc, which catches a receipt whose lines
        // come from orders in different currencies.
        if (lastCrc == null) {
          lastCrc = potrans.getDataSetMaster().getString("crcid");
        } else if (!lastCrc.equals(potrans.getDataSetMaster().getString("crcid"))) {
          throw new Exception(String.format(getResourcesBL("ex.crcidnotsame")));
        }

        if (!potrans.getDataSetMaster().isNull("crcid")) {
          getDataSetMaster().setString("crcid", potrans.getDataSetMaster().getString("crcid"));
        }

        if (!potrans.getDataSetMaster().isNull("excrate")) {
          getDataSetMaster().setBigDecimal("excrate", potrans.getDataSetMaster().getBigDecimal("excrate"));
        }

        if (!potrans.getDataSetMaster().isNull("fisrate")) {
          getDataSetMaster().setBigDecimal("fisrate", potrans.getDataSetMaster().getBigDecimal("fisrate"));
        }

        if (!potrans.getDataSetMaster().isNull("termtype")) {
          getDataSetMaster().setString("termtype", potrans.getDataSetMaster().getString("termtype"));
        }

        if (!potrans.getDataSetMaster().isNull("duedays")) {
          getDataSetMaster().setShort("duedays", potrans.getDataSetMaster().getShort("duedays"));
        }

        if (!potrans.getDataSetMaster().isNull("discexp") &&
            potrans.getDataSetMaster().getString("discexp").length() > 0) {
          getDataSetMaster().setString("discexp", potrans.getDataSetMaster().getString("discexp"));
        }

        if (!potrans.getDataSetMaster().isNull("freight")) {
          getDataSetMaster().setBigDecimal("freight", potrans.getDataSetMaster().getBigDecimal("freight"));
        }

        if (!potrans.getDataSetMaster().isNull("termtype")) {
          getDataSetMaster().setString("termtype", potrans.getDataSetMaster().getString("termtype"));
        }


        if (!potrans.getDataSetMaster().isNull("earlydisc")) {
          getDataSetMaster().setString("earlydisc", potrans.getDataSetMaster().getString("earlydisc"));
        }

        if (!potrans.getDataSetMaster().isNull("latecharge")) {
          getDataSetMaster().setString("latecharge", potrans.getDataSetMaster().getString("latecharge"));
        }


        if (!prcvtrans.getDataSetMaster().isNull("prcvnote")) {
          getDataSetMaster().setString("purcnote", prcvtrans.getDataSetMaster().getString("prcvnote"));
        }

        if (!prcvtrans.getDataSetMaster().isNull("branchid")) {
          getDataSetMaster().setString("branchid", prcvtrans.getDataSetMaster().getString("branchid"));
        }

        getDataSetMaster().setShort("duedays", potrans.getDataSetMaster().getShort("duedays"));
        getDataSetMaster().setShort("discdays", potrans.getDataSetMaster().getShort("discdays"));
        // The received quantity is used, converted by getQtyZToQty1 when split_qty is set.
        if (split_qty) {
          qtyOrdered = ItemList.getInstance().getQtyZToQty1(itemid, prcvtrans.getDataSetDetail().getBigDecimal("qty"),
              prcvtrans.getDataSetDetail().getString("unit"));
        } else {
          qtyOrdered = prcvtrans.getDataSetDetail().getBigDecimal("qty");
        }

        String unit = prcvtrans.getDataSetDetail().getString("unit");
        // Price is taken from the order line and divided by conv2 or conv3 for a receipt in unit2
        // or unit3 when split_qty is set, the same as in Import_PO.
        if (split_qty) {
          if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
            lp = potrans.getDataSetDetail().getBigDecimal("listprice");
          } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
            lp = potrans.getDataSetDetail().getBigDecimal("listprice").divide(ItemList.getInstance().
                getConv2(itemid), mc);
          } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
            lp = potrans.getDataSetDetail().getBigDecimal("listprice").divide(ItemList.getInstance().
                getConv3(itemid), mc);
          }
        } else {
          lp = potrans.getDataSetDetail().getBigDecimal("listprice");
        }

        itemexp = tc.itemExplode(prcvtrans.getDataSetDetail(), "PURC",
            qtyOrdered, lp, split_qty);
        for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
          itemexp.getDataSet().goToRow(j);
          itemid = itemexp.getString("itemid");
          getDetail(__PURCD).New();
          getDataSetDetail(__PURCD).setString("itemid", itemid);
          getDataSetDetail(__PURCD).setBigDecimal("qty", itemexp.getBigDecimal("qty"));
          getDataSetDetail(__PURCD).setString("unit", itemexp.getString("unit"));
          getDataSetDetail(__PURCD).setBigDecimal("listprice", itemexp.getBigDecimal("price"));
          getDataSetDetail(__PURCD).setBigDecimal("baseprice", itemexp.getBigDecimal("price"));
          getDataSetDetail(__PURCD).setString("purcno", getDataSetMaster().getString("purcno"));

          // pono and podno are read from detail 0 of the receipt, not from its current detail row.
          if (!prcvtrans.getDataSetDetail(0).isNull("pono")) {
            getDataSetDetail(__PURCD).setString("pono", prcvtrans.getDataSetDetail(0).getString("pono"));
          }
          getDataSetDetail(__PURCD).setShort("purcdno", ++lastpurcdno);
          getDataSetDetail(__PURCD).setString("prcvno", PRcvNo);
          getDataSetDetail(__PURCD).setShort("prcvdno", prcvtrans.getDataSetDetail().getShort("prcvdno"));
          if (!prcvtrans.getDataSetDetail(0).isNull("podno")) {
            getDataSetDetail(__PURCD).setShort("podno", prcvtrans.getDataSetDetail(0).getShort("podno"));
          }

          if (!prcvtrans.getDataSetDetail().isNull("pid")) {
            getDataSetDetail(__PURCD).setString("pid", prcvtrans.getDataSetDetail().getString("pid"));
          }
          getDataSetDetail(__PURCD).setString("itemdesc", prcvtrans.getDataSetDetail().getString("itemdesc"));
          getDataSetDetail(__PURCD).setString("whid", prcvtrans.getDataSetDetail().getString("whid"));
          getDataSetDetail(__PURCD).setBigDecimal("qtyx", prcvtrans.getDataSetDetail().getBigDecimal("qtyx"));
          if (!prcvtrans.getDataSetDetail().isNull("prcvdnote")) {
            getDataSetDetail(__PURCD).setString("purcdnote", prcvtrans.getDataSetDetail().getString("prcvdnote"));
          }

          if (!potrans.getDataSetDetail().isNull("DiscExp")) {
            getDataSetDetail(__PURCD).setString("DiscExp",
                potrans.getDataSetDetail().getString("DiscExp"));
          }

          if (!prcvtrans.getDataSetDetail().isNull("deptid")) {
            getDataSetDetail(__PURCD).setString("deptid", prcvtrans.getDataSetDetail().getString("deptid"));
          }

          if (!prcvtrans.getDataSetDetail().isNull("prjid")) {
            getDataSetDetail(__PURCD).setString("prjid", prcvtrans.getDataSetDetail().getString("prjid"));
          }

          if (!potrans.getDataSetDetail().isNull("TaxID")) {
            getDataSetDetail(__PURCD).setString("TaxID", potrans.getDataSetDetail().getString("TaxID"));
          }

          purcd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
          purcd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
          purcd.calcItemDisc();
          purcd.calcItemBaseprice();

          purcd.calcItemTax();
          purcd.calcItemSubtotal();



          // The link number is the row's own purcdno, so purcD_Cancel_PRcv later deletes this row.
          al1.add(new LinkPrcvAndPurc(PRcvNo, lastpurcdno));
        }
      }
    } finally {
      // Totals and master data are recalculated even when a line fails, and again after events and
      // bypass are restored.
      totalCalc();
      recalcMasterData();
      prcvtrans.enableDataSetEvents(true);
      enableDataSetEvents(true);
      getDataSetDetail().goToRow(bookmark);
      setBypass(false);
      totalCalc();
    }
  }

  /**
   * Compares the current link rows with the control list position by position; the first mismatch
   * is the deleted number, and with no mismatch the entry after the last compared one is taken.
   * E.g. control A,B,C with rows A,C gives B; with rows A,B it gives C. The chosen entry is
   * removed from the control list.
   */
  private String getDeletedID(ArrayList alCtrlDel) {
    int lastindex = 0;
    // The list passed in decides which link dataset and column are read.
    int linkIdx = alCtrlDel == alCtrlDelPO ? __POPURC : __PRCVPURC;
    String linkCol = alCtrlDel == alCtrlDelPO ? "pono" : "prcvno";
    int rowNumImport = getDataSetDetail(linkIdx).getRowCount();
    String deletedID = null;
    if (rowNumImport > 0) {
      try {
        for (int i = 0; i < rowNumImport; i++) {
          getDataSetDetail(linkIdx).goToRow(i);
          temp.add(getDataSetDetail(linkIdx).getString(linkCol));
        }

        for (int i = 0; i < alCtrlDel.size() - 1; i++) {
          lastindex = i;
          if (!temp.get(i).toString().equalsIgnoreCase(alCtrlDel.get(i).toString())) {
            deletedID = alCtrlDel.get(i).toString();
            alCtrlDel.remove(i);
            break;
          }
        }
        if (deletedID == null) {
          deletedID = alCtrlDel.get(lastindex + 1).toString();
          alCtrlDel.remove(lastindex + 1);
        }
      } finally {
        // The scratch list is cleared even when reading the rows fails.
        temp.clear();
      }
    } else {
      // With no rows left in the link detail the deleted entry is taken as the first one in the
      // control list.
      deletedID = alCtrlDel.get(lastindex).toString();
      alCtrlDel.remove(lastindex);
    }
    return deletedID;
  }

  /**
   * For each link to this receipt it removes the link, deletes the line with that number (which
   * renumbers the rest and their links), and calls itself to scan al1 again from the start, since
   * both changes shift the list. Totals are computed after the scan.
   */
  public void purcD_Cancel_PRcv(String prcvno) {
    this.calculate = false;
    for (int i = 0; i < al1.size(); i++) {
      LinkPrcvAndPurc lpap = (LinkPrcvAndPurc) al1.get(i);
      if (lpap.no.equalsIgnoreCase(prcvno)) {
        al1.remove(i);
        deleteDetailByPurcdNo(lpap.dno);
        purcD_Cancel_PRcv(prcvno);
      }
    }
    this.calculate = true;
    totalCalc();
  }

  /**
   * Details are added in the order purcd, purcx, popurc, prcvpurc to match the index constants.
   * Data-change adapters are attached per detail, and property listeners are attached to purcd,
   * purcx and purc for the fields the adapters handle; lines are ordered by purcno and purcdno.
   */
  protected void createTransTable() {
    setMaster(purc);
    addDetail(purcd);
    addDetail(purcx);
    addDetail(popurc);
    addDetail(prcvpurc);
    this.setspNew(sppurcnew);
    this.setspVoid(sppurcvoid);
    this.setspLog(new spLogTrans_New());
    this.setRefType(PURC.toUpperCase());
    this.setCrtBy(SecMgr.getSecMgr().getUserID());

    getDataSetDetail(__PURCD).addDataChangeListener(purcdAdapter);
    getDataSetDetail(__POPURC).addDataChangeListener(poPurcAdapter);
    getDataSetDetail(__PRCVPURC).addDataChangeListener(prcvPurcAdapter);
    getDataSetDetail(__PURCX).addDataChangeListener(purcxAdapter);
    // This object supplies excrate and fisrate to purcd through getExcRate and getFisRate.
    purcd.setRateGetter(this);
    purcd.addPropertyChangeListener("itemid", purcdAdapter);
    purcd.addPropertyChangeListener("unit", purcdAdapter);
    purcd.addPropertyChangeListener("qty", purcdAdapter);
    purcd.addPropertyChangeListener("listprice", purcdAdapter);
    purcd.addPropertyChangeListener("discexp", purcdAdapter);
    purcd.addPropertyChangeListener("subtotal", purcdAdapter);
    purcd.addPropertyChangeListener("taxamt", purcdAdapter);
    purcd.addPropertyChangeListener("resetmaster", purcdAdapter);
    purcd.addPropertyChangeListener("basesubtotal", purcdAdapter);
    purcd.addPropertyChangeListener("basetotaltaxamt", purcdAdapter);
    purcd.addPropertyChangeListener("basftotaltaxamt", purcdAdapter);
    purcd.addPropertyChangeListener("taxid", purcdAdapter);
    purcd.setCrcListener(this);
    purcx.addPropertyChangeListener("purcxamt", purcxAdapter);

    purc.addPropertyChangeListener("vendorid", purcAdapter);
    purc.addPropertyChangeListener("resetTax", purcAdapter);
    purc.addPropertyChangeListener("istaxed", purcAdapter);
    purc.addPropertyChangeListener("taxinc", purcAdapter);
    purc.addPropertyChangeListener("discexp", purcAdapter);
    purc.addPropertyChangeListener("cashid", purcAdapter);
    purc.addPropertyChangeListener("crcid", purcAdapter);
    purc.addPropertyChangeListener("excrate", purcAdapter);
    purc.addPropertyChangeListener("fisrate", purcAdapter);

    purcd.setOrderBy(PURCNO + "," + PURCDNO);

  }

  /**
   * Takes effect on the next New and the next vendor change.
   */
  public void setAlwaysTaxed(boolean b) {
    alwaysTaxed = b;
  }

  /**
   * Copies the company profile into the master, resolving the city name from the company's cityid.
   */
  public void initDataCompany() {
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
  }

  /**
   * When a popurc row is deleted while statusDelete is zero, works out the removed order number
   * with getDeletedID and deletes all lines of that order.
   */
  class POPurcAdapter implements com.borland.dx.dataset.DataChangeListener {

    public POPurcAdapter() {
    }

    public void postRow(DataChangeEvent e) throws Exception {
    }

    public void dataChanged(DataChangeEvent e) {
      // 2 = row deleted
      if (e.getID() == DataChangeEvent.ROW_DELETED) {
        if (statusDelete == 0) {
          purcD_Cancel_PO(getDeletedID(alCtrlDelPO));
        }

      }
    }
  }

  /**
   * When a prcvpurc row is deleted while statusDelete is zero, works out the removed receipt
   * number with getDeletedID and deletes the lines linked to it.
   */
  class PrcvPurcAdapter implements com.borland.dx.dataset.DataChangeListener {

    public PrcvPurcAdapter() {
    }

    public void postRow(DataChangeEvent e) throws Exception {
    }

    public void dataChanged(DataChangeEvent e) {
      // 2 = row deleted
      if (e.getID() == DataChangeEvent.ROW_DELETED) {
        if (statusDelete == 0) {
          purcD_Cancel_PRcv(getDeletedID(alCtrlDelPRcv));
        }

      }
    }
  }

  /**
   * A purcxamt change or a deleted row reruns totalCalc. A new row without purcxno gets this
   * purchase's number and the row count as its number, e.g. the third row gets 3.
   */
  class PurcXAdapter implements com.borland.dx.dataset.DataChangeListener, PropertyChangeListener {

    public void propertyChange(PropertyChangeEvent evt) {
      String property = evt.getPropertyName();
      if (property.equalsIgnoreCase("purcxamt")) {
        totalCalc();
      }
    }

    public void postRow(DataChangeEvent e) throws Exception {
    }

    public void dataChanged(DataChangeEvent e) {
      // 2 = row deleted, 1 = row added
      if (e.getID() == DataChangeEvent.ROW_DELETED) {
        totalCalc();
      }
      if (e.getID() == DataChangeEvent.ROW_ADDED) {
        if (getDataSetDetail(__PURCX).isNull("purcxno")) {
          getDetail(__PURCX).setString("purcno", getMaster().getString("purcno"));
          getDetail(__PURCX).setShort("purcxno", (short) getDataSetDetail(__PURCX).getRowCount());
        }
      }
    }
  }

  /**
   * Amount, quantity, price, unit, item and discount changes rerun totalCalc. Tax and base amount
   * changes adjust the master by the old and new values, resetmaster recalculates the master data,
   * and a taxid change recalculates the tax total.
   */
  class PurcDAdapter implements com.borland.dx.dataset.DataChangeListener, java.beans.PropertyChangeListener {

    public void propertyChange(PropertyChangeEvent evt) {
      String property = evt.getPropertyName();
      if (property.equalsIgnoreCase("subtotal") ||
          property.equalsIgnoreCase("qty") ||
          property.equalsIgnoreCase("listprice") ||
          property.equalsIgnoreCase("unit") ||
          property.equalsIgnoreCase("itemid") ||
          property.equalsIgnoreCase("discexp")) {
        totalCalc();
      } else if (property.equalsIgnoreCase("taxamt")) {
        calcMasterTaxamt((BigDecimal) evt.getOldValue(), (BigDecimal) evt.getNewValue());
      } else if (property.equalsIgnoreCase("subtotal")) {
        calcMasterSubtotal((BigDecimal) evt.getOldValue(), (BigDecimal) evt.getNewValue());
      } else if (property.equalsIgnoreCase("basftotaltaxamt")) {
        calcMasterBaseFTaxamt((BigDecimal) evt.getOldValue(), (BigDecimal) evt.getNewValue());
      } else if (property.equalsIgnoreCase("basetotaltaxamt")) {
        calcMasterBaseTaxamt((BigDecimal) evt.getOldValue(), (BigDecimal) evt.getNewValue());
      } else if (property.equalsIgnoreCase("basesubtotal")) {
        calcMasterBaseSubtotal((BigDecimal) evt.getOldValue(), (BigDecimal) evt.getNewValue());
      } else if (property.equalsIgnoreCase("resetmaster")) {
        recalcMasterData();
      } else if (property.equalsIgnoreCase("taxid")) {
        recalcMasterTaxTotal();
      }
    }

    public void postRow(DataChangeEvent e) throws Exception {
    }

    /**
     * Ignored while purcd is in bypass. A deleted line reruns totalCalc, and an added line without
     * purcdno gets this purchase's number, the row count as its number, and the warehouse from
     * getWHID.
     */
    public void dataChanged(DataChangeEvent e) {
      if (purcd.isBypass()) {
        return;
      }
      // 2 = row deleted, 1 = row added
      if (e.getID() == DataChangeEvent.ROW_DELETED) {
        totalCalc();
      } else if (e.getID() == DataChangeEvent.ROW_ADDED && getDataSetDetail(__PURCD).isNull("purcdno")) {
        getDetail(__PURCD).setString("purcno", getMaster().getString("purcno"));
        getDetail(__PURCD).setShort("purcdno", (short) getDataSetDetail(__PURCD).getRowCount());
        getDetail().setString("whid", getWHID());
      }
    }
  }

  class PurcAdapter implements PropertyChangeListener {

    public PurcAdapter() {
    }

    public void propertyChange(PropertyChangeEvent evt) {
      String property = evt.getPropertyName();
      // The cash account is copied only when the cash id maps to a non-empty account number;
      // otherwise acccash keeps its value.
      if ("cashid".equalsIgnoreCase(property)) {
        if (Cash.getInstance().getAccNo(getDataSetMaster().getString("cashid")) != null &&
            Cash.getInstance().getAccNo(getDataSetMaster().getString("cashid")).length() > 0) {
          getMaster().setString("acccash", Cash.getInstance().getAccNo(
              getDataSetMaster().getString("cashid")));
        }

      } else if ("discexp".equalsIgnoreCase(property)) {
        // A new master discount is spread again before line taxes are recalculated.
        calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
        calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
        purcd.recalcAllTax();
      } else if ("vendorid".equalsIgnoreCase(property)) {
        vendorID_Changed();
      } else if ("istaxed".equalsIgnoreCase(property)) {
        purcd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
      } else if ("taxinc".equalsIgnoreCase(property)) {
        // Taxes are reset and discounts spread again only when the master has a non-zero discount
        // amount.
        purcd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
        if (getDataSetMaster().getBigDecimal("discamt").compareTo(BigDecimal.ZERO) != 0) {
          purcd.resetAllTax(true);
          calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
          calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
        }
      } else if ("resettax".equalsIgnoreCase(property)) {
        purcd.resetAllTax(true);
      } else if ("crcid".equalsIgnoreCase(property) ||
          "excrate".equalsIgnoreCase(property) ||
          "fisrate".equalsIgnoreCase(property)) {
        // Currency or rate changes rerun the full totals.
        totalCalc();
      }
    }
  }

  ;

  public String getPurctype() {
    return purctype;
  }

  /**
   * Type B forces term R; any other type takes the term from setBPID_changed, so a vendor change
   * must have found a vendor first. Term R then gets the vendor's AP due days, or defDueDays when
   * those are zero, and any other term gets zero.
   */
  public void setPurctype(String purctype) {
    this.purctype = purctype;
    getDataSetMaster().setString("purctype", purctype);
    if (purctype == "B") {
      getDataSetMaster().setString("termtype", "R");
    } else {
      getDataSetMaster().setString("termtype", setBPID_changed.getString("PurcTermType"));
    }

    if (getDataSetMaster().getString("termtype").equals("R")) {
      getDataSetMaster().setShort("duedays", BPAccList.getInstance().getAPDueDays(getDataSetMaster().
          getString("vendorid")));
      if (getDataSetMaster().getShort("duedays") == 0) {
        getDataSetMaster().setShort("duedays", defDueDays);
      }
    } else {
      getDataSetMaster().setShort("duedays", (short) 0);
    }
  }

  public boolean isFromBrowsePRcv() {
    return fromBrowsePRcv;
  }

  public void setFromBrowsePRcv(boolean fromBrowsePRcv) {
    this.fromBrowsePRcv = fromBrowsePRcv;
  }

  /**
   * Prefers lastWHID when it is set. Otherwise it uses the local WhID setting when WhList matches
   * it, then the registry's WHPURC when that matches, and otherwise returns null.
   */
  private String getWHID() {
    if (getLastWHID() != null && getLastWHID().length() > 0) {
      return getLastWHID();
    } else {
      String whid_default = LocalSetting.getInstance().getString("WhID");
      if (WhList.getInstance(usrid).isMatchLastResult(whid_default)) {
        whid_default = LocalSetting.getInstance().getString("WhID");
      } else if (WhList.getInstance(usrid).isMatchLastResult(Reg.
          getInstance().getValueString("WHPURC"))) {
        whid_default = Reg.getInstance().getValueString("WHPURC");
      } else {
        whid_default = null;
      }
      return whid_default;
    }
  }

  public String getLastWHID() {
    return lastWHID;
  }

  public void setLastWHID(String lastWHID) {
    this.lastWHID = lastWHID;
  }

  /**
   * Falls back to the registry's VENDOR_DEFAULT when no vendor has been saved yet or the saved one
   * is empty.
   */
  public String getLastVendor() {
    if (lastVendor != null && lastVendor.length() > 0) {
      return lastVendor;
    } else {
      return Reg.getInstance().getValueString("VENDOR_DEFAULT");
    }
  }

  public void setLastVendor(String lastVendor) {
    this.lastVendor = lastVendor;
  }

  //<editor-fold defaultstate="collapsed" desc="Default Methode">
  public String getResourcesUI(String key) {
    return l.getMessageUI(getClass(), key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(getClass(), key);
  }

  /**
   * The flag is stored on purcd; Save sets it around the base save and clears it in its finally
   * block.
   */
  public void setSaving(boolean saving) {
    purcd.setSaving(saving);
  }

  public boolean isSaving() {
    return purcd.isSaving();
  }
  //</editor-fold>

  public BigDecimal getExcRate() {
    // Read by purcd, which was given this object as its rate getter in createTransTable.
    return getDataSetMaster().getBigDecimal("excrate");
  }

  public BigDecimal getFisRate() {
    return getDataSetMaster().getBigDecimal("fisrate");
  }

  /**
   * Holds whatever LoadID loaded for this purchase.
   */
  public DPList getDPList() {
    return dpList;
  }

  /**
   * Returns the master's current currency id.
   */
  public String getNewCrc() {
    return getDataSetMaster().getString("crcid");
  }
}
