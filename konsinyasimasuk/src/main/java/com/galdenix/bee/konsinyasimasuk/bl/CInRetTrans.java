/*
 * Manages a return transaction held as one master row and CInRetD detail rows inside the BTrans
 * framework, with its own spCInRet_New and spCInRet_Void procedures. Construction builds the
 * tables and registers two listener adapters, so edits to master fields (vendor, tax flags,
 * discount expression, currency and rates) and detail fields (item, unit, qty, price, tax amounts)
 * recalculate discounts, taxes and totals. importFromConsIn copies a ConsInTrans document's header
 * settings and still-open quantities into new detail rows with events switched off, then totals
 * once. validate_CInRet checks the header and lines, and Save renumbers lines, stamps the updater
 * and remembers the vendor for the next New.
 */
package com.galdenix.bee.konsinyasimasuk.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.BPAcc;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Cash;
import com.galdenix.bee.bl.City;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.CrcChangeAdapter;
import com.galdenix.bee.bl.CurrencyRateGetter;
import com.galdenix.bee.bl.Defa;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.Per;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.TransactionCalculator;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.konsinyasimasuk.procedure.spCInRet_New;
import com.galdenix.bee.konsinyasimasuk.procedure.spCInRet_Void;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serves as its own CurrencyRateGetter, so detail rows read excrate and fisrate from the master
 * row, and as the detail's CrcChangeAdapter.
 */
public class CInRetTrans extends BTrans implements CurrencyRateGetter, CrcChangeAdapter {

  private static Logger logger = LoggerFactory.getLogger(CInRetTrans.class);
  private short cinretdno = 0;
  private CInRet master = null;
  private CInRetD detail = null;
  private spCInRet_New spNew = null;
  private spCInRet_Void spVoid = null;
  private LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Used both as the transaction id passed to the no-argument constructor and as the reference
   * type set in initCInRet.
   */
  public static final String CRETTYPE = "CINRET";
  /**
   * Holds the vendor row found by the last VendorID_Changed; stays null when that lookup finds
   * nothing, and then no vendor defaults are copied.
   */
  private DataRow setBPID_changed = null;

  //========================================================================
  private java.util.ArrayList al = new java.util.ArrayList();
  private java.util.ArrayList alSale = new java.util.ArrayList();
  private java.util.ArrayList alCtrlDel = new java.util.ArrayList();
  private ArrayList temp = new ArrayList();
  /**
   * Read once per instance from Reg and passed as the rounding argument to every discount and
   * total calculation; ROUND_TAX is used only by the final total step.
   */
  private int ROUND = Reg.getInstance().getValueInt("ROUND");
  private int ROUND_TAX = Reg.getInstance().getValueInt("ROUND_TAX");
  private java.math.BigDecimal totalnett = java.math.BigDecimal.ZERO;
  private java.math.BigDecimal disc2amt = java.math.BigDecimal.ZERO;

  /**
   * Used only to explode a source line into one or more return lines during importFromConsIn.
   */
  private TransactionCalculator tc = new TransactionCalculator();
  /**
   * Decides which quantities importFromConsIn converts between units and whether the list price is
   * divided down to the first unit.
   */
  private boolean split_qty = Reg.getInstance().getValueBoolean("SPLIT_UNIT_SALE");
  /**
   * Authorization object checked for the "UNLOCK" right in checkIsLocked; null until setOBJID is
   * called.
   */
  private String OBJID;
  /**
   * Set through setState; checkIsLocked only enforces the lock while this is stEDIT.
   */
  private BdbState state = new BdbState();
  /**
   * When true, VendorID_Changed forces istaxed and taxinc to true whatever the vendor row says.
   */
  public boolean alwaysTaxed = false;
  private int statusDelete = 0;
  // cari whid terakhir
  private String lastWHID;
  /**
   * Captured at construction and used to pick the user's warehouse list in getWHID.
   */
  private String usrid = BAuthMgr.getDefault().getUserID();
  private String lastCrcID;
  private String lastBranchID;
  private String lastBPID;
  /**
   * Empty means getLastCust falls back to the VENDOR_DEFAULT registry value; set after each
   * successful Save.
   */
  private String lastCust = "";
  private QueryDataSet qds = new QueryDataSet();
  private CInRetAdapter masterAdapter = new CInRetAdapter();
  private CInRetDAdapter detailAdapter = new CInRetDAdapter();
  

  /**
   * Calls super first so the base transaction exists before initCInRet registers tables,
   * procedures and listeners on it.
   */
  public CInRetTrans() {
    super(BDM.getDefault(), CRETTYPE, "cinretdate", "branchid", "cinretno", "Retur konsinyasi Masuk");
    initCInRet();
  }

