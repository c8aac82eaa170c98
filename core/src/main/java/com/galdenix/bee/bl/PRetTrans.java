/*
 * Keeps one return document in memory: a master row, a detail of returned lines and a second
 * detail of receipt-number links, and recalculates totals whenever any of them changes. Lines come
 * from manual entry, bulk PID entry, receipts (PRcvTrans with PO prices) or purchases (PurcTrans
 * or a browse dataset), and each import is logged in alCtrlDel. Receipt imports are also linked in
 * al and purchase imports in alPurc, so a later cancel can find and delete exactly those detail
 * rows and renumber the rest. CNAdapter and CNDAdapter turn master and detail changes into
 * discount, tax and total recalculations. Before saving, isAuth_Access and isPret_Validate are
 * meant to be called, then Save renumbers, derives the tax flag and stores.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.slf4j.LoggerFactory;

/**
 * Master is pret and the details are pretd and pretPRcv, all wired in initPret. The class also
 * acts as the rate getter and currency listener for pretd, so item calculations read excrate,
 * fisrate and crcid from this master through getExcRate, getFisRate and getNewCrc.
 */
public class PRetTrans extends BTrans implements SaveSetter,
    CurrencyRateGetter, CrcChangeAdapter {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(PRetTrans.class);
  /**
   * Master business object; CNAdapter listens to its property changes.
   */
  PRet pret = new PRet();
  /**
   * Line detail; CNDAdapter listens to its property changes, and item prices, discounts and taxes
   * are computed through it.
   */
  PRetD pretd = new PRetD();
  /**
   * Registered second as a detail in initPret; the code reads the prcvno link rows through
   * getDataSetDetail(1), and PRcvPRetAdapter watches that dataset for deletions.
   */
  PRetPRcv pretPRcv = new PRetPRcv();
  LocaleInstance locale = LocaleInstance.getInstance();
  BigDecimal disc2amt = new BigDecimal(0);
  /**
   * Vendor row from the last vendorID_Changed lookup; stays null when the lookup finds nothing.
   */
  DataRow setBPID_changed = null;
  CNAdapter cnAdapter = new CNAdapter();
  CNDAdapter cndAdapter = new CNDAdapter();
  PRcvPRetAdapter prcvPRetAdapter = new PRcvPRetAdapter();
  short pretdno = 0;
  /**
   * Object id passed to the UNLOCK and DRAFT rights checks; set through setOBJID before those
   * checks run.
   */
  private String OBJID;
  /**
   * Edit state set by callers through setState; checkIsLocked asks for the UNLOCK right only when
   * it holds BdbState.STATE_EDIT.
   */
  private BdbState state = new BdbState();
  /**
   * Rounding value read once from Reg when the class loads and passed to every discount, subtotal
   * and total pass.
   */
  static final int ROUND = Reg.getInstance().getValueInt("ROUND");
  /**
   * LinkPRcvAndPRet entries of (receipt number, pretdno), one per line that Import_PRcv added;
   * used to cancel a receipt's lines and updated by setPRetDNO when rows are renumbered.
   */
  ArrayList al = new ArrayList();
  /**
   * LinkPurcAndPRet entries of (purchase number, pretdno), one per line that the purchase imports
   * added; setPRetDNOPurc keeps the numbers current.
   */
  ArrayList alPurc = new ArrayList();
  /**
   * Document numbers in the order they were imported, receipts and purchases alike; getDeletedID
   * compares it with the link rows to find which receipt was removed.
   */
  ArrayList alCtrlDel = new ArrayList();
  /**
   * Scratch list that getDeletedID fills from the link detail and clears in its finally block.
   */
  ArrayList temp = new ArrayList();

  /**
   * When true, vendor changes and new documents always leave the master taxed; changed through
   * setAlwaysTaxed.
   */
  boolean alwaysTaxed = false;
  /**
   * While nonzero, deleting a link row does not cancel the lines of that receipt; PRcvPRetAdapter
   * checks it.
   */
  private int statusDelete = 0;
  TransactionCalculator tc = new TransactionCalculator();
  boolean split_qty = Reg.getInstance().getValueBoolean("SPLIT_UNIT_PURC");

  /**
   * Uses the fixed id "PRET" with pretno as the key column; initPret then wires the master,
   * details and listeners.
   */
  public PRetTrans() {
    super(DM.getDM(), "PRET", "pretno", "Retur pembelian");
    initPret();
  }

  /**
   * Same as the no-argument constructor, but with an id chosen by the caller.
   */
  public PRetTrans(String noid) {
    super(DM.getDM(), noid, "pretno", "Retur pembelian");
    initPret();
  }

  /**
   * A caller can set this to nonzero before removing link rows when their imported lines must
   * stay.
   */
  public void setStatusDelete(int statusDelete) {
    this.statusDelete = statusDelete;
  }

  /**
   * Fills a fresh master row. The number is the literal "AUTO", the date and both timestamps are
   * now, and both users are the current user. The term is "R", the vendor is the last saved one or
   * the Reg default, and the period is the active one from Per. The freight and discount accounts
   * come from Defa.
   */
  public void New_SetDefaultValues() {
    getDataSetMaster().setString("pretno", "AUTO");
    getDataSetMaster().setDate("pretdate", BHelp.getCurrentDate_SQL());
    getDataSetMaster().setString("crtby", SecMgr.getSecMgr().getUserID());
    getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
    getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
    getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
    getDataSetMaster().setString("termtype", "R");
    getDataSetMaster().setString("vendorid", getLastVendor());
    getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());
    // _xt mirrors alwaysTaxed so the stored row shows whether taxing was forced.
    getDataSetMaster().setBoolean("_xt", alwaysTaxed);
    getDataSetMaster().setString("accfreight", Defa.getInstance().getValue("PURCFREIGHT"));
    getDataSetMaster().setString("accpdisc", Defa.getInstance().getValue("PURCDISC"));
  }



  /**
   * Copies the company's name, owner, address, phone, tax numbers, VAT date and form serial from
   * Cmp into master columns for printing; the city name is resolved from the company's cityid
   * through City.
   */
  public void initPrint() {
    DataSet drcmp = Cmp.getInstance().getDataSet();
    getDataSetMaster().setString("cmpname", drcmp.getString("cmpname"));
    getDataSetMaster().setString("cmpownername", drcmp.getString("ownername"));
    getDataSetMaster().setString("cmpaddr", drcmp.getString("cmpaddr"));
    getDataSetMaster().setString("cmpphone", drcmp.getString("phone"));
    getDataSetMaster().setString("cmpcity",
        City.getInstance().getCityName(drcmp.getString("cityid")));
    getDataSetMaster().setString("cmptaxregno", drcmp.getString("taxregno"));
    getDataSetMaster().setString("cmpvatregno", drcmp.getString("vatregno"));
    getDataSetMaster().setDate("cmpvatregdate", drcmp.getDate("vatregdate"));
    getDataSetMaster().setString("formserno", drcmp.getString("formserno"));
  }

  /**
   * Runs when the master vendorid changes (through CNAdapter). It looks up the vendor row and, if
   * one is found, sets the currency from BPAccList and the tax id from PurcTaxID when that is not
   * null.
   */
  protected void vendorID_Changed() {
    setBPID_changed = BPList.getInstance().getSale_BPIDChanged(getMaster().
        getString("vendorid"));
    if (setBPID_changed != null) {
      getMaster().setString("crcid", BPAccList.getInstance().getCrcID(getMaster().getString("vendorid")));
      if (setBPID_changed.isNull("PurcTaxID") == false) {
        getDataSetMaster().setString("taxid", setBPID_changed.getString("PurcTaxID"));
      }
      // Without forced taxing, the vendor's purchase tax flags are copied; with it, istaxed is
      // simply set to true.
      if (alwaysTaxed == false) {
        getDataSetMaster().setBoolean("istaxed", setBPID_changed.getBoolean("PurcIsTaxed"));
        getDataSetMaster().setBoolean("taxinc", setBPID_changed.getBoolean("PurcTaxInc"));
      }
      else
        getDataSetMaster().setBoolean("istaxed", true);

      // pretd gets the flags chosen above before the master columns are assigned from the Sale
      // flags on the next two lines.
      pretd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
      pretd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
      getDataSetMaster().setBoolean("istaxed", setBPID_changed.getBoolean("SaleIsTaxed"));
      getDataSetMaster().setBoolean("taxinc", setBPID_changed.getBoolean("SaleTaxInc"));
      // Lets the master react to the new currency set above.
      pret.Crc_Changed();
    }

    // Applied last so that a forced-tax document ends with istaxed true whatever the vendor row
    // held.
    if (alwaysTaxed)
      getDataSetMaster().setBoolean("istaxed", true);
  }

  /**
   * Order matters. The update stamps are set first, details are renumbered so pretdno runs 1..n,
   * and checkTax derives istaxed from the rows. The saving flag is raised on pretd only around
   * super.Save. After a successful save the vendor is remembered for the next New and lastCrc is
   * cleared, so the next receipt import starts a new currency check.
   */
  public void Save() throws
      Exception {
    try {
      getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
      getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
      BLUtil.renumberDetail(this, "pretdno");
      checkTax();
      setSaving(true);
      super.Save();
      setLastVendor(getDataSetMaster().getString("vendorid"));
      lastCrc = null;
    }
    catch (Exception ex) {
      throw PKExceptionFactory.INSTANCE.createException(
          BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
    }
    finally {
      setSaving(false);
    }
  }

  /**
   * Returns the live receipt link list itself, so changes made by the caller affect later cancels.
   */
  public ArrayList getAl() {
    return al;
  }
  
  /**
   * Affects later vendor changes and new documents; the current row's istaxed is not touched here,
   * only _xt.
   */
  public void setAlwaysTaxed(boolean b) {
    alwaysTaxed = b;
    getDataSetMaster().setBoolean("_xt", b);
  }

  /**
   * Returns false only when the record is locked, the state is edit and the user lacks the UNLOCK
   * right on OBJID. A table without an isLocked column counts as unlocked.
   */
  public boolean checkIsLocked() {
    boolean status = true;
    if (getDataSetMaster().getColumn("isLocked") == null)
      status = true;
    else {
      if (getDataSetMaster().getBoolean("isLocked") == true) {
        // a locked record in the edit state needs the UNLOCK right
        if (state.getState() == BdbState.STATE_EDIT) {
          if (SecMgr.getSecMgr().getAuth(OBJID, "UNLOCK") == true) {
            status = true;
          }
          else {
            status = false;
          }
        }
        else {
          status = true;
        }
      }
      else {
        status = true;
      }

    }

    return status;
  }

  /**
   * Must be set before checkIsLocked or checkAuthDraft, which pass this value as the object id.
   */
  public void setOBJID(String OBJID) {
    this.OBJID = OBJID;
  }

  public void setState(int StateType) {
    state.setState(StateType);
  }

  /**
   * Defaults are applied after the base class creates the row, so they overwrite any values it
   * set.
   */
  public void New() {
    super.New();
    New_SetDefaultValues();
  }

  /**
   * The given vendor replaces the last-vendor default written by New.
   */
  public void MasterNew(String vendorid) {
    New();
    getDataSetMaster().setString("vendorid", vendorid);
  }

  /**
   * Throws instead of returning false. With isSave it checks the UPD right, otherwise the VOI
   * right, both on the fixed object "215006" and dated by the document's pretdate, so the date can
   * decide the answer.
   */
  public void isAuth_Access(boolean isSave) throws
      Exception {
    if (isSave) {
      boolean authSave = SecMgr.getSecMgr().getAuth("215006", "UPD", getDataSetMaster().getDate("pretdate"));
      if (!authSave) {
        throw new Exception(getResourcesBL("ex.authsave"));
      }
    }
    else { //void
      boolean authVoid = SecMgr.getSecMgr().getAuth("215006", "VOI", getDataSetMaster().getDate("pretdate"));
      if (!authVoid) {
        throw new Exception(getResourcesBL("ex.authvoid"));
      }
    }

  }

  /**
   * Stops at the first broken rule with a localized message. Dataset events are off while rows are
   * scanned and trimmed, so listeners do not recalculate on each move or delete; the finally block
   * turns events back on and puts the cursor back on the original row.
   */
  public void isPret_Validate() throws
      Exception {
    /*
     Save Requirement.
     1. Vendor is not null.
     2. Term type is not null.
     3. ItemID in JTable is not null
     4. DataSetDetail.getRowCount != 0.
     */
    int bookmark = getDataSetDetail().getRow();
    enableDataSetEvents(false);
    try {
      if (getDataSetMaster().isNull("termtype") ||
          getDataSetMaster().getString("termtype").length() == 0) {
        throw new Exception(getResourcesBL("ex.termtype"));
      }

      // A cash term ("C") also needs a cash id.
      if (getDataSetMaster().getString("termtype").equalsIgnoreCase("C") &&
          getDataSetMaster().getString("cashid").length() < 1) {
        throw new Exception(getResourcesBL("ex.termtypeiscashandcash"));
      }

      if (getDataSetMaster().isNull("vendorid") ||
          getDataSetMaster().getString("vendorid").length() == 0) {
        throw new Exception(getResourcesBL("ex.vendorid"));
      }

      // A trailing row with no item is the blank entry row and is dropped, so it does not count as
      // a line.
      getDataSetDetail().last();
      if (getDataSetDetail().isNull("itemid") ||
          getDataSetDetail().getString("itemid").length() == 0) {
        getDataSetDetail().emptyRow();
      }

      if (getDataSetDetail().getRowCount() <= 0) {
        throw new Exception(getResourcesBL("ex.notransaction"));
      }

      // Per-row item checks run only when BL_ITEMCHECK is set; without it only the rules above and
      // the rate check apply.
      if (Reg.getInstance().getValueBoolean("BL_ITEMCHECK")) {
        for (int i = 0; i < getDataSetDetail().getRowCount(); i++) {

          getDataSetDetail().goToRow(i);

          if (!getDataSetDetail().isNull("itemid") &&
              getDataSetDetail().getString("itemid").length() != 0) {
            String itemid = getDataSetDetail().getString("itemid");
            boolean isUsePID = ItemList.getInstance().getUsePID(itemid);
            String pid = getDataSetDetail().getString("pid");
            if (isUsePID && (pid == null || pid.length() < 1)) {
              if (Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                // Messages give the row as i + 1, so the first row is reported as 1.
                throw new Exception(String.format(getResourcesBL("ex.pidenabledandnull"),
                                                  itemid, (i + 1)));
              }
            }
            // A failed qtyx check blocks only when QTYX_ENABLED is set.
            if (ItemList.getInstance().checkQtyX(itemid, getDataSetDetail().getBigDecimal("qtyx")) == false) {
              if (Reg.getInstance().getValueBoolean("QTYX_ENABLED")) {
                throw new Exception(String.format(getResourcesBL("ex.qtyxenabledandnull"),
                                                  itemid, (i + 1)));
              }
            }

            // This existence check is not gated by PID_ENABLED, so a PID item whose pid is not
            // found in Stock fails even when empty PIDs are allowed.
            if (isUsePID && Stock.getInstance().isPIDexist(itemid, pid) == false) {
              throw new Exception(String.format(getResourcesBL("ex.usepidandpiddontexist"),
                                                itemid, (i + 1)));
            }

            // Zero and negative quantities are both rejected.
            if (getDataSetDetail().getBigDecimal("qty").compareTo(BigDecimal.ZERO)
                <= 0) {
              throw new Exception(String.format(getResourcesBL("ex.qtyiszerominus"),
                  itemid, (i + 1)));
            }
            if (isUsePID == false && pid != null && pid.length() > 0) {
              if (Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                throw new Exception(String.format(getResourcesBL("ex.notusepid"),
                                                  itemid, (i + 1)));
              }
            }

            if (ItemList.getInstance().isPurc(itemid) == false) {
              throw new Exception(String.format(getResourcesBL("ex.notforpurc"),
                  itemid, (i + 1)));
            }
          }
          else {
            // A blank row inside the table is removed and i steps back, so the row that moved into
            // this index is checked next. Example: rows A, blank, B; at i=1 the blank goes, i
            // becomes 0 and then 1, which is now B.
            getDataSetDetail().emptyRow();
            i--;
          }
        }
      }

      // Both exchange rates must be nonzero, whether or not item checks ran.
      if (getDataSetMaster().getBigDecimal("fisrate").compareTo(BigDecimal.ZERO)==0 ||
    		  getDataSetMaster().getBigDecimal("excrate").compareTo(BigDecimal.ZERO)==0) {
          throw new Exception(getResourcesBL("ex.excrateandfisratezero"));
      } 
    }
    catch (Exception e) {
      throw e;
    }
    finally {
      enableDataSetEvents(true);
      getDataSetDetail().goToRow(bookmark);
    }
  }
  
  /**
   * Adds one detail row per row of the Pid dataset and returns at once if it is null or empty. The
   * bypass flag and disabled events stop the listeners from renumbering or recalculating each
   * insert; totals are computed once at the end, and the finally block restores events, cursor and
   * bypass.
   */
  public void addBulkPID(Pid pid) throws
      Exception {
    if (pid == null || pid.getDataSet().getRowCount() < 1) {
      return;
    }
    setBypass(true);
    int bookmark = getDataSetDetail().getRow();
    enableDataSetEvents(false);

    try {
      /* Drop the current row if it is a PID item without a PID */
      if (pid != null) {
        if (pid.getDataSet().getRowCount() > 0) {
          String itemid = getDataSetDetail().getString("itemid");
          String jtable_pid = getDataSetDetail().getString("pid");
          if (ItemList.getInstance().isItemValid(itemid)) {
            if (ItemList.getInstance().usePID(itemid)) {
              if (jtable_pid == null || jtable_pid.length() < 1) {
                getDataSetDetail().deleteRow();
              }
            }
          }
        }
      }

      // New rows are numbered after the value read by getShort_LastRow; with 3 there and two PID
      // rows, they get 4 and 5.
      short lastpretdno = getDetail().getShort_LastRow("pretdno");
      for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {
        pid.getDataSet().goToRow(i);
        getDetail(0).New();
        getDataSetDetail().setString("pretno", getDataSetMaster().getString("pretno"));
        getDataSetDetail().setShort("pretdno", ++lastpretdno);

        getDataSetDetail().setString("itemid", pid.getString("itemid"));
        getDataSetDetail().setString("itemdesc", pid.getString("itemdesc"));
        getDataSetDetail().setString("pid", pid.getString("pid"));
        getDataSetDetail().setString("unit", pid.getString("unit"));
        getDataSetDetail().setString("discexp", pid.getString("discexp"));
        getDataSetDetail().setBigDecimal("qty", pid.getBigDecimal("qty"));
        getDataSetDetail().setBigDecimal("listprice",
                                         pid.getBigDecimal("listprice"));
        // Tax is reset and the master taxed flag applied before base price, discount and tax are
        // computed for the row, which is then posted.
        pretd.resetItemTax();
        pretd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
        getDataSetDetail().setString("whid", pid.getString("whid"));
        pretd.calcItemBaseprice();
        pretd.calcItemDisc();
        pretd.calcItemTax();
        getDataSetDetail().post();
      }

      totalCalc();
    }
    catch (Exception e) {
      throw e;
    }
    finally {
      enableDataSetEvents(true);
      getDataSetDetail().goToRow(bookmark);
      setBypass(false);

    }
  }

  /**
   * Sets the master istaxed to true when any detail row has a non-empty taxid, and to false
   * otherwise, including when there are no rows. Setting i to the row count ends the scan at the
   * first match. Events are off and the cursor is restored in finally.
   */
  private void checkTax() throws
      Exception {
    boolean istaxed = false;
    int bookmark = getDataSetDetail(0).getRow();
    setBypass(true);
    enableDataSetEvents(false);
    try {
      for (int i = 0; i < getDataSetDetail().getRowCount(); i++) {
        getDataSetDetail().goToRow(i);
        if (getDataSetDetail().getString("taxid") != null &&
            getDataSetDetail().getString("taxid").length() > 0) {
          istaxed = true;
          i = getDataSetDetail().getRowCount();
        }
      }
      getDataSetMaster().setBoolean("istaxed", istaxed);
    }
    catch (Exception e) {
      throw e;
    }
    finally {
      enableDataSetEvents(true);
      getDataSetDetail(0).goToRow(bookmark);
      setBypass(false);
    }

  }

  /**
   * Runs the master discount, then the second detail discount pass, then a full tax reset, then
   * subtotals and totals. All four use half-up rounding, BLUtil.MC_FOUR and ROUND. The tax reset
   * comes after both discount passes and before the subtotal and total passes.
   */
  protected void totalCalc() {
    super.calcMasterDisc(BigDecimal.ROUND_HALF_UP,
                         BLUtil.MC_FOUR,
                         ROUND);
    super.calcDetailDisc2(BigDecimal.ROUND_HALF_UP,
                          BLUtil.MC_FOUR,
                          ROUND);
    pretd.resetAllTax(true);
    super.subTotalCalc(BigDecimal.ROUND_HALF_UP,
                       BLUtil.MC_FOUR,
                       ROUND);
    super.totalCalc(BigDecimal.ROUND_HALF_UP,
                    BLUtil.MC_FOUR,
                    ROUND);
  }

  /**
   * Appends the lines of receipt prcvno. The receipt is rejected if it is already linked
   * (case-insensitive), has no lines, is invoiced or a draft, or differs from this document in
   * vendor or branch. The PO used for the currency check is the one on the receipt detail row the
   * dataset is on after LoadID.
   */
  public void Import_PRcv(String prcvno) throws
      Exception {
    PRcvTrans prcvtrans = new PRcvTrans();
    new PRcvTrans();
    POTrans potrans = new POTrans();
    POTrans potrans_valid = new POTrans();
    prcvtrans.LoadID(prcvno);
    for (int i = 0; i < getDataSetDetail(1).getRowCount(); i++) {
      getDataSetDetail(1).goToRow(i);
      if (getDataSetDetail(1).getString("prcvno").equalsIgnoreCase(prcvno)) {
        throw new Exception(String.format(getResourcesBL(
            "importprcv.importedsameprcv"), prcvno));
      }
    }
    int count = prcvtrans.getDataSetDetail().rowCount();
    if (count < 1) {
      throw new Exception(getResourcesBL("importprcv.notransaction"));
    }
    if (prcvtrans.getDataSetMaster().getBoolean("isInvoiced") == true) {
      throw new Exception(getResourcesBL("importprcv.prcvalreadyinvoiced"));
    }
    if (prcvtrans.getDataSetMaster().getBoolean("isdraft") == true) {
      throw new Exception(getResourcesBL("importprcv.isdraft"));
    }
    if (prcvtrans.getDataSetMaster().getString("vendorid").
        equalsIgnoreCase(getDataSetMaster().getString("vendorid")) == false) {
      throw new Exception(getResourcesBL("importprcv.vendornotsame"));
    }
    if (prcvtrans.getDataSetMaster().getString("branchid").
        equalsIgnoreCase(getDataSetMaster().getString("branchid")) == false) {
      throw new Exception(getResourcesBL("importprcv.branchidnotsame"));
    }
    potrans_valid.LoadID(prcvtrans.getDataSetDetail().getString("pono"));
    // The first receipt imported since the last Save fixes lastCrc; every later receipt's PO must
    // use the same currency.
    if(lastCrc == null) {
      lastCrc = potrans_valid.getDataSetMaster().getString("crcid");
    }
    else if(lastCrc.equals(potrans_valid.getDataSetMaster().getString("crcid")) == false) {
        throw new Exception(String.format(getResourcesBL(
                "importprcv.crcidnotsame")));
    }

    setBypass(true);
    prcvtrans.enableDataSetEvents(false);
    int bookmark = getDataSetDetail().getRow();
    enableDataSetEvents(false);
    try {
      // Tax flags, currency, rates, term, discount, freight, branch and note are copied into the
      // master, taking the receipt's values for tax flags, branch and note and the PO's for the
      // rest; null source values leave the master unchanged.
      getDataSetMaster().setBoolean("istaxed",
                                    prcvtrans.getDataSetMaster().getBoolean(
          "istaxed"));
      getDataSetMaster().setBoolean("taxinc",
                                    prcvtrans.getDataSetMaster().getBoolean(
          "taxinc"));
      if (potrans_valid.getDataSetMaster().isNull("crcid") == false)
          getDataSetMaster().setString("crcid", potrans_valid.getDataSetMaster().getString("crcid"));
      if (potrans_valid.getDataSetMaster().isNull("excrate") == false)
          getDataSetMaster().setBigDecimal("excrate", potrans_valid.getDataSetMaster().getBigDecimal("excrate"));
      if (potrans_valid.getDataSetMaster().isNull("fisrate") == false)
          getDataSetMaster().setBigDecimal("fisrate", potrans_valid.getDataSetMaster().getBigDecimal("fisrate"));
      if (potrans_valid.getDataSetMaster().isNull("termtype") == false)
          getDataSetMaster().setString("termtype", potrans_valid.getDataSetMaster().getString("termtype"));
      if (potrans_valid.getDataSetMaster().isNull("discexp") == false)
          getDataSetMaster().setString("discexp", potrans_valid.getDataSetMaster().getString("discexp"));
      if (potrans_valid.getDataSetMaster().isNull("freight") == false) {
          BigDecimal freight = potrans_valid.getDataSetMaster().getBigDecimal("freight");
          getDataSetMaster().setBigDecimal("freight", freight);
      }
      if (prcvtrans.getDataSetMaster().isNull("branchid") == false)
        getDataSetMaster().setString("branchid",
                                     prcvtrans.getDataSetMaster().getString(
            "branchid"));
      if (prcvtrans.getDataSetMaster().isNull("prcvnote") == false)
        getDataSetMaster().setString("pretnote",
                                     prcvtrans.getDataSetMaster().getString(
            "prcvnote"));

      // Records the receipt in the link detail and in alCtrlDel in the same order, which
      // getDeletedID depends on.
      DataRow datarow = new DataRow(getDataSetDetail(1));
      datarow.setString("prcvno", prcvno);
      datarow.setString("pretno", getDataSetMaster().getString("pretno"));
      getDataSetDetail(1).addRow(datarow);

      alCtrlDel.add(prcvno);

      // Numbering continues after the value read by getShort_LastRow. Example: with 2 there and a
      // receipt of three lines, one with zero quantity, new rows get 3 and 4, and al gains
      // (prcvno, 3) and (prcvno, 4).
      short lastsaledno = getDetail(0).getShort_LastRow("pretdno");
      for (int i = 0; i < count; i++) {
        prcvtrans.getDataSetDetail().goToRow(i);
        String pono = prcvtrans.getDataSetDetail().getString("pono");
        // For each receipt line, the PO is loaded and its detail is located by podno, so prices,
        // discount and tax id come from the matching PO line.
        potrans.LoadID(pono);
        DataRow datarowpo = new DataRow(potrans.getDataSetDetail(), "podno");
        datarowpo.setShort("podno", prcvtrans.getDataSetDetail().getShort("podno"));
        potrans.getDataSetDetail().locate(datarowpo,
                                          Locate.FIRST);
        String itemid = prcvtrans.getDataSetDetail().getString("itemid");
        if (prcvtrans.getDataSetDetail().getBigDecimal("qty").compareTo(
            BigDecimal.ZERO) != 0) {
          getDetail(0).New();
          getDataSetDetail(0).setString("prcvno", prcvno);
          getDataSetDetail(0).setShort("prcvdno",
                                       prcvtrans.getDataSetDetail().getShort(
              "prcvdno"));
          getDataSetDetail(0).setString("pretno",
                                       getDataSetMaster().getString("pretno"));
          getDataSetDetail(0).setShort("pretdno", ++lastsaledno);
          getDataSetDetail(0).setString("itemid",
                                        prcvtrans.getDataSetDetail().getString(
              "itemid"));
          getDataSetDetail(0).setString("itemdesc",
                                        prcvtrans.getDataSetDetail().getString(
              "itemdesc"));
          getDataSetDetail(0).setString("whid",
                                        prcvtrans.getDataSetDetail().getString(
              "whid"));
          if (prcvtrans.getDataSetDetail().isNull("pid") == false)
          	getDataSetDetail(0).setString("pid",
                                        prcvtrans.getDataSetDetail().getString(
              "pid"));
          // The absolute value is stored, so a negative receipt quantity becomes a positive return
          // quantity that passes the qty > 0 rule in isPret_Validate.
          getDataSetDetail(0).setBigDecimal("qty",
                                            prcvtrans.getDataSetDetail().
                                            getBigDecimal("qty").abs());
          getDataSetDetail(0).setString("unit",
                                        prcvtrans.getDataSetDetail().getString(
              "unit"));
          pretd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
          getDataSetDetail(0).setBigDecimal("baseprice",
                                            potrans.getDataSetDetail().
                                            getBigDecimal("baseprice"));
          getDataSetDetail(0).setBigDecimal("listprice",
                                            potrans.getDataSetDetail().
                                            getBigDecimal("listprice"));
          getDataSetDetail(0).setString("discexp",
                                        potrans.getDataSetDetail().getString(
              "discexp"));
          getDataSetDetail(0).setBigDecimal("discamt",
                                            potrans.getDataSetDetail().
                                            getBigDecimal("discamt"));
          if (potrans.getDataSetDetail().isNull("TaxID") == false) {
            getDataSetDetail(0).setString("TaxID",
                                          potrans.getDataSetDetail().getString(
                "TaxID"));
          }
          if (prcvtrans.getDataSetDetail().isNull("prcvdnote") == false) {
            getDataSetDetail(0).setString("pretdnote",
                                          prcvtrans.getDataSetDetail().getString(
                "prcvdnote"));
          }
          if (prcvtrans.getDataSetDetail().isNull("deptid") == false)
            getDataSetDetail(0).setString("deptid", prcvtrans.getDataSetDetail().getString("deptid"));
          if (prcvtrans.getDataSetDetail().isNull("prjid") == false)
            getDataSetDetail(0).setString("prjid", prcvtrans.getDataSetDetail().getString("prjid"));
          
          // Flags are pushed to pretd before the item calculations so they use the master's
          // current tax settings.
          pretd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
          pretd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
          pretd.calcItemDisc();
          pretd.calcItemBaseprice();
          pretd.calcItemTax();
          pretd.calcItemSubtotal();
          al.add(new LinkPRcvAndPRet(prcvno, lastsaledno));
        }
      }
    }
    finally {
      // Runs on success and failure: totals are computed before and after events and bypass are
      // restored, and the cursor goes back to its earlier row.
      totalCalc();
      recalcMasterData();
      enableDataSetEvents(true);
      prcvtrans.enableDataSetEvents(true);
      getDataSetDetail().goToRow(bookmark);
      setBypass(false);
      totalCalc();
    }

  }

  /**
   * Renumbers every detail row to its position plus one and moves al entries from the old number
   * to the new. Example: rows 1, 3, 4 become 1, 2, 3, and links to 3 and 4 become 2 and 3. Only al
   * is updated here; purchase links are handled by setPRetDNOPurc.
   */
  private void setPRetDNO() {

    getDataSetDetail(0).first();
    for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
      short old = getDataSetDetail(0).getShort("pretdno");
      getDataSetDetail(0).setShort("pretdno",
                                   (short) (getDataSetDetail(0).getRow() + 1));
      short newNo = getDataSetDetail(0).getShort("pretdno");
      for (int j = 0; j < al.size(); j++) {
        LinkPRcvAndPRet lpap = (LinkPRcvAndPRet) al.get(j);
        if (lpap.dno == old) {
          lpap.dno = newNo;
          al.set(j, lpap);
        }
      }
      getDataSetDetail(0).next();
    }
  }

  /**
   * Works out which receipt was removed from the link detail. The remaining prcvno values are
   * compared in order with alCtrlDel; the first mismatch is the removed entry. If the first size-1
   * entries all match, the last entry is the one removed, and with no rows left the first entry
   * is. The entry found is taken out of alCtrlDel.
   */
  private String getDeletedID() {
    int lastindex = 0;
    int rowNumImport = getDataSetDetail(1).getRowCount();
    String deletedID = null;
    if (rowNumImport > 0) {
      try {
        //get all current list from JTable
        for (int i = 0; i < rowNumImport; i++) {
          getDataSetDetail(1).goToRow(i);
          temp.add(getDataSetDetail(1).getString("prcvno"));
        }
        // compare from ArrayList to ctrl
        for (int i = 0; i < alCtrlDel.size() - 1; i++) {
          lastindex = i;
          if (!temp.get(i).toString().equalsIgnoreCase(alCtrlDel.get(i).
              toString())) {
            deletedID = alCtrlDel.get(i).toString();
            alCtrlDel.remove(i);
            break;
          }
        }

        if (deletedID == null) {
          deletedID = alCtrlDel.get(lastindex + 1).toString();
          alCtrlDel.remove(lastindex + 1);
        }

      }
      finally {
        temp.clear();
      }

    }
    else {
      deletedID = alCtrlDel.get(lastindex).toString();
      alCtrlDel.remove(lastindex);
    }

    return deletedID;
  }

  /**
   * Deletes only the first row with this pretdno, then renumbers the rows and the receipt links.
   */
  private void deleteDetailByPRetdNo(short pretdno) {
    getDataSetDetail(0).first();
    for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
      if (getDataSetDetail(0).getShort("pretdno") == pretdno) {
        getDataSetDetail(0).deleteRow();
        setPRetDNO();

        break;
      }
      else {
        getDataSetDetail(0).next();
      }

    }

  }

  /**
   * For each link to this receipt, the link and its detail row are removed, and the method then
   * calls itself to scan the list again from the start, because removal shifts later entries and
   * renumbering changes their numbers. Totals are recalculated at every level of the recursion.
   */
  public void pretD_Cancel_PRcv(String prcvno) {

    for (int i = 0; i < al.size(); i++) {
      LinkPRcvAndPRet lpap = (LinkPRcvAndPRet) al.get(i);
      if (lpap.no.equalsIgnoreCase(prcvno)) {
        al.remove(i);
        deleteDetailByPRetdNo(lpap.dno);
        pretD_Cancel_PRcv(prcvno);

      }
    }

    totalCalc();

  }

  /**
   * After loading, pretd takes the stored tax flags, so edits to the loaded lines are calculated
   * the same way.
   */
  public void LoadID(String id) throws Exception {
    super.LoadID(id);
    pretd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
    pretd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
  }

  /**
   * Appends the nonzero-quantity lines of purchase purcno. Unlike receipt imports, the currency
   * must already equal the master crcid, no link row is added to the second detail, and quantities
   * are copied as they are. Each new row keeps purcno and purcdno and is recorded in alPurc.
   */
  public void Import_Purc(String purcno) throws
      Exception {
    BigDecimal lp = BigDecimal.ZERO;
    PurcTrans purctrans = new PurcTrans();
    BigDecimal listprice = null;
    purctrans.LoadID(purcno);
    int count = purctrans.getDataSetDetail().rowCount();
    if (count < 1) {
      throw new Exception(getResourcesBL("importpurc.notransaction"));
    }
    if (purctrans.getDataSetMaster().getBoolean("isdraft") == true) {
      throw new Exception(getResourcesBL("importpurc.isdraft"));
    }
    if (purctrans.getDataSetMaster().getString("vendorid").
        equalsIgnoreCase(getDataSetMaster().getString("vendorid")) == false) {
      throw new Exception(getResourcesBL("importpurc.vendornotsame"));
    }
    if (purctrans.getDataSetMaster().getString("branchid").
        equalsIgnoreCase(getDataSetMaster().getString("branchid")) == false) {
      throw new Exception(getResourcesBL("importpurc.branchidnotsame"));
    }
    if (purctrans.getDataSetMaster().getString("crcid").
        equalsIgnoreCase(getDataSetMaster().getString("crcid")) == false) {
      throw new Exception(getResourcesBL("importpurc.crcidnotsame"));
    }

    setBypass(true);
    purctrans.enableDataSetEvents(false);
    int bookmark = getDataSetDetail().getRow();
    enableDataSetEvents(false);
    try {
      getDataSetMaster().setBoolean("istaxed", purctrans.getDataSetMaster().getBoolean("istaxed"));
      getDataSetMaster().setBoolean("taxinc", purctrans.getDataSetMaster().getBoolean("taxinc"));
      if (purctrans.getDataSetMaster().isNull("crcid") == false)
        getDataSetMaster().setString("crcid", purctrans.getDataSetMaster().getString("crcid"));
      if (purctrans.getDataSetMaster().isNull("excrate") == false)
        getDataSetMaster().setBigDecimal("excrate", purctrans.getDataSetMaster().getBigDecimal("excrate"));
      if (purctrans.getDataSetMaster().isNull("fisrate") == false)
        getDataSetMaster().setBigDecimal("fisrate", purctrans.getDataSetMaster().getBigDecimal("fisrate"));
      if (purctrans.getDataSetMaster().isNull("termtype") == false)
        getDataSetMaster().setString("termtype", purctrans.getDataSetMaster().getString("termtype"));
      if (purctrans.getDataSetMaster().isNull("discexp") == false)
        getDataSetMaster().setString("discexp", purctrans.getDataSetMaster().getString("discexp"));
      if (purctrans.getDataSetMaster().isNull("freight") == false) {
        BigDecimal freight = purctrans.getDataSetMaster().getBigDecimal("freight");
        getDataSetMaster().setBigDecimal("freight", freight);
      }
      if (purctrans.getDataSetMaster().isNull("branchid") == false)
        getDataSetMaster().setString("branchid", purctrans.getDataSetMaster().getString("branchid"));
      if (purctrans.getDataSetMaster().isNull("purcnote") == false)
        getDataSetMaster().setString("pretnote", purctrans.getDataSetMaster().getString("purcnote"));

      // The purchase number joins alCtrlDel in import order, alongside receipt numbers.
      alCtrlDel.add(purcno);

      short lastsaledno = getDetail(0).getShort_LastRow("pretdno");
      for (int i = 0; i < count; i++) {
        purctrans.getDataSetDetail().goToRow(i);
        String itemid = purctrans.getDataSetDetail().getString("itemid");
        if (purctrans.getDataSetDetail().getBigDecimal("qty").compareTo(
            BigDecimal.ZERO) != 0) {
          getDetail(0).New();
          getDataSetDetail(0).setString("pretno",
                                       getDataSetMaster().getString("pretno"));
          getDataSetDetail(0).setShort("pretdno", ++lastsaledno);
          getDataSetDetail(0).setString("itemid",
                                        purctrans.getDataSetDetail().getString(
              "itemid"));
          getDataSetDetail(0).setString("itemdesc",
                                        purctrans.getDataSetDetail().getString(
              "itemdesc"));
          getDataSetDetail(0).setString("whid",
                                        purctrans.getDataSetDetail().getString(
              "whid"));
          // The list price and line discount come from the purchase line itself, not from a PO.
          lp = purctrans.getDataSetDetail().getBigDecimal("listprice");
          if (purctrans.getDataSetDetail().isNull("pid") == false)
          	getDataSetDetail(0).setString("pid",
                                        purctrans.getDataSetDetail().getString(
              "pid"));
          getDataSetDetail(0).setBigDecimal("qty",
                                            purctrans.getDataSetDetail().
                                            getBigDecimal("qty"));
          getDataSetDetail(0).setString("unit",
                                        purctrans.getDataSetDetail().getString(
              "unit"));
          getDataSetDetail(0).setBigDecimal("listprice", lp);
          getDataSetDetail(0).setString("purcno", purcno);
          getDataSetDetail(0).setShort("purcdno", purctrans.getDataSetDetail().getShort("purcdno"));
          pretd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
          getDataSetDetail(0).setString("discexp",
                                        purctrans.getDataSetDetail().getString(
              "discexp"));
          if (purctrans.getDataSetDetail().isNull("TaxID") == false) {
            getDataSetDetail(0).setString("TaxID",
                                          purctrans.getDataSetDetail().getString(
                "TaxID"));
          }
          if (purctrans.getDataSetDetail().isNull("purcdnote") == false) {
            getDataSetDetail(0).setString("pretdnote",
                                          purctrans.getDataSetDetail().getString(
                "purcdnote"));
          }
          if (purctrans.getDataSetDetail().isNull("deptid") == false)
            getDataSetDetail(0).setString("deptid", purctrans.getDataSetDetail().getString("deptid"));
          if (purctrans.getDataSetDetail().isNull("prjid") == false)
            getDataSetDetail(0).setString("prjid", purctrans.getDataSetDetail().getString("prjid"));
          
          pretd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
          pretd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
          pretd.calcItemDisc();
          pretd.calcItemBaseprice();
          pretd.calcItemTax();
          pretd.calcItemSubtotal();
          alPurc.add(new LinkPurcAndPRet(purcno, lastsaledno));
        }
      }
    }
    finally {
      totalCalc();
      recalcMasterData();
      enableDataSetEvents(true);
      purctrans.enableDataSetEvents(true);
      getDataSetDetail().goToRow(bookmark);
      setBypass(false);
      totalCalc();
    }
  }
  
  /**
   * Imports the rows of a browse dataset whose first column is true. The empty and draft checks
   * look only at the row dsv is on before the loop.
   */
  public void Import_PurcFromBrowse(DataSet dsv) throws
  Exception {
	  BigDecimal lp = BigDecimal.ZERO;
	  PurcTrans purctrans = new PurcTrans();
	  BigDecimal listprice = null;
	  int count = dsv.rowCount();
	  if (count < 1) {
		  throw new Exception(getResourcesBL("importpurc.notransaction"));
	  }
	  if (dsv.getBoolean("isdraft") == true) {
		  throw new Exception(getResourcesBL("importpurc.isdraft"));
	  }
	  // The vendor is taken from the first selected row only, while the other master fields are
	  // rewritten for each selected row, so the last selected row decides them.
	  boolean first = true;
	  setBypass(true);
	  int bookmark = getDataSetDetail().getRow();
	  enableDataSetEvents(false);
	  try {
		  for(int i=0; i<dsv.rowCount(); i++) {
			  dsv.goToRow(i);
			  if(dsv.getBoolean(0) == true) {
				  String purcno = dsv.getString("purcno");
				  if(first == true) {
					  getDataSetMaster().setString("vendorid", dsv.getString("vendorid"));
					  first = false;
				  }
				  getDataSetMaster().setBoolean("istaxed", dsv.getBoolean("istaxed"));
				  getDataSetMaster().setBoolean("taxinc", dsv.getBoolean("taxinc"));
				  if (dsv.isNull("crcid") == false)
				  	getDataSetMaster().setString("crcid", dsv.getString("crcid"));
				  if (dsv.isNull("excrate") == false)
					  getDataSetMaster().setBigDecimal("excrate", dsv.getBigDecimal("excrate"));
				  if (dsv.isNull("fisrate") == false)
					  getDataSetMaster().setBigDecimal("fisrate", dsv.getBigDecimal("fisrate"));
				  if (dsv.isNull("termtype") == false)
					  getDataSetMaster().setString("termtype", dsv.getString("termtype"));
				  if (dsv.isNull("discexp") == false)
					  getDataSetMaster().setString("discexp", dsv.getString("discexp"));
				  if (dsv.isNull("freight") == false) {
					  BigDecimal freight = dsv.getBigDecimal("freight");
					  getDataSetMaster().setBigDecimal("freight", freight);
				  }
				  if (dsv.isNull("branchid") == false)
					  getDataSetMaster().setString("branchid", dsv.getString("branchid"));
				  if (dsv.isNull("purcnote") == false)
					  getDataSetMaster().setString("pretnote", dsv.getString("purcnote"));

				  alCtrlDel.add(purcno);

				  // Numbering is read again for each selected row and continues after the last
				  // detail row.
				  short lastsaledno = getDetail(0).getShort_LastRow("pretdno");
				  purctrans.getDataSetDetail().goToRow(i);
				  String itemid = dsv.getString("itemid");
				  if (dsv.getBigDecimal("qty").compareTo(
						  BigDecimal.ZERO) != 0) {
					  getDetail(0).New();
					  getDataSetDetail(0).setString("pretno",
							  getDataSetMaster().getString("pretno"));
					  getDataSetDetail(0).setShort("pretdno", ++lastsaledno);
					  getDataSetDetail(0).setString("itemid",
							  dsv.getString("itemid"));
					  getDataSetDetail(0).setString("itemdesc",
							  dsv.getString("itemdesc"));
					  getDataSetDetail(0).setString("whid",
							  dsv.getString("whid"));
					  lp = dsv.getBigDecimal("listprice");
					  if (dsv.isNull("pid") == false)
						  getDataSetDetail(0).setString("pid",
								  dsv.getString("pid"));
					  getDataSetDetail(0).setBigDecimal("qty",
							  dsv.getBigDecimal("qty"));
					  getDataSetDetail(0).setString("unit",
							  dsv.getString("unit"));
					  getDataSetDetail(0).setBigDecimal("listprice", lp);
					  getDataSetDetail(0).setString("purcno", purcno);
					  getDataSetDetail(0).setShort("purcdno", dsv.getShort("purcdno"));
					  pretd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
					  // The line discount is read from the discexp_detail column, because discexp
					  // carries the document-level discount.
					  getDataSetDetail(0).setString("discexp",
							  dsv.getString("discexp_detail"));
					  // Unlike the other imports, an empty TaxID is skipped as well as a null one.
					  if (dsv.isNull("TaxID") == false && dsv.getString("TaxID").length() > 0) {
						  getDataSetDetail(0).setString("TaxID",
								  dsv.getString("TaxID"));
					  }
					  if (dsv.isNull("purcdnote") == false) {
						  getDataSetDetail(0).setString("pretdnote",
								  dsv.getString("purcdnote"));
					  }
					  if (dsv.isNull("deptid") == false)
						  getDataSetDetail(0).setString("deptid", dsv.getString("deptid"));
					  if (dsv.isNull("prjid") == false)
						  getDataSetDetail(0).setString("prjid", dsv.getString("prjid"));

					  pretd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
					  pretd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
					  pretd.calcItemDisc();
					  pretd.calcItemBaseprice();
					  pretd.calcItemTax();
					  pretd.calcItemSubtotal();
					  alPurc.add(new LinkPurcAndPRet(purcno, lastsaledno));
				  }
			  }
		  }
	  }
	  finally {
		  totalCalc();
		  recalcMasterData();
		  enableDataSetEvents(true);
		  purctrans.enableDataSetEvents(true);
		  getDataSetDetail().goToRow(bookmark);
		  setBypass(false);
		  totalCalc();
	  }
  }

  /**
   * Purchase counterpart of pretD_Cancel_PRcv: each matching link and its row are removed, the
   * scan restarts by recursion, and totals are recalculated at each level.
   */
  public void pretD_Cancel_Purc(String purcno) {

    for (int i = 0; i < alPurc.size(); i++) {
      LinkPurcAndPRet lpap = (LinkPurcAndPRet) alPurc.get(i);
      if (lpap.no.equalsIgnoreCase(purcno)) {
        alPurc.remove(i);
        deleteDetailByPurcNo(lpap.dno);
        pretD_Cancel_Purc(purcno);
      }
    }

    totalCalc();
  }

  /**
   * Deletes the first row with this pretdno and renumbers the rows and the purchase links.
   */
  private void deleteDetailByPurcNo(short pretdno) {
    getDataSetDetail(0).first();
    for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
      if (getDataSetDetail(0).getShort("pretdno") == pretdno) {
        getDataSetDetail(0).deleteRow();
        setPRetDNOPurc();
        break;
      }
      getDataSetDetail(0).next();
    }

  }

  /**
   * Same renumbering as setPRetDNO, but it moves alPurc entries from the old number to the new.
   */
  private void setPRetDNOPurc() {

    getDataSetDetail(0).first();
    for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
      short old = getDataSetDetail(0).getShort("pretdno");
      getDataSetDetail(0).setShort("pretdno",
                                   (short) (getDataSetDetail(0).getRow() + 1));
      short newNo = getDataSetDetail(0).getShort("pretdno");
      for (int j = 0; j < alPurc.size(); j++) {
        LinkPurcAndPRet lpap = (LinkPurcAndPRet) alPurc.get(j);
        if (lpap.dno == old) {
          lpap.dno = newNo;
          alPurc.set(j, lpap);
        }
      }
      getDataSetDetail(0).next();
    }
  }

  /**
   * Sets the master and adds the two details, the second being the link detail. It installs the
   * new, void and log procedures and sets the reference type, then attaches listeners: detail data
   * changes go to cndAdapter, link-detail deletions to prcvPRetAdapter, detail properties to
   * cndAdapter and master properties to cnAdapter.
   */
  private void initPret() {
    setMaster(pret);
    addDetail(pretd);
    addDetail(pretPRcv);
    setspNew(new spPRet_New());
    setspVoid(new spPRet_Void());
    setspLog(new spLogTrans_New());
    setRefType("PRET");
    setCrtBy(SecMgr.getSecMgr().getUserID());
    getDataSetDetail().addDataChangeListener(cndAdapter);
    getDataSetDetail(1).addDataChangeListener(prcvPRetAdapter);

    // pretd reads rates and currency from this object through the CurrencyRateGetter and
    // CrcChangeAdapter methods.
    pretd.setRateGetter(this);
    pretd.addPropertyChangeListener("itemid", cndAdapter);
    pretd.addPropertyChangeListener("unit", cndAdapter);
    pretd.addPropertyChangeListener("qty", cndAdapter);
    pretd.addPropertyChangeListener("listprice", cndAdapter);
    pretd.addPropertyChangeListener("discexp", cndAdapter);
    pretd.addPropertyChangeListener("subtotal", cndAdapter);
    pretd.addPropertyChangeListener("taxamt", cndAdapter);
    pretd.addPropertyChangeListener("resetmaster", cndAdapter);
    pretd.addPropertyChangeListener("basesubtotal", cndAdapter);
    pretd.addPropertyChangeListener("basetotaltaxamt", cndAdapter);
    pretd.addPropertyChangeListener("basftotaltaxamt", cndAdapter);
    pretd.addPropertyChangeListener("taxid", cndAdapter);
    pretd.setCrcListener(this);

    pret.addPropertyChangeListener("vendorid", cnAdapter);
    pret.addPropertyChangeListener("resetTax", cnAdapter);
    pret.addPropertyChangeListener("istaxed", cnAdapter);
    pret.addPropertyChangeListener("taxinc", cnAdapter);
    pret.addPropertyChangeListener("discexp", cnAdapter);
    pret.addPropertyChangeListener("cashid", cnAdapter);
    pret.addPropertyChangeListener("crcid", cnAdapter);
    pret.addPropertyChangeListener("excrate", cnAdapter);
    pret.addPropertyChangeListener("fisrate", cnAdapter);
    // Details load sorted by document and line number.
    pretd.setOrderBy("pretno,pretdno");

  }
  /**
   * Warehouse a caller chose last; when it is set, getWHID returns it first.
   */
  private String lastWHID;

  /**
   * Default warehouse for new rows. The choice is lastWHID when non-empty, else the local WhID
   * setting, else the Reg WHPRET value, each of the last two only when WhList for the current user
   * matches it; if none apply, it returns null.
   */
  private String getWHID() {
    if (getLastWHID() != null && getLastWHID().length() > 0) {
      return getLastWHID();
    }

    String whid_default = LocalSetting.getInstance().getString("WhID");
    if (WhList.getInstance(usrid).isMatchLastResult(whid_default)) {
      whid_default = LocalSetting.getInstance().getString("WhID");
    }
    else if (WhList.getInstance(usrid).isMatchLastResult(Reg.getInstance().
        getValueString("WHPRET"))) {
      whid_default = Reg.getInstance().getValueString("WHPRET");
    }
    else {
      whid_default = null;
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
   * User id read when the object is built; getWHID uses it for the warehouse list.
   */
  private String usrid = SecMgr.getSecMgr().getUserID();
  /**
   * Currency of the first receipt imported since the last Save; null means the next receipt import
   * sets it.
   */
  private String lastCrc = null;

  /**
   * Reacts only to row deletions in the link detail. Unless statusDelete is nonzero, it finds the
   * removed receipt with getDeletedID and cancels its lines; other events are ignored.
   */
  class PRcvPRetAdapter implements DataChangeListener {
    public void postRow(DataChangeEvent dataChangeEvent) throws
        Exception {
    }

    public void dataChanged(DataChangeEvent dataChangeEvent) {
      // 2: row deleted
      if (dataChangeEvent.getID() == DataChangeEvent.ROW_DELETED) {
        if (statusDelete == 0) {
          pretD_Cancel_PRcv(getDeletedID());
        }

      }

    }

  }

  /**
   * Vendor of the last successful Save, used as the default for new documents.
   */
  private String lastVendor = "";

  /**
   * An empty or null last vendor falls back to VENDOR_DEFAULT from Reg.
   */
  public String getLastVendor() {
    if (lastVendor != null && lastVendor.length() > 0) {
      return lastVendor;
    }
    return Reg.getInstance().getValueString("VENDOR_DEFAULT");
  }

  public void setLastVendor(String lastVendor) {
    this.lastVendor = lastVendor;
  }

  /**
   * Handles master property changes. A cash id sets acccash when Cash returns a non-empty account.
   * A discount change reruns both discount passes and recalculates tax. A vendor change runs
   * vendorID_Changed. The tax flags go to pretd, and a change of currency or either rate
   * recalculates all totals.
   */
  class CNAdapter implements PropertyChangeListener {
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
      String propertyName = propertyChangeEvent.getPropertyName();

      if ("cashid".equalsIgnoreCase(propertyName)) {
        if (Cash.getInstance().getAccNo(getDataSetMaster().getString("cashid")) != null &&
            Cash.getInstance().getAccNo(getDataSetMaster().getString("cashid")).length() > 0) {
          getMaster().setString("acccash", Cash.getInstance().getAccNo(getDataSetMaster().getString("cashid")));

        }
      }
      else if ("discexp".equalsIgnoreCase(propertyName)) {
        PRetTrans.this.calcMasterDisc(BigDecimal.ROUND_HALF_UP,
                                      BLUtil.MC_FOUR, ROUND);
        PRetTrans.this.calcDetailDisc2(BigDecimal.ROUND_HALF_UP,
                                       BLUtil.MC_FOUR, ROUND);
        pretd.recalcAllTax();
      }
      else if ("vendorid".equalsIgnoreCase(propertyName)) {
        vendorID_Changed();
      }
      else if ("istaxed".equalsIgnoreCase(propertyName)) {
        pretd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
      }
      else if ("taxinc".equalsIgnoreCase(propertyName)) {
        pretd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
        // A tax-inclusive change redoes tax and discounts only when the master has a nonzero
        // discount.
        if (getDataSetMaster().getBigDecimal("discamt").compareTo(BigDecimal.
            ZERO) != 0) {
          pretd.resetAllTax(true);
          calcMasterDisc(BigDecimal.ROUND_HALF_UP,
                         BLUtil.MC_FOUR,
                         ROUND);
          calcDetailDisc2(BigDecimal.ROUND_HALF_UP,
              BLUtil.MC_FOUR,
              ROUND);
        }

      }
      else if ("resettax".equalsIgnoreCase(propertyName)) {
        pretd.resetAllTax(true);
      } else if ("crcid".equalsIgnoreCase(propertyName)
              || "excrate".equalsIgnoreCase(propertyName)
              || "fisrate".equalsIgnoreCase(propertyName)) {
        totalCalc();
      }
    }

  }

  /**
   * Handles detail changes. A deletion recalculates the totals. An added row without a pretdno
   * gets the master number, its position plus one (the fifth row gets 5) and the default
   * warehouse.
   */
  class CNDAdapter implements DataChangeListener, PropertyChangeListener {
    public void postRow(DataChangeEvent dataChangeEvent) throws
        Exception {
    }

    public void dataChanged(DataChangeEvent dataChangeEvent) {
      // 2: row deleted, 1: row added
      if (dataChangeEvent.getID() == DataChangeEvent.ROW_DELETED) {
        totalCalc();
      }
      else if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) {
        if (getDataSetDetail().isNull("pretdno")) {

          getDetail().setString("pretno", getMaster().getString("pretno"));
          getDetail().
              setShort("pretdno",
                       (short) (getDataSetDetail().getRow() + 1));
          getDetail().setString("whid", getWHID());
        }

      }
    }

    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
      String propertyName = propertyChangeEvent.getPropertyName();

      // Changes to quantity, price, unit, item, discount or subtotal rerun the whole total
      // calculation.
      if ("subtotal".equalsIgnoreCase(propertyName) ||
          "qty".equalsIgnoreCase(propertyName) ||
          "listprice".equalsIgnoreCase(propertyName) ||
          "unit".equalsIgnoreCase(propertyName) ||
          "itemid".equalsIgnoreCase(propertyName) ||
          "discexp".equalsIgnoreCase(propertyName)) {
        PRetTrans.this.totalCalc();
      }
      else if ("taxamt".equalsIgnoreCase(propertyName)) {
        PRetTrans.this.calcMasterTaxamt( (BigDecimal) propertyChangeEvent.
                                        getOldValue(),
                                        (BigDecimal) propertyChangeEvent.
                                        getNewValue());
      }
      else if ("subtotal".equalsIgnoreCase(propertyName)) {
        PRetTrans.this.calcMasterSubtotal( (BigDecimal) propertyChangeEvent.
                                          getOldValue(),
                                          (BigDecimal) propertyChangeEvent.
                                          getNewValue());
      }
      else if ("basftotaltaxamt".equalsIgnoreCase(propertyName)) {
        PRetTrans.this.calcMasterBaseFTaxamt( (BigDecimal) propertyChangeEvent.
                                            getOldValue(),
                                            (BigDecimal) propertyChangeEvent.
                                            getNewValue());
      }
      else if ("basetotaltaxamt".equalsIgnoreCase(propertyName)) {
        PRetTrans.this.calcMasterBaseTaxamt( (BigDecimal) propertyChangeEvent.
                                            getOldValue(),
                                            (BigDecimal) propertyChangeEvent.
                                            getNewValue());
      }
      else if ("basesubtotal".equalsIgnoreCase(propertyName)) {
        PRetTrans.this.calcMasterBaseSubtotal( (BigDecimal) propertyChangeEvent.
                                              getOldValue(),
                                              (BigDecimal) propertyChangeEvent.
                                              getNewValue());

      }
      else if ("resetmaster".equalsIgnoreCase(propertyName)) {
        PRetTrans.this.recalcMasterData();
      } else if ("taxid".equalsIgnoreCase(propertyName)) {
        recalcMasterTaxTotal();
      }
    }

  }

  /**
   * Message lookups keyed by this class, one each for the UI, business and library bundles;
   * getResourcesBL supplies every exception text here.
   */
  public String getResourcesUI(String key) {
    return locale.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(String key) {
    return locale.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    return locale.getMessageLib(this.getClass(), key);
  }

  /**
   * The saving flag lives in pretd; this object only forwards to it.
   */
  public void setSaving(boolean saving) {
    pretd.setSaving(saving);
  }

  public boolean isSaving() {
    return pretd.isSaving();
  }

  /**
   * Rate getters used by pretd; they return the current master values, so a rate change takes
   * effect on the next item calculation.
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
   * The OBJID parameter hides the field; the check uses the reference type "PRET" and the current
   * document number.
   */
  public boolean checkAuthRePRN(String key, String OBJID) {
    return Reprn.getInstance().checkAuthRePRN(key, OBJID, "PRET", getDataSetMaster().getString("pretno"));
  }
}