  /**
   * Same as the default constructor but passes the given id to the base class instead of CRETTYPE.
   */
  public CInRetTrans(String noid) {
    super(BDM.getDefault(), noid, "cinretdate", "branchid", "cinretno", "Retur konsinyasi Masuk");
    initCInRet();
  }

  /**
   * Creates fresh master and detail tables and procedure objects; must run before they are
   * registered in initCInRet.
   */
  private void initTrans() {
    master = BTableProvider.createTable(CInRet.class);
    detail = BTableProvider.createTable(CInRetD.class);
    spNew = new spCInRet_New();
    spVoid = new spCInRet_Void();
  }

  /**
   * Registers the tables and procedures with the base class first, then attaches listeners, so the
   * listeners observe the registered datasets.
   */
  private void initCInRet() {
    initTrans();
    setMaster(master);
    addDetail(detail);
    setspNew(spNew);
    setspVoid(spVoid);
    setRefType(CRETTYPE);
    setCrtBy(BAuthMgr.getDefault().getUserID());
    // Row add and delete events on the detail dataset go to CInRetDAdapter.dataChanged.
    getDataSetDetail().addDataChangeListener(detailAdapter);
    //inisialisasi rate getter
    detail.setRateGetter(this);
    // Each of these property names is routed to CInRetDAdapter.propertyChange, which matches them
    // case-insensitively.
    detail.addPropertyChangeListener("itemid", detailAdapter);
    detail.addPropertyChangeListener("unit", detailAdapter);
    detail.addPropertyChangeListener("qty", detailAdapter);
    detail.addPropertyChangeListener("listprice", detailAdapter);
    detail.addPropertyChangeListener("discexp", detailAdapter);
    detail.addPropertyChangeListener("subtotal", detailAdapter);
    detail.addPropertyChangeListener("taxamt", detailAdapter);
    detail.addPropertyChangeListener("resetmaster", detailAdapter);
    detail.addPropertyChangeListener("basesubtotal", detailAdapter);
    detail.addPropertyChangeListener("basetotaltaxamt", detailAdapter);
    detail.addPropertyChangeListener("basftotaltaxamt", detailAdapter);
    detail.addPropertyChangeListener("taxid", detailAdapter);
    detail.setCrcListener(this);
    // Master property changes go to CInRetAdapter, which recalculates according to the property
    // name.
    master.addPropertyChangeListener("vendorid", masterAdapter);
    master.addPropertyChangeListener("istaxed", masterAdapter);
    master.addPropertyChangeListener("taxinc", masterAdapter);
    master.addPropertyChangeListener("resetTax", masterAdapter);
    master.addPropertyChangeListener("freight", masterAdapter);
    master.addPropertyChangeListener("discexp", masterAdapter);
    master.addPropertyChangeListener("crcid", masterAdapter);
    master.addPropertyChangeListener("canvasid", masterAdapter);
    master.addPropertyChangeListener("crcid", masterAdapter);
    master.addPropertyChangeListener("excrate", masterAdapter);
    master.addPropertyChangeListener("fisrate", masterAdapter);
    

    // Keeps detail rows sorted by return number, then line number.
    detail.setOrderBy("cinretno,cinretdno");
  }

  /**
   * Requires the current master vendorid to equal the source's (ignoring case) and the source to
   * be active; both checks throw before anything is changed.
   */
  public void importFromConsIn(String ConsInNo) throws Exception {
    BigDecimal listprice = null;
    ConsInTrans cons = new ConsInTrans();
    MathContext mc = BLUtil.MC_FOUR;
    cons.LoadID(ConsInNo);
    if (!cons.getDataSetMaster().getString("vendorid").equalsIgnoreCase(getDataSetMaster().getString("vendorid"))) {
      throw new Exception("Suplier tidak sama");
    }
    if (!cons.getDataSetMaster().getBoolean("active")) {
      throw new Exception(String.format(getResourcesBL("ex.inactive"), ConsInNo));
    }

    // Remembers the cursor row so the finally block can return to it after appending rows.
    int bookmark = getDataSetDetail(0).getRow();

    // Bypass plus disabled events keep each field set below from firing per-row listener
    // recalculation; both are restored in finally.
    setBypass(true);
    this.getDataSetDetail(0).enableDataSetEvents(false);
    int count = cons.getDataSetDetail().rowCount();
    try {
      if (count != 0) {


        // Header values are copied only when the source has them: duedays only when above zero,
        // cashid and canvasid only when non-empty.
        getDataSetMaster().setBoolean("istaxed", cons.getDataSetMaster().getBoolean("istaxed"));
        getDataSetMaster().setBoolean("taxinc", cons.getDataSetMaster().getBoolean("taxinc"));
        if (!cons.getDataSetMaster().isNull("crcid")) {
          getDataSetMaster().setString("crcid", cons.getDataSetMaster().getString("crcid"));
        }
        if (!cons.getDataSetMaster().isNull("excrate")) {
          getDataSetMaster().setBigDecimal("excrate", cons.getDataSetMaster().getBigDecimal("excrate"));
        }
        if (!cons.getDataSetMaster().isNull("fisrate")) {
          getDataSetMaster().setBigDecimal("fisrate", cons.getDataSetMaster().getBigDecimal("fisrate"));
        }
        if (!cons.getDataSetMaster().isNull("duedays")
                && cons.getDataSetMaster().getShort("duedays") > 0) {
          getDataSetMaster().setShort("duedays", cons.getDataSetMaster().getShort("duedays"));
        }
        if (!cons.getDataSetMaster().isNull("cashid")
                && cons.getDataSetMaster().getString("cashid").length() > 0) {
          getDataSetMaster().setString("cashid", cons.getDataSetMaster().getString("cashid"));
        }
        if (!cons.getDataSetMaster().isNull("canvasid")
                && cons.getDataSetMaster().getString("canvasid").length() > 0) {
          getDataSetMaster().setString("canvasid", cons.getDataSetMaster().getString("canvasid"));
        }
        if (!cons.getDataSetMaster().isNull("discexp")) {
          getDataSetMaster().setString("discexp", cons.getDataSetMaster().getString("discexp"));
        }
        if (!cons.getDataSetMaster().isNull("freight")) {
          getDataSetMaster().setBigDecimal("freight", cons.getDataSetMaster().getBigDecimal("freight"));
        }

        cons.getDataSetDetail().first();        
        // New lines continue after the highest existing line number, e.g. with lines up to 3 the
        // imported rows get 4, 5 and so on.
        short lastcretdno = getDetail().getShort_LastRow("cinretdno");
        for (int i = 0; i < count; i++) {
          cons.getDataSetDetail().goToRow(i);
          String itemid = cons.getDataSetDetail().getString("itemid");
          String unit = cons.getDataSetDetail().getString("unit");
          java.math.BigDecimal Qty;
          // Open quantity is sellin minus sellout minus already returned; with split_qty only
          // qtysellin is converted to the first unit, otherwise sellout and returned are converted
          // to the line's unit. With equal units, 10 in, 4 out and 1 returned gives 5.
          if (split_qty) {
            java.math.BigDecimal QtySellin = ItemList.getInstance().getQtyZToQty1(itemid, cons.getDataSetDetail().getBigDecimal("qtysellin"),unit);
            java.math.BigDecimal QtySellout = cons.getDataSetDetail().getBigDecimal("qtysellout");
            java.math.BigDecimal Qtycinret = cons.getDataSetDetail().getBigDecimal("qtycinret");
            Qty = QtySellin.subtract(QtySellout);
            Qty = Qty.subtract(Qtycinret);
          } else {
            java.math.BigDecimal QtySellin = cons.getDataSetDetail().getBigDecimal("qtysellin");
            java.math.BigDecimal QtySellout = ItemList.getInstance().getQty1ToQtyZ(itemid, cons.getDataSetDetail().getBigDecimal("qtysellout"), unit);
            java.math.BigDecimal Qtycinret = ItemList.getInstance().getQty1ToQtyZ(itemid, cons.getDataSetDetail().getBigDecimal("qtycinret"), unit);
            Qty = QtySellin.subtract(QtySellout);
            Qty = Qty.subtract(Qtycinret);
          }
          // QtyX uses the same subtraction without unit conversion, and the result is written to
          // every row exploded from this source line.
          BigDecimal QtyXSellin = cons.getDataSetDetail().getBigDecimal("qtyxsellin");
          BigDecimal QtyXSellout = cons.getDataSetDetail().getBigDecimal("qtyxsellout");
          BigDecimal QtyXcinret = cons.getDataSetDetail().getBigDecimal("qtyxcinret");
          BigDecimal QtyX = QtyXSellin.subtract(QtyXSellout);
          QtyX = QtyX.subtract(QtyXcinret);

          // With split_qty the price is brought to the first unit: unchanged for unit1, divided by
          // conv2 or conv3 with four-digit precision otherwise, e.g. 120 per unit2 with conv2 12
          // gives 10.
          if (split_qty) {
            if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
              listprice = cons.getDataSetDetail().getBigDecimal("listprice");
            } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
              listprice = cons.getDataSetDetail().getBigDecimal("listprice").divide(ItemList.getInstance().getConv2(itemid), mc);
            } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
              listprice = cons.getDataSetDetail().getBigDecimal("listprice").divide(ItemList.getInstance().getConv3(itemid), mc);
            }
          } else {
            listprice = cons.getDataSetDetail().getBigDecimal("listprice");
          }
          // Each row of the explosion result becomes one new return line carrying its own itemid,
          // qty, unit and price.
          com.galdenix.bee.bl.ItemExplode itemexp = tc.itemExplode(cons.getDataSetDetail(), "CINRET", Qty, listprice, split_qty);
          for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
            itemexp.getDataSet().goToRow(j);
            itemid = itemexp.getString("itemid");
            getDetail(0).New();
            getDataSetDetail().setString("itemid", itemid);
            getDataSetDetail().setBigDecimal("qty", itemexp.getBigDecimal("qty"));
            getDataSetDetail().setBigDecimal("qtyx", QtyX);
            getDataSetDetail().setString("unit", itemexp.getString("unit"));
            getDataSetDetail().setBigDecimal("listprice", itemexp.getBigDecimal("price"));
            getDataSetDetail().setBigDecimal("baseprice", itemexp.getBigDecimal("price"));



            // The line number is set explicitly from the running counter, linking the row to its
            // source via consinno and consindno.
            getDataSetDetail(0).setShort("cinretdno", ++lastcretdno);
            getDataSetDetail(0).setString("cinretno", getDataSetMaster().getString("cinretno"));
            getDataSetDetail(0).setString("consinno", ConsInNo);
            getDataSetDetail(0).setShort("consindno", cons.getDataSetDetail().getShort("consindno"));
            getDataSetDetail(0).setString("itemdesc", cons.getDataSetDetail().getString("itemdesc"));
            getDataSetDetail(0).setString("pid", cons.getDataSetDetail().getString("pid"));
            getDataSetDetail(0).setString("whid", cons.getDataSetDetail().getString("whid"));
            getDataSetDetail(0).setString("discexp", cons.getDataSetDetail().getString("discexp"));
            // The discount amount is evaluated from the source list price and discount expression;
            // an empty expression gives zero.
            if (cons.getDataSetDetail().getString("discexp").length() > 0) {
              getDataSetDetail(0).setBigDecimal("discamt", com.galdenix.lib.BHelp.EvalDiscExp(cons.getDataSetDetail().getBigDecimal("listprice"), cons.getDataSetDetail().getString("discexp")));
            } else {
              getDataSetDetail(0).setBigDecimal("discamt", java.math.BigDecimal.ZERO);
            }
            if (!cons.getDataSetDetail().isNull("TaxID")) {
              getDataSetDetail(0).setString("TaxID", cons.getDataSetDetail().getString("TaxID"));
            }
            if (!cons.getDataSetDetail().isNull("deptid")) {
              this.getDataSetDetail(0).setString("deptid", cons.getDataSetDetail().getString("deptid"));
            }
            if (!cons.getDataSetDetail().isNull("prjid")) {
              this.getDataSetDetail(0).setString("prjid", cons.getDataSetDetail().getString("prjid"));
            }
            // Master tax flags are pushed to the detail before the per-row discount, base price,
            // tax and subtotal steps run in that order.
            detail.setTaxed(getDataSetMaster().getBoolean("istaxed"));
            detail.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
            detail.calcItemDisc();
            detail.calcItemBaseprice();
            detail.calcItemTax();
            detail.calcItemSubtotal();


          }


        }
      }
    } finally {
      // Runs even when the import fails partway, so any rows already appended still get totals;
      // totalCalc runs again after events and bypass are restored.
      totalCalc();
      recalcMasterData();
      getDataSetDetail(0).enableDataSetEvents(true);
      getDataSetDetail(0).goToRow(bookmark);
      setBypass(false);
      totalCalc();
    }
  }



  /**
   * Throws the first failing header or line check; as side effects it removes a blank trailing
   * line and, under BL_ITEMCHECK, every line without an item.
   */
  public void validate_CInRet() throws Exception {
    int bookmark = getDataSetDetail().getRow();
    enableDataSetEvents(false);
    try {
      if (getDataSetMaster().isNull("cinretno")) {
        throw new Exception(getResourcesBL("ex.cretno"));
      } else if (getDataSetMaster().getString("cinretno").length() == 0) {
        throw new Exception(getResourcesBL("ex.cretno"));
      }
      if (getDataSetMaster().isNull("cinretdate")) {
        throw new Exception(getResourcesBL("ex.cretdate"));
      } else if (getDataSetMaster().getDate("cinretdate").toString().length() == 0) {
        throw new Exception(getResourcesBL("ex.cretdate"));
      }
      if (getDataSetMaster().isNull("vendorid")) {
        throw new Exception(getResourcesBL("ex.custid"));
      } else if (getDataSetMaster().getString("vendorid").length() == 0) {
        throw new Exception(getResourcesBL("ex.custid"));
      }
      if (getDataSetMaster().isNull("crcid")) {
        throw new Exception(getResourcesBL("ex.crcid"));
      } else if (getDataSetMaster().getString("crcid").length() == 0) {
        throw new Exception(getResourcesBL("ex.crcid"));
      }
      if (getDataSetMaster().isNull("termtype")) {
        throw new Exception(getResourcesBL("ex.termtype"));
      } else if (getDataSetMaster().getString("termtype").length() == 0) {
        throw new Exception(getResourcesBL("ex.termtype"));
      } else if (getDataSetMaster().getString("termtype").equalsIgnoreCase("C") && getDataSetMaster().getString("cashid").length() < 1) {
        throw new Exception(getResourcesBL("ex.termtypecash"));
      }
      // Only the last row is checked here, dropping the blank line left by data entry before the
      // row count test.
      getDataSetDetail().last();
      if (getDataSetDetail().isNull("itemid")) {
        getDataSetDetail().emptyRow();
      } else if (getDataSetDetail().getString("itemid").length() == 0) {
        getDataSetDetail().emptyRow();
      }
      if (getDataSetDetail().getRowCount() <= 0) {
        throw new Exception(getResourcesBL("ex.notransaction"));
      }
      if (BPAcc.getInstance().isValidBP_Crc(getDataSetMaster().getString("vendorid"), getDataSetMaster().getString("crcid"))) {
        throw new Exception(getResourcesBL("ex.crcidnotvalid"));
      }
      // Both exchange rate and fiscal rate must be non-zero.
      if (getDataSetMaster().getBigDecimal("fisrate").compareTo(BigDecimal.ZERO)==0 || getDataSetMaster().getBigDecimal("excrate").compareTo(BigDecimal.ZERO)==0) {
      throw new Exception(getResourcesBL("ex.excrateandfisratezero"));
      
    }
      // When a line is removed, the following rows shift up, so i is decremented to recheck the
      // same index; e.g. removing row 2 of 5 rechecks the old row 3 at index 2.
      if (com.galdenix.bee.bl.Reg.getInstance().getValueBoolean("BL_ITEMCHECK")) {
        for (int i = 0;
                i < getDataSetDetail().getRowCount();
                i++) {
          getDataSetDetail().goToRow(i);
          if (getDataSetDetail().isNull("itemid")) {
            getDataSetDetail().emptyRow();
            i--;
          } else if (getDataSetDetail().getString("itemid").length() != 0) {
            String itemid = getDataSetDetail().getString("itemid");
            boolean isUsePID = ItemList.getInstance().getUsePID(itemid);
            String pid = getDataSetDetail().getString("pid");
            // PID presence and absence rules apply only when PID_ENABLED, QtyX checks only when
            // QTYX_ENABLED; quantity above zero and sale status are always checked. Messages carry
            // the 1-based line number.
            if (isUsePID && (pid == null || pid.length() < 1)) {
              if (com.galdenix.bee.bl.Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                throw new Exception(String.format(getResourcesBL("ex.pidenabledandnull"), itemid, (i + 1)));
              }
            }
            if (!ItemList.getInstance().checkQtyX(itemid, getDataSetDetail().getBigDecimal("qtyx"))) {
              if (com.galdenix.bee.bl.Reg.getInstance().getValueBoolean("QTYX_ENABLED")) {
                throw new Exception(String.format(getResourcesBL("ex.qtyxenabledandnull"), itemid, (i + 1)));
              }
            }
            if (getDataSetDetail().getBigDecimal("qty").compareTo(java.math.BigDecimal.ZERO) <= 0) {
              throw new Exception(String.format(getResourcesBL("ex.qtyiszerominus"), getDataSetDetail().getString("itemid"), (i + 1)));
            }
            if (!isUsePID && !(pid == null || pid.length() < 1)) {
              if (com.galdenix.bee.bl.Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                throw new Exception(String.format(getResourcesBL("ex.notusepid"), itemid, (i + 1)));
              }
            }
            if (!ItemList.getInstance().isSale(itemid)) {
              throw new Exception(String.format(getResourcesBL("ex.notforsale"), itemid, (i + 1)));
            }
          } else {
            getDataSetDetail().emptyRow();
            i--;
          }
        }
      }
    } catch (Exception e) {
      throw e;
    } finally {
      // Runs on success and failure, re-enabling events and returning the cursor to the row
      // current on entry.
      enableDataSetEvents(true);
      getDataSetDetail().goToRow(bookmark);
    }
  }

/**
 * Reloads both rates for the current currency from Crc; does nothing when crcid is null. Setting
 * the rates fires the master listener, which recomputes totals.
 */
protected void Crc_Changed() {
    if (!getDataSetMaster().isNull("crcid")) {
      this.getDataSetMaster().setBigDecimal("excrate", Crc.getInstance().getExcRate(getDataSetMaster().getString("crcid")));
      this.getDataSetMaster().setBigDecimal("fisrate", Crc.getInstance().getFisRate(getDataSetMaster().getString("crcid")));
    }
  
  }

  /**
   * When the vendor is found, sets its currency and rates, pushes the vendor to the detail, copies
   * sales rep and tax id when present, and takes tax flags from the vendor unless alwaysTaxed.
   */
  protected void VendorID_Changed() {



    setBPID_changed = BPList.getInstance().getSale_BPIDChanged(getMaster().getString("vendorid"));
    if (setBPID_changed != null) {
      getMaster().setString("crcid", com.galdenix.bee.bl.BPAccList.getInstance().getCrcID(getMaster().getString("vendorid")));
      this.detail.setBPID(getMaster().getString("vendorid"));
      Crc_Changed();
      if (!setBPID_changed.isNull("SRepID")) {
        getDataSetMaster().setString("srepid", setBPID_changed.getString("SRepID"));
      }
      if (!setBPID_changed.isNull("SaleTaxID")) {
        getDataSetMaster().setString("taxid", setBPID_changed.getString("SaleTaxID"));
      }

      if (!alwaysTaxed) {
        getDataSetMaster().setBoolean("istaxed", setBPID_changed.getBoolean("SaleIsTaxed"));
        getDataSetMaster().setBoolean("taxinc", setBPID_changed.getBoolean("SaleTaxInc"));
      } else {
        getDataSetMaster().setBoolean("istaxed", true);
        getDataSetMaster().setBoolean("taxinc", true);
      }
      detail.setTaxed(getDataSetMaster().getBoolean("istaxed"));
      detail.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
    }
    // Applies even when the vendor lookup returned null, so alwaysTaxed always wins.
    if (alwaysTaxed) {
      getDataSetMaster().setBoolean("istaxed", true);
      getDataSetMaster().setBoolean("taxinc", true);
    }
  }

  /**
   * Also mirrors the flag into the master "_xt" column.
   */
  public void setAlwaysTaxed(boolean b) {
    alwaysTaxed = b;
    getDataSetMaster().setBoolean("_xt", b);
  }

  /**
   * Returns false only when isLocked is true, state is stEDIT and the user lacks UNLOCK on OBJID;
   * a null isLocked counts as not locked.
   */
  public boolean checkIsLocked() {
    boolean status;
    if (getDataSetMaster().isNull("isLocked")) {
      status = true;
    } else if (getDataSetMaster().getBoolean("isLocked") && (state.getState() == BdbState.stEDIT)) {
      if (com.galdenix.lib.security.BAuthMgr.getDefault().getAuth(OBJID, "UNLOCK")) {
        status = true;
      } else {

        status = false;
      }
    } else {
      status = true;
    }
    return status;
  }

  public void setOBJID(String OBJID) {
    this.OBJID = OBJID;
  }

  public void setState(int StateType) {
    state.setState(StateType);
  }

  /**
   * Number "AUTO", today's date and term type "R" are defaults; the vendor comes from getLastCust
   * and the freight and discount accounts from Defa.
   */
  public void New_SetDefaultValues() {
    getDataSetMaster().setString("cinretno", "AUTO");
    getDataSetMaster().setDate("cinretdate", com.galdenix.lib.BHelp.getCurrentDate_SQL());
    getDataSetMaster().setString("termtype", "R");
    getDataSetMaster().setString("crtby", BAuthMgr.getDefault().getUserID());
    getDataSetMaster().setString("updby", BAuthMgr.getDefault().getUserID());
    getDataSetMaster().setTimestamp("crtdate", com.galdenix.lib.BHelp.getCurrentDateTime());
    getDataSetMaster().setTimestamp("upddate", com.galdenix.lib.BHelp.getCurrentDateTime());
    getDataSetMaster().setString("vendorid", getLastCust());
    getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());
    getDataSetMaster().setString("accfreight", Defa.getInstance().getValue("PURCFREIGHT"));
    getDataSetMaster().setString("accsdisc", Defa.getInstance().getValue("PURCDISC"));

  }

  /**
   * super.New creates the master row before defaults are written; the cached last currency, branch
   * and vendor are cleared afterwards.
   */
  public void New() {
    super.New();
    New_SetDefaultValues();
    lastCrcID = null;
    lastBranchID = null;
    lastBPID = null;
  }

  /**
   * Pushes the loaded document's tax flags to the detail so later line recalculations use them.
   */
  public void LoadID(String id) throws Exception {
    super.LoadID(id);
    detail.setTaxed(getDataSetMaster().getBoolean("istaxed"));
    detail.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
  }

  /**
   * Lines are renumbered before super.Save so line numbers are consecutive; lastCust is updated
   * only after a successful save, and any failure is rethrown through PKExceptionFactory with the
   * "ex.pk" message.
   */
  public void Save() throws Exception {
    try {

      this.getDataSetMaster().setString("updby", BAuthMgr.getDefault().getUserID());
      getDataSetMaster().setTimestamp("upddate", com.galdenix.lib.BHelp.getCurrentDateTime());
      BLUtil.renumberDetail(this, "cinretdno");
      super.Save();
      setLastCust(getDataSetMaster().getString("vendorid"));
    } catch (Exception ex) {
      throw PKExceptionFactory.INSTANCE.createException(com.galdenix.lib.BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
    }
  }

  /**
   * CurrencyRateGetter implementation; detail rows read the master's current rate through it.
   */
  public java.math.BigDecimal getExcRate() {
    return this.getDataSetMaster().getBigDecimal("excrate");
  }

  public java.math.BigDecimal getFisRate() {
    return this.getDataSetMaster().getBigDecimal("fisrate");
  }

  /** The return's messages, the CInRetTrans texts of the bundle. */
  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(CInRetTrans.class, key);
  }

  /**
   * Returns the master's current currency id.
   */
  public String getNewCrc() {
    return this.getDataSetMaster().getString("crcid");
  }

  // cari whid terakhir
  public String getLastWHID() {
    return lastWHID;
  }

  public void setLastWHID(String lastWHID) {
    this.lastWHID = lastWHID;
  }

  /**
   * Prefers the remembered warehouse; otherwise uses the local WhID setting only when the user's
   * warehouse list matches it, else null. New detail rows take this value.
   */
  private String getWHID() {

    if (getLastWHID() != null && getLastWHID().length() > 0) {
      return getLastWHID();
    } else {
      String whid_default = LocalSetting.getInstance().getString("WhID");

      if (WhList.getInstance(usrid).isMatchLastResult(whid_default)) {
        whid_default = LocalSetting.getInstance().getString("WhID");
      } else {
        whid_default = null;
      }
      return whid_default;
    }
  }

  /**
   * Falls back to the VENDOR_DEFAULT registry value when no vendor has been saved in this
   * instance.
   */
  public java.lang.String getLastCust() {
    if (lastCust != null && lastCust.length() > 0) {
      return lastCust;
    } else {
      return com.galdenix.bee.bl.Reg.getInstance().getValueString("VENDOR_DEFAULT");
    }
  }

  public void setLastCust(java.lang.String lastCust) {
    this.lastCust = lastCust;
  }

  /**
   * Order matters: line subtotals, then master discount, then its spread to lines, then tax reset
   * without recalculation, and finally the totals with ROUND_TAX.
   */
  protected void totalCalc() {
    super.subTotalCalc(4, BLUtil.MC_FOUR, ROUND);
    super.calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
    super.calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
    detail.resetAllTax(false);
    super.totalCalc(4, BLUtil.MC_FOUR, ROUND, ROUND_TAX);
  }

  /**
   * Copies company details into master columns for printing, turning the company city id into its
   * name.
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
  }

  /**
   * Dispatches master property changes by name, ignoring case; names without a branch are ignored.
   */
  class CInRetAdapter implements java.beans.PropertyChangeListener {

    public void propertyChange(java.beans.PropertyChangeEvent propertyChangeEvent) {
      String propertyName = propertyChangeEvent.getPropertyName();
      // A new master discount is recomputed and spread to lines before every line tax is
      // recalculated.
      if ("discexp".equalsIgnoreCase(propertyName)) {
          calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
          calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
          detail.recalcAllTax();
      } else if ("vendorid".equalsIgnoreCase(propertyName)) {
        VendorID_Changed();
      } else if ("istaxed".equalsIgnoreCase(propertyName)) {
        detail.setTaxed(getDataSetMaster().getBoolean("istaxed"));
      } else if ("taxinc".equalsIgnoreCase(propertyName)) {
        detail.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
        //supaya saat ini dipanggil, nilai pajak di setiap detil juga terupdate
        if (getDataSetMaster().getBigDecimal("discamt").compareTo(BigDecimal.ZERO) != 0) {
          detail.resetAllTax(true);
          CInRetTrans.this.calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
          CInRetTrans.this.calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);

        }
      } else if ("resettax".equalsIgnoreCase(propertyName)) {
        detail.resetAllTax(true);
      } else if ("cashid".equalsIgnoreCase(propertyName)) {
        if (Cash.getInstance().getAccNo(getDataSetMaster().getString("cashid")) != null
                && Cash.getInstance().getAccNo(getDataSetMaster().getString("cashid")).length() > 0) {
          getMaster().setString("acccash", Cash.getInstance().getAccNo(getDataSetMaster().getString("cashid")));
        }
      } else if ("freight".equalsIgnoreCase(propertyName)) {
        // freight tidak memicu perhitungan ulang
      } else if ("crcid".equalsIgnoreCase(propertyName) || "excrate".equalsIgnoreCase(propertyName)
              || "fisrate".equalsIgnoreCase(propertyName)) {
        // Currency or rate changes recompute all totals.
        CInRetTrans.this.totalCalc();
      }

    }
  }

  /**
   * Receives detail row events and detail property changes; postRow does nothing.
   */
  class CInRetDAdapter implements com.borland.dx.dataset.DataChangeListener, PropertyChangeListener {

    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    }

    public void dataChanged(com.borland.dx.dataset.DataChangeEvent dataChangeEvent) {
      // Row-deleted events recalculate totals. Row-added events fill the keys and the default
      // warehouse of a row that has no cinretdno yet, numbered by the current row count.
      if (dataChangeEvent.getID() == DataChangeEvent.ROW_DELETED) {
        totalCalc();
      }
      if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) {
        if (getDataSetDetail(0).isNull("cinretdno")) {
          CInRetTrans.this.getDetail().setString("cinretno", getMaster().getString("cinretno"));
          // E.g. when the third row is added the count is 3, so that row gets cinretdno 3.
          CInRetTrans.this.getDetail().setShort("cinretdno", (short) (getDataSetDetail(0).getRowCount()));
          CInRetTrans.this.getDetail().setString("whid", getWHID());
        }
      }
    }

    /**
     * Item, unit, qty, price, subtotal and discount changes recompute all totals; a unit change
     * first rebuilds the master data.
     */
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
      String propertyName = propertyChangeEvent.getPropertyName();
      if ("subtotal".equalsIgnoreCase(propertyName) || "qty".equalsIgnoreCase(propertyName)
              || "listprice".equalsIgnoreCase(propertyName) || "unit".equalsIgnoreCase(propertyName)
              || "itemid".equalsIgnoreCase(propertyName) || "discexp".equalsIgnoreCase(propertyName)) {
        if ("unit".equalsIgnoreCase(propertyName)) {
          recalcMasterData();
        }
        totalCalc();
      } else if ("taxamt".equalsIgnoreCase(propertyName)) {
        // Tax and base amount changes pass the old and new values to incremental master updates
        // rather than a full recalculation.
        calcMasterTaxamt((java.math.BigDecimal) propertyChangeEvent.getOldValue(),
                (java.math.BigDecimal) propertyChangeEvent.getNewValue());
      } else if ("subtotal".equalsIgnoreCase(propertyName)) {
        calcMasterSubtotal((java.math.BigDecimal) propertyChangeEvent.getOldValue(),
                (java.math.BigDecimal) propertyChangeEvent.getNewValue());
      } else if ("resetmaster".equalsIgnoreCase(propertyName)) {
        recalcMasterData();
      } else if ("basftotaltaxamt".equalsIgnoreCase(propertyName)) {
        calcMasterBaseFTaxamt((java.math.BigDecimal) propertyChangeEvent.getOldValue(),
                (java.math.BigDecimal) propertyChangeEvent.getNewValue());
      } else if ("basetotaltaxamt".equalsIgnoreCase(propertyName)) {
        calcMasterBaseTaxamt((java.math.BigDecimal) propertyChangeEvent.getOldValue(),
                (java.math.BigDecimal) propertyChangeEvent.getNewValue());
      } else if ("basesubtotal".equalsIgnoreCase(propertyName)) {
        calcMasterBaseSubtotal((java.math.BigDecimal) propertyChangeEvent.getOldValue(),
                (java.math.BigDecimal) propertyChangeEvent.getNewValue());
      } else if ("taxid".equalsIgnoreCase(propertyName)) {
        // A changed tax id recalculates the master tax total.
        recalcMasterTaxTotal();
      }
    }
  }
}
