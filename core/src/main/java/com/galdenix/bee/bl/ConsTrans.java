/*
 * Manages a consignment sales transaction as one master record with two detail datasets: item
 * lines (consd) and links to imported sales orders (socons). Listeners registered in the
 * constructor react to edits of master fields and lines. They recalculate discounts, tax and
 * totals, fill defaults on newly added lines, and copy customer, currency and canvas settings onto
 * the record. The import methods copy lines from a sales order, another consignment or a memorized
 * record while bypass is set and dataset events are off, then recalculate totals once. The list al
 * pairs each source document number with the line numbers it produced, and alCtrlDel keeps
 * imported document numbers in import order. Save checks the rates, renumbers lines and flags
 * consd as saving around the base-class save.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.bl.util.memorized.MemorizedCopy;
import com.galdenix.bee.bl.util.memorized.MemorizedException;
import com.galdenix.bee.bl.util.memorized.MemorizedObject;
import com.galdenix.bee.bl.util.memorized.MemorizedSubject;
import com.galdenix.bee.bl.util.memorized.SPMemorizedUtil;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BArrayString;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;

import org.slf4j.LoggerFactory;

public class ConsTrans extends BTrans
    implements SaveSetter, CurrencyRateGetter, CrcChangeAdapter, MemorizedObject, MemorizedSubject {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(ConsTrans.class);

  /**
   * Master and detail data objects; the constructor registers cons as master, then consd and
   * socons as details in that order.
   */
  Cons cons = new Cons();
  ConsD consd = new ConsD();
  SOCons socons = new SOCons();
  spCons_New spconsnew = new spCons_New();
  spCons_Void spconsvoid = new spCons_Void();
  private SPMemorizedUtil spMemorizedUtil = new SPMemorizedUtil();
  /**
   * Holds LinkSoAndCons entries that pair a source document number (no) with a consignment line
   * number (dno); setPurcDNO rewrites dno when lines are renumbered, and saleD_Cancel_SO consumes
   * entries.
   */
  ArrayList al = new ArrayList();
  /**
   * Imported document numbers in the order they were added; getDeletedID compares it position by
   * position with the current link rows to work out which one disappeared.
   */
  ArrayList alCtrlDel = new ArrayList();
  /**
   * Scratch list that getDeletedID fills with the current link-row sono values and clears in its
   * finally block.
   */
  ArrayList temp = new ArrayList();
  /**
   * Indexes into the detail datasets, matching the addDetail order in the constructor. Reordering
   * those calls changes what getDataSetDetail(CONSD) and getDataSetDetail(SOCONS) return.
   */
  public final static int CONSD = 0;
  public final static int SOCONS = 1;
  /**
   * Read once from the registry when the class loads and shared by all instances; passed as the
   * rounding argument to every base-class total calculation here.
   */
  final static int ROUND = Reg.getInstance().getValueInt("ROUND");

  /**
   * Column names shared by the master and detail datasets, so the same constant addresses both.
   */
  final static String CONSNO = "consno";
  final static String CONSDNO = "consdno";
  final static String CONSDATE = "consdate";

  /**
   * Default due days written by New_SetDefaultValues; it starts at 0.
   */
  short duedays = 0;
  /**
   * Last customer row fetched by CustID_Changed or Term_Changed; it is null when the lookup
   * returned nothing, and both methods check for that before reading it.
   */
  DataRow setBPID_changed = null;
  BigDecimal totalnett = new BigDecimal(0);
  BigDecimal disc2amt = new BigDecimal(0);
  String[] _colwatch = {"qtysellin", "listprice", "discexp", "taxid"};
  BArrayString colwatch = new BArrayString(_colwatch);
  /**
   * A single adapter instance each; the constructor registers them for many property names and for
   * row events on the line dataset.
   */
  ConsDAdapter consDAdapter = new ConsDAdapter();
  ConsAdapter consAdapter = new ConsAdapter();
  /**
   * Running line-number counter used by addBulkPID; Import_ItemSellIn and Import_SO declare a
   * local of the same name instead.
   */
  short lastconsdno = 0;
  short consdno = 0;
  String lastCrcID;
  String lastBranchID;

  /**
   * Read from the registry per instance. When true, Import_SO converts order quantities with the
   * ItemList unit conversions and divides list prices by the unit's conversion factor.
   */
  boolean split_qty = Reg.getInstance().getValueBoolean("SPLIT_UNIT_SALE");
  /**
   * Used by Import_SO to explode an order line into one or more rows before they are copied as
   * lines.
   */
  TransactionCalculator tc = new TransactionCalculator();
  public final static String SALETYPE = "SALE";
  /**
   * When non-zero, SOConsAdapter ignores link-row deletions instead of removing the linked lines.
   */
  private int deleteStatus;

  /**
   * Modes decide where ConsDAdapter takes the warehouse for a new line: getWHID for MODE_CONS, the
   * canvas warehouse for MODE_CANVAS.
   */
  public final static int MODE_CONS = 0;
  public final static int MODE_CANVAS = 1;

  private int mode;
  /**
   * When non-empty, getWHID returns this value before it consults local or registry settings.
   */
  private String lastWHID;

  /**
   * User id captured at construction; used for the per-user WhList lookups in getWHID.
   */
  String usrid = SecMgr.getSecMgr().getUserID();

  /**
   * Message source behind the getResources methods.
   */
  LocaleInstance l = LocaleInstance.getInstance();

  public ConsTrans() {
    super(DM.getDM(), "CONS", CONSNO, "Konsinyasi");

    setMaster(cons);
    addDetail(consd);
    addDetail(socons);

    setspNew(new spCons_New());
    setspVoid(new spCons_Void());

    setspLog(new spLogTrans_New());

    setRefType("CONS");
    setCrtBy(SecMgr.getSecMgr().getUserID());
    setQty("qtysellin");
    // The row-level listener handles deletions and newly added lines; the property listeners below
    // handle edits to individual line fields.
    getDataSetDetail().addDataChangeListener(consDAdapter);

    // Lets consd read the master's exchange and fiscal rates through getExcRate and getFisRate at
    // the end of this class.
    consd.setRateGetter(this);
    consd.addPropertyChangeListener("itemid", consDAdapter);
    consd.addPropertyChangeListener("unit", consDAdapter);
    consd.addPropertyChangeListener("qty", consDAdapter);
    consd.addPropertyChangeListener("listprice", consDAdapter);
    consd.addPropertyChangeListener("discexp", consDAdapter);
    consd.addPropertyChangeListener("subtotal", consDAdapter);

    // These amount properties are passed to ConsDAdapter with their old and new values, which it
    // forwards to the matching master calculation.
    consd.addPropertyChangeListener("taxamt", consDAdapter);
    consd.addPropertyChangeListener("resetmaster", consDAdapter);
    consd.addPropertyChangeListener("basesubtotal", consDAdapter);
    consd.addPropertyChangeListener("basetotaltaxamt", consDAdapter);
    consd.addPropertyChangeListener("basftotaltaxamt", consDAdapter);
    consd.addPropertyChangeListener("taxid", consDAdapter);

    // Registers this object as consd's currency listener; getNewCrc supplies the master's crcid.
    consd.setCrcListener(this);

    cons.addPropertyChangeListener("custid", consAdapter);
    cons.addPropertyChangeListener("istaxed", consAdapter);
    cons.addPropertyChangeListener("taxinc", consAdapter);
    // Registered as resetTax; ConsAdapter compares names ignoring case, so its resettax branch
    // handles it.
    cons.addPropertyChangeListener("resetTax", consAdapter);
    cons.addPropertyChangeListener("freight", consAdapter);
    cons.addPropertyChangeListener("discexp", consAdapter);
    cons.addPropertyChangeListener("canvasid", consAdapter);
    cons.addPropertyChangeListener("crcid", consAdapter);
    cons.addPropertyChangeListener("excrate", consAdapter);
    cons.addPropertyChangeListener("fisrate", consAdapter);
    // Lines are ordered by consignment number and then line number, so row position follows
    // consdno once the lines are renumbered.
    consd.setOrderBy(CONSNO + "," + CONSDNO);

    mode = MODE_CONS;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void setDeleteStatus(int deleteStatus) {
    this.deleteStatus = deleteStatus;
  }

  /**
   * Returns false only when the row is locked, the state is edit and the user lacks UNLOCK on OBJID.
   * A missing isLocked column counts as unlocked. OBJID must be set first.
   */
  public boolean checkIsLocked() {
    boolean status = true;
    if (getDataSetMaster().getColumn("isLocked") == null) {
      status = true;
    } else {
      if(getDataSetMaster().getBoolean("isLocked")) {
        // In any other state, such as new, a locked row still returns true; only an edit of a
        // locked row needs the permission.
        if (state.getState() == BdbState.STATE_EDIT) {
          if (SecMgr.getSecMgr().getAuth(OBJID, "UNLOCK")) {
            status = true;
          } else {
            status = false;
          }
        }
      } else {
        status = true;
      }
    }
    return status;
  }

 /**
  * Object id used for the UNLOCK permission check; null until setOBJID is called.
  */
 private String OBJID;
 /**
  * Local state object, set through setState and read only by checkIsLocked.
  */
 private BdbState state = new BdbState();
  public void setOBJID(String OBJID) {
    this.OBJID= OBJID;
  }

  public void setState(int StateType) {
    state.setState(StateType);
  }

  /**
   * Pushes the new customer id to consd first, then, when the customer lookup returns a row,
   * copies that customer's currency, sales rep, tax id and sale tax flags onto the master.
   */
  protected void CustID_Changed() {
    consd.setBPID(getMaster().getString("custid"));
    setBPID_changed = BPList.getInstance().getSale_BPIDChanged(getMaster().
        getString("custid"));
    if (setBPID_changed != null) {
      getMaster().setString("crcid",
                            BPAccList.getInstance().getCrcID(getMaster().
          getString("custid")));
      // The sales rep and tax id are overwritten only when the customer defines them, so an
      // earlier value survives a null; istaxed and taxinc are always overwritten.
      if (!setBPID_changed.isNull("SRepID")) {
        getDataSetMaster().setString("srepid",
                                     setBPID_changed.getString("SRepID"));
      }
      if (!setBPID_changed.isNull("SaleTaxID")) {
        getDataSetMaster().setString("taxid",
                                     setBPID_changed.getString("SaleTaxID"));
      }
      getDataSetMaster().setBoolean("istaxed",
                                    setBPID_changed.getBoolean("SaleIsTaxed"));
      getDataSetMaster().setBoolean("taxinc",
                                    setBPID_changed.getBoolean("SaleTaxInc"));
    }
  }

  /**
   * Applies the master discount, then the second per-line discount, then resets all line tax, and
   * only then computes subtotal and total. Every step uses scale 4, BLUtil.MC_FOUR and ROUND. The
   * import methods instead run subTotalCalc first and do not reset tax.
   */
  protected void totalCalc() {
    super.calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
    super.calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
    consd.resetAllTax();
    super.subTotalCalc(4, BLUtil.MC_FOUR, ROUND);
    super.totalCalc(4, BLUtil.MC_FOUR, ROUND);
  }

  /**
   * Sets the warehouse of every line to the warehouse that Canvas reports for the master's
   * canvasid.
   */
  protected void CanvasID_Changed() {
    ( (ConsD) getDetail()).setWhID_All(Canvas.getInstance().getWhID(
        getDataSetMaster().getString("canvasid")));
  }

  /**
   * Fills a fresh master row. The consno "AUTO" is a placeholder, and creation and update audit
   * fields both get the current user and time.
   */
  public void New_SetDefaultValues() {
    getDataSetMaster().setString(CONSNO, "AUTO");
    getDataSetMaster().setDate(CONSDATE, BHelp.getCurrentDate_SQL());
    getDataSetMaster().setString("saletype", "S");
    getDataSetMaster().setShort("duedays", duedays);
    getDataSetMaster().setString("crtby", SecMgr.getSecMgr().getUserID());
    getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
    getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
    getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
    getDataSetMaster().setString("empid", null);
    getDataSetMaster().setBoolean("active", true);
    getDataSetMaster().setString("custid",
                                 Reg.getInstance().getValueString("CUST_DEFAULT"));
    getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());
    // istaxed comes from the default customer's sale setting, so it depends on custid being
    // written on the line above.
    getDataSetMaster().setBoolean("istaxed",
                                  BPList.getInstance().getSaleIsTaxed(
        getDataSetMaster().getString("custid")));
  }

  @Override
  public void New() {
    // The base class creates the empty master row that the defaults below are written into.
    super.New();

    New_SetDefaultValues();
  }

  @Override
  public void LoadID(String consNo) throws Exception {
    super.LoadID(consNo);
    // Copies the stored tax flags to consd after loading, so later line recalculations use the
    // loaded tax mode.
    consd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
    consd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
  }

  public void validateCanvas() throws Exception {
    // A null or zero-length canvasid raises the localized ex.canvasid message.
    if (getDataSetMaster().isNull("canvasid") ||
        getDataSetMaster().getString("canvasid").length() == 0) {
      throw new Exception(getResourcesBL("ex.canvasid"));
    }
  }

  /**
   * Appends one posted line per row of the pid dataset and numbers them on from the current last
   * consdno. For example, with a last line of 3 and two pid rows, the new lines get 4 and 5. Base
   * price, discount and tax are computed per line before the post. Events stay off and bypass
   * stays on so the adapters do not recalculate per row. Totals run once at the end inside try, so
   * an exception skips them, while the finally block always restores events, the cursor and
   * bypass.
   */
  public void addBulkPID(Pid pid) {
    int bookmark = getDataSetDetail().getRow();
    enableDataSetEvents(false);
    setBypass(true);

    try {
      lastconsdno = getDetail().getShort_LastRow(CONSDNO);
      for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {
        pid.getDataSet().goToRow(i);

        getDetail().New();
        getDataSetDetail().setString(CONSNO, getDataSetMaster().getString(CONSNO));
        getDataSetDetail().setShort(CONSDNO, ++lastconsdno);
        getDataSetDetail().setString("itemid", pid.getString("itemid"));
        getDataSetDetail().setString("itemdesc", pid.getString("itemdesc"));
        getDataSetDetail().setString("pid", pid.getString("pid"));
        getDataSetDetail().setString("unit", pid.getString("unit"));
        getDataSetDetail().setString("discexp", pid.getString("discexp"));
        getDataSetDetail().setBigDecimal("QtySellIn", pid.getBigDecimal("qty"));
        getDataSetDetail().setBigDecimal("listprice", pid.getBigDecimal("listprice"));
        getDataSetDetail().setString("whid", pid.getString("whid"));
        consd.calcItemBaseprice();
        consd.calcItemDisc();
        consd.calcItemTax();

        getDataSetDetail().post();
      }
      totalCalc();
    }
    finally {
      enableDataSetEvents(true);
      getDataSetDetail().goToRow(bookmark);
      setBypass(false);
    }
  }

  /**
   * Looks only at the first entry of al. When its document number matches (ignoring case), it
   * removes that entry, deletes the line it points to (which renumbers the rest) and calls itself
   * again. It stops once the list is empty or the first entry belongs to another document.
   * Example: for al [(SO1,1),(SO1,2),(SO2,3)] and SO1, both SO1 lines are deleted and the SO2
   * entry ends with dno 1.
   */
  public void saleD_Cancel_SO(String consno) {
    int i = 0;
    if (i < al.size()) {
      LinkSoAndCons lpap = (LinkSoAndCons) al.get(i);
      if (lpap.no.equalsIgnoreCase(consno)) {
        al.remove(i);
        deleteDetailBySaledNo(lpap.dno);
        saleD_Cancel_SO(consno);
      }
    }
  }

  /**
   * Scans from the first row and deletes only the first line whose consdno matches, then
   * renumbers; with no match nothing changes and the cursor is left past the last row.
   */
  private void deleteDetailBySaledNo(short consdno) {
    getDataSetDetail().first();
    for (int i = 0; i < getDataSetDetail().getRowCount(); i++) {
      if (getDataSetDetail().getShort("consdno") == consdno) {
        getDataSetDetail().deleteRow();
        setPurcDNO();
        break;
      }
      getDataSetDetail().next();
    }
  }

  private void setPurcDNO() {
    short old, newNo;
    getDataSetDetail().first();
    for (int i = 0; i < getDataSetDetail().getRowCount(); i++) {
      old = getDataSetDetail().getShort("consdno");
      getDataSetDetail().setShort("consdno", (short) (getDataSetDetail().getRow() + 1));
      newNo = getDataSetDetail().getShort("consdno");
      for (int j = 0; j < al.size(); j++) {
        LinkSoAndCons lpap = (LinkSoAndCons) al.get(j);
        if (lpap.dno == old) {
          lpap.dno = newNo;
          al.set(j, lpap);
        }
      }
      getDataSetDetail().next();
    }

  }

  /**
   * Loads the sales order and copies each order line whose open quantity (qty minus qtydelivered)
   * is positive as a consignment line, recording the link in al. Here bookmark holds the order
   * line count, not a cursor position. When the line dataset has no rows, the first order line is
   * written into the current row and the loop covers the remaining count minus one.
   */
  public void transferSoToSaleD(String sono) throws Exception {

    SOTrans sotrans = new SOTrans();
    sotrans.LoadID(sono);

    int bookmark = sotrans.getDataSetDetail().getRowCount();
    if (bookmark > 0) {
      // With no link rows yet, sono and consno are written into the current socons row and nothing
      // is added to alCtrlDel; otherwise a new link row is appended and sono is recorded in
      // alCtrlDel.
      if (getDataSetDetail(SOCONS).getRowCount() == 0) {
        getDataSetDetail(SOCONS).setString("sono", sono);
        getDataSetDetail(SOCONS).setString(CONSNO,
                                      getDataSetMaster().getString(CONSNO));
      }
      else {
        getDataSetDetail(CONSD).last();
        DataRow datarow = new DataRow(getDataSetDetail(SOCONS));

        datarow.setString("sono", sono);
        datarow.setString(CONSNO, getDataSetMaster().getString(CONSNO));

        getDataSetDetail(SOCONS).addRow(datarow);
        alCtrlDel.add(sono);
      }

      sotrans.getDataSetDetail().first();
      //karena ada baris kosong yang discreate,maka gunakan itu
      if (getDataSetDetail().getRowCount() == 0) {
        BigDecimal Qty = sotrans.getDataSetDetail().getBigDecimal("qty").
            subtract(sotrans.getDataSetDetail().getBigDecimal("qtydelivered"));
        // compareTo returning 1 means strictly positive, so fully or over-delivered order lines
        // are skipped, but the order cursor still advances.
        if (Qty.compareTo(BigDecimal.valueOf(0)) == 1) {
          getDataSetDetail().setShort(CONSDNO,
                                      (short) (getDataSetDetail().getRow() + 1));
          getDataSetDetail().setString(CONSNO,
                                       getDataSetMaster().getString(CONSNO));
          getDataSetDetail().setString("itemid",
                                       sotrans.getDataSetDetail().getString(
              "itemid"));
          getDataSetDetail().setString("itemdesc",
                                       sotrans.getDataSetDetail().getString(
              "itemdesc"));
          getDataSetDetail().setString("unit",
                                       sotrans.getDataSetDetail().getString(
              "unit"));
          getDataSetDetail().setBigDecimal("listprice",
                                           sotrans.getDataSetDetail().
                                           getBigDecimal("listprice"));
          getDataSetDetail().setString("whid",
                                       sotrans.getDataSetDetail().getString(
              "whid"));

          getDataSetDetail().setBigDecimal("qtysellin",
                                           Qty);

          al.add(new LinkSoAndCons(sono,
                                   getDataSetDetail().getShort("consdno")));
        }

        sotrans.getDataSetDetail().next();
        bookmark--;
      }

      for (int i = 0; i < bookmark; i++) {
        BigDecimal Qty = sotrans.getDataSetDetail().getBigDecimal("qty").
            subtract(sotrans.getDataSetDetail().getBigDecimal("qtydelivered"));
        if (Qty.compareTo(BigDecimal.valueOf(0)) == 1) {
          // The new line number is the current row count plus one, which assumes existing lines
          // are numbered 1 to n.
          short consdno = (short) (getDataSetDetail().getRowCount() + 1);
          DataRow datarow = new DataRow(getDataSetDetail());
          datarow.setString(CONSNO, getDataSetMaster().getString(CONSNO));
          datarow.setShort(CONSDNO, consdno);
          datarow.setString("itemid",
                            sotrans.getDataSetDetail().getString("itemid"));
          datarow.setString("itemdesc",
                            sotrans.getDataSetDetail().getString("itemdesc"));
          datarow.setString("unit",
                            sotrans.getDataSetDetail().getString("unit"));
          datarow.setBigDecimal("listprice",
                                sotrans.getDataSetDetail().getBigDecimal("listprice"));
          datarow.setString("whid",
                            sotrans.getDataSetDetail().getString("whid"));
          datarow.setBigDecimal("qtysellin",
                                Qty);
          getDataSetDetail().addRow(datarow);
          al.add(new LinkSoAndCons(sono, consdno));
        }
        sotrans.getDataSetDetail().next();

      }
    }
  }

  /**
   * Loads another consignment and appends its lines, repricing each from the price list using this
   * master's currency, the line's item, quantity and unit, and this master's customer. A null
   * customer falls back to the registry default. Bypass and event suppression cover the copy, and
   * the finally block recalculates totals and restores state even when an error is rethrown.
   */
  public void Import_ItemSellIn(String consno) throws Exception {
    BigDecimal listprice = null;
    ConsTrans constrans = new ConsTrans();
    String custid = null;
    constrans.LoadID(consno);
    int count = constrans.getDataSetDetail().rowCount();
    custid = getDataSetMaster().getString("custid");
    // Rejects the import when any current line already carries the consignment number being
    // imported.
    for (int i = 0; i < getDataSetDetail(CONSD).getRowCount(); i++) {
      getDataSetDetail(CONSD).goToRow(i);
      if (getDataSetDetail(CONSD).getString(CONSNO).equalsIgnoreCase(consno)) {
        throw new Exception(String.format(getResourcesBL(
            "importitemsellin.importedsamecons"), consno));
      }
    }

    setBypass(true);
    int bookmark = getDataSetDetail(CONSD).getRow();
    enableDataSetEvents(false);
    constrans.enableDataSetEvents(false);

    try {
      // Records the number before any line is copied, so getDeletedID can later match it.
      alCtrlDel.add(consno);

      short lastconsdno = getDetail(CONSD).getShort_LastRow(CONSDNO);
      String itemid;
      BigDecimal qtysellin;
      String unit;
      boolean isEmpty = false; //buat consd masih ada data?

      for (int i = 0; i < count; i++) {
        constrans.getDataSetDetail().goToRow(i);
        itemid = constrans.getDataSetDetail().getString("itemid");
        qtysellin = constrans.getDataSetDetail().getBigDecimal("qtysellin");
        unit = constrans.getDataSetDetail().getString("unit");

        getDetail(CONSD).New();
        getDataSetDetail(CONSD).setString("itemid", itemid);
        getDataSetDetail(CONSD).setBigDecimal("qtysellin", constrans.getDataSetDetail().getBigDecimal("qtysellin"));

        itemid = constrans.getDataSetDetail().getString("unit");
        getDataSetDetail(CONSD).setString("unit", itemid);

        //Get listprice & disc
        if (custid == null) {
          custid = Reg.getInstance().getValueString("CUST_DEFAULT");
        }

        Price price = PrcList.getInstance().getPrice_BP(getDataSetMaster().
            getString("crcid"), getDataSetDetail(CONSD).getString("itemid"),
            getDataSetDetail(CONSD).getBigDecimal("qtysellin"),
            getDataSetDetail(CONSD).getString("unit"),
            custid);
        // When the price list has no entry, listprice, baseprice and discexp keep the values the
        // new row started with.
        if (price != null) {
          getDataSetDetail(CONSD).setBigDecimal("listprice", price.getListPrice());
          getDataSetDetail(CONSD).setBigDecimal("baseprice", price.getListPrice());
          getDataSetDetail(CONSD).setString("discexp", price.getDiscExp());
        }

        if (!isEmpty) {

          getDataSetDetail(CONSD).setString(CONSNO,
                                            getDataSetMaster().getString(CONSNO));
          getDataSetDetail(CONSD).setShort(CONSDNO, ++lastconsdno);
          getDataSetDetail(CONSD).setString(CONSNO, consno);
          getDataSetDetail(CONSD).setShort(CONSDNO,
                                           constrans.getDataSetDetail().
                                           getShort(CONSDNO));
          getDataSetDetail(CONSD).setString("itemdesc",
                                            constrans.getDataSetDetail().
                                            getString("itemdesc"));
          getDataSetDetail(CONSD).setString("whid",
                                            constrans.getDataSetDetail().
                                            getString("whid"));
          if (!constrans.getDataSetDetail().isNull("pid"))
            getDataSetDetail(CONSD).setString("pid",
                                              constrans.getDataSetDetail().
                                              getString("pid"));

          if (!constrans.getDataSetDetail().isNull("TaxID"))
            getDataSetDetail(CONSD).setString("TaxID",
                                              constrans.getDataSetDetail().
                                              getString("TaxID"));
          if (!constrans.getDataSetDetail().isNull("consdnote"))
            getDataSetDetail(CONSD).setString("consdnote",
                                              constrans.getDataSetDetail().
                                              getString("consdnote"));

          if (!constrans.getDataSetDetail().isNull("deptid"))
            getDataSetDetail(CONSD).setString("deptid",
                                              constrans.getDataSetDetail().
                                              getString("deptid"));
          if (!constrans.getDataSetDetail().isNull("prjid"))
            getDataSetDetail(CONSD).setString("prjid",
                                              constrans.getDataSetDetail().
                                              getString("prjid"));

          // Links the imported consignment number to the line number this row finally holds.
          al.add(new LinkSoAndCons(consno, getDataSetDetail(CONSD).getShort(CONSDNO)));
        }
      }

      // Reapplies the master tax flags to consd after the copy, because the adapters were bypassed
      // while the lines were written.
      consd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
      consd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
    }
    catch (Exception e) {
      throw e;
    }
    finally {
      // Runs subtotal before the discount steps, unlike totalCalc, and does not reset line tax.
      super.subTotalCalc(4, BLUtil.MC_FOUR, ROUND);
      super.calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
      super.calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
      super.totalCalc(4, BLUtil.MC_FOUR, ROUND);
      enableDataSetEvents(true);
      constrans.enableDataSetEvents(true);
      getDataSetDetail(CONSD).goToRow(bookmark);
      setBypass(false);
    }
  }

  /**
   * Imports an approved sales order. It first checks that the order is not already linked, is
   * active, is not a draft, has at least one line, and has the same customer, branch and currency
   * as this master. Any failure throws a localized message before anything is changed. It then
   * copies header fields, adds a link row, and turns each order line into one or more consignment
   * lines through item explosion.
   */
  public void Import_SO(String sono) throws Exception {
    BigDecimal listprice = null;
    SOTrans sotrans = new SOTrans();
    // Precision of 100 digits with HALF_UP, used only to divide a list price by a unit conversion
    // factor.
    MathContext mc = new MathContext(100, RoundingMode.HALF_UP);
    QtyExplode qtyexplode = null;
    ItemExplode itemexp = null;

    sotrans.LoadID(sono);

    int count = sotrans.getDataSetDetail().rowCount();

    // Compares against the existing link rows, ignoring case, so the same order cannot be imported
    // twice.
    for (int i = 0; i < getDataSetDetail(SOCONS).getRowCount(); i++) {
      getDataSetDetail(SOCONS).goToRow(i);
      if (getDataSetDetail(SOCONS).getString("sono").equalsIgnoreCase(sono)) {
        throw new Exception(String.format(getResourcesBL(
            "importso.importedsameso"), sono));
      }
    }

    if (!sotrans.getDataSetMaster().getBoolean("active")) {
      throw (new
             Exception(getResourcesBL("importso.inactiveso")));
    }

    if (sotrans.getDataSetMaster().getBoolean("isdraft")) {
      throw (new Exception(getResourcesBL("importso.isdraft")));
    }

    if (count < 1) {
      throw (new
             Exception(getResourcesBL("importso.itemzero")));
    }

    if (!sotrans.getDataSetMaster().getString("custid").equalsIgnoreCase(this.
        getDataSetMaster().
        getString("custid"))) {
      throw (new
             Exception(getResourcesBL("importso.custnotsame")));
    }

    if (!sotrans.getDataSetMaster().getString("branchid").equalsIgnoreCase(this.
        getDataSetMaster().getString("branchid"))) {
      throw (new Exception(getResourcesBL("importso.branchnotsame")));
    }

    if (!sotrans.getDataSetMaster().getString("crcid").equalsIgnoreCase(this.
        getDataSetMaster().
        getString("crcid"))) {
      throw (new
             Exception(getResourcesBL("importso.crcidnotsame")));
    }

    setBypass(true);
    int bookmark = getDataSetDetail(CONSD).getRow();

    enableDataSetEvents(false);
    sotrans.enableDataSetEvents(false);

    try {

      // Tax flags are copied unconditionally; the other header fields are copied only when the
      // order has a value, and discexp only when it is non-empty.
      getDataSetMaster().setBoolean("istaxed",
                                    sotrans.getDataSetMaster().getBoolean("istaxed"));
      getDataSetMaster().setBoolean("taxinc",
                                    sotrans.getDataSetMaster().getBoolean("taxinc"));

      if (!sotrans.getDataSetMaster().isNull("crcid"))
        getDataSetMaster().setString("crcid",
                                     sotrans.getDataSetMaster().getString("crcid"));

      if (!sotrans.getDataSetMaster().isNull("excrate"))
        getDataSetMaster().setBigDecimal("excrate",
                                         sotrans.getDataSetMaster().
                                         getBigDecimal("excrate"));

      if (!sotrans.getDataSetMaster().isNull("fisrate"))
        getDataSetMaster().setBigDecimal("fisrate",
                                         sotrans.getDataSetMaster().
                                         getBigDecimal("fisrate"));

      if (!sotrans.getDataSetMaster().isNull("duedays"))
        getDataSetMaster().setShort("duedays",
                                    sotrans.getDataSetMaster().getShort("duedays"));
      if (!sotrans.getDataSetMaster().isNull("discexp") &&
          sotrans.getDataSetMaster().getString("discexp").length() > 0) {
        getDataSetMaster().setString("discexp",
                                     sotrans.getDataSetMaster().getString(
            "discexp"));
      }
      if (!sotrans.getDataSetMaster().isNull("freight"))
        getDataSetMaster().setBigDecimal("freight",
                                         sotrans.getDataSetMaster().
                                         getBigDecimal("freight"));
      if (!sotrans.getDataSetMaster().isNull("shipid"))
        getDataSetMaster().setString("shipid",
                                     sotrans.getDataSetMaster().getString("shipid"));
      if (!sotrans.getDataSetMaster().isNull("fobid"))
        getDataSetMaster().setString("fobid",
                                     sotrans.getDataSetMaster().getString("fobid"));
      if (!sotrans.getDataSetMaster().isNull("srepid"))
        getDataSetMaster().setString("srepid",
                                     sotrans.getDataSetMaster().getString(
            "srepid"));
      if (!sotrans.getDataSetMaster().isNull("sonote"))
        getDataSetMaster().setString("consnote",
                                     sotrans.getDataSetMaster().getString(
            "sonote"));

      if (!sotrans.getDataSetMaster().isNull("branchid"))
        getDataSetMaster().setString("branchid",
                                     sotrans.getDataSetMaster().getString("branchid"));
      DataRow datarow = new DataRow(getDataSetDetail(SOCONS));

      datarow.setString("sono", sono);
      datarow.setString(CONSNO, getDataSetMaster().getString(CONSNO));

      getDataSetDetail(SOCONS).addRow(datarow);
      alCtrlDel.add(sono);
      short lastconsdno = getDetail(CONSD).getShort_LastRow(CONSDNO);
      String itemid;
      BigDecimal qtyDue;
      BigDecimal qtyOrder;
      String unit;
      boolean isEmpty = false; //buat consd masih ada data?

      for (int i = 0; i < count; i++) {
        sotrans.getDataSetDetail().goToRow(i);

        itemid = sotrans.getDataSetDetail().getString("itemid");

        // The two branches convert in opposite directions. With split_qty set, the order quantity
        // is converted by getQtyZToQty1 and qtydelivered is subtracted as stored. Otherwise
        // qtydelivered is converted by getQty1ToQtyZ and subtracted from the order quantity as
        // stored.
        if (split_qty) {
          qtyOrder = ItemList.getInstance().getQtyZToQty1(itemid,
              sotrans.getDataSetDetail().getBigDecimal("qty"),
              sotrans.getDataSetDetail().getString("unit"));
          qtyDue = qtyOrder.subtract(sotrans.getDataSetDetail().getBigDecimal("qtydelivered"));
        }
        else {
          qtyOrder = sotrans.getDataSetDetail().getBigDecimal("qty");
          qtyDue = qtyOrder.subtract(ItemList.getInstance().getQty1ToQtyZ(itemid,
              sotrans.getDataSetDetail().getBigDecimal("qtydelivered"),
              sotrans.getDataSetDetail().getString("unit")));
        }
        unit = sotrans.getDataSetDetail().getString("unit");

        // Under split_qty the price is divided by the conversion factor of whichever of the item's
        // three units matches the order unit; for example, 120 with a conv2 of 12 gives 10.
        // Without split_qty the price is copied as is.
        if (split_qty) {
          if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
            listprice = sotrans.getDataSetDetail().getBigDecimal("listprice");
          }
          else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
            listprice = sotrans.getDataSetDetail().getBigDecimal("listprice").
                divide(ItemList.getInstance().getConv2(itemid),
                       mc);
          }
          else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
            listprice = sotrans.getDataSetDetail().getBigDecimal("listprice").
                divide(ItemList.getInstance().getConv3(itemid),
                       mc);
          }
        }
        else {
          listprice = sotrans.getDataSetDetail().getBigDecimal("listprice");
        }

        qtyexplode = ItemList.getInstance().getQtyExplode(itemid, qtyDue);
        // Each row of the explosion supplies its own itemid, qty, unit and price, and becomes a
        // separate consignment line.
        itemexp = tc.itemExplode(sotrans.getDataSetDetail(), "SALE", qtyDue,
                                 listprice, split_qty);

        for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
          itemexp.getDataSet().goToRow(j);
          itemid = itemexp.getString("itemid");

          getDetail(CONSD).New();
          getDataSetDetail(CONSD).setString("itemid", itemid);
          getDataSetDetail(CONSD).setBigDecimal("qtysellin", itemexp.getBigDecimal("qty"));

          getDataSetDetail(CONSD).setString("unit", itemexp.getString("unit"));
          getDataSetDetail(CONSD).setBigDecimal("listprice", itemexp.getBigDecimal("price"));
          getDataSetDetail(CONSD).setBigDecimal("baseprice", itemexp.getBigDecimal("price"));

          getDataSetDetail(CONSD).setString(CONSNO,
                                            getDataSetMaster().
                                            getString(CONSNO));
          // Every exploded row gets the next line number and keeps the source order number and
          // order line number in sono and sodno.
          getDataSetDetail(CONSD).setShort(CONSDNO, ++lastconsdno);
          getDataSetDetail(CONSD).setString("sono", sono);
          getDataSetDetail(CONSD).setShort("sodno",
                                           sotrans.getDataSetDetail().
                                           getShort("sodno"));
          getDataSetDetail(CONSD).setString("itemdesc", sotrans.getDataSetDetail().
              getString("itemdesc"));
          getDataSetDetail(CONSD).setString("whid", sotrans.getDataSetDetail().
                                            getString("whid"));
          getDataSetDetail(CONSD).setBigDecimal("qtyxsellin", sotrans.getDataSetDetail().
                                            getBigDecimal("qtyx"));
          if (!sotrans.getDataSetDetail().isNull("pid"))
            getDataSetDetail(CONSD).setString("pid",
                                              sotrans.getDataSetDetail().
                                              getString("pid"));

          getDataSetDetail(CONSD).setString("discexp",
                                            sotrans.getDataSetDetail().
                                            getString("discexp"));
          if (!sotrans.getDataSetDetail().isNull("TaxID"))
            getDataSetDetail(CONSD).setString("TaxID",
                                              sotrans.getDataSetDetail().
                                              getString("TaxID"));
          if (!sotrans.getDataSetDetail().isNull("sodnote"))
            getDataSetDetail(CONSD).setString("consdnote",
                                              sotrans.getDataSetDetail().
                                              getString("sodnote"));

          if (!sotrans.getDataSetDetail().isNull("deptid"))
            getDataSetDetail(CONSD).setString("deptid",
                                              sotrans.getDataSetDetail().
                                              getString("deptid"));
          if (!sotrans.getDataSetDetail().isNull("prjid"))
            getDataSetDetail(CONSD).setString("prjid",
                                              sotrans.getDataSetDetail().
                                              getString("prjid"));

          // The link records the number just given to this line, so one order line can produce
          // several links.
          al.add(new LinkSoAndCons(sono, lastconsdno));
        }
      }

      // Runs once after all lines are written, with the master's tax flags synced to consd first.
      consd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
      consd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
      consd.calcItemDisc();
      consd.calcItemTax();
    }
    catch (Exception e) {
      throw e;
    }
    finally {
      // Recalculates totals and restores events, the cursor and bypass, even when a validation or
      // copy error is rethrown.
      super.subTotalCalc(4, BLUtil.MC_FOUR, ROUND);
      super.calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
      super.calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
      super.totalCalc(4, BLUtil.MC_FOUR, ROUND);
      enableDataSetEvents(true);
      sotrans.enableDataSetEvents(true);
      getDataSetDetail(CONSD).goToRow(bookmark);
      setBypass(false);
    }
  }

  /**
   * Writes quantity, unit and price into the current line row, using the price as both listprice
   * and baseprice.
   */
  public void addItemExplode(BigDecimal qty, String unit, BigDecimal price) {
    getDataSetDetail(CONSD).setBigDecimal("qtysellin", qty);


    getDataSetDetail(CONSD).setString("unit",           unit);
    getDataSetDetail(CONSD).setBigDecimal("listprice", price);
    getDataSetDetail(CONSD).setBigDecimal("baseprice", price);

  }

  /**
   * Works out which imported document number no longer has a link row. It walks the current sono
   * values and alCtrlDel side by side up to the second-to-last entry, returns the first mismatch
   * and removes it from alCtrlDel. If no mismatch is found, it returns the entry after the last
   * one compared. With no link rows it returns the first entry. Example: alCtrlDel [A,B,C] and
   * rows [A,C] give B; rows [A,B] give C.
   */
  private String getDeletedID() {
    int rowNumImport = getDataSetDetail(SOCONS).getRowCount();
    String deletedID = null;
    int lastindex = 0;

    if (rowNumImport > 0) {
      try {
        for (int i = 0; i < rowNumImport; i++) {
          getDataSetDetail(SOCONS).goToRow(i);
          temp.add(getDataSetDetail(SOCONS).getString("sono"));
        }

        for (int i = 0; i < alCtrlDel.size() - 1; i++) {
          lastindex = i;
          if (temp.get(i).toString().equalsIgnoreCase(alCtrlDel.get(i).
              toString())) {
            continue;
          }
          else {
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
   * Both fisrate and excrate must be non-zero; if either is zero the localized
   * ex.excrateandfisratezero message is thrown.
   */
  public void validateData() throws Exception {
    //Cek fisrate
    if (getDataSetMaster().getBigDecimal("fisrate").compareTo(BigDecimal.ZERO) !=
        0
        && getDataSetMaster().getBigDecimal("excrate").compareTo(BigDecimal.ZERO) !=
        0) {
      //do nothing
    }
    else {
      throw new Exception(getResourcesBL("ex.excrateandfisratezero"));
    }
  }

  /**
   * Order matters. Rates are validated first, lines are renumbered by consdno, then consd is
   * flagged as saving for the base save. Any failure, including a validation error, is rethrown
   * through PKExceptionFactory with the detail text and the localized ex.pk message. The saving
   * flag is cleared in finally either way.
   */
  @Override
  public void Save() throws Exception {
    try {
      validateData();
      //renumber consd
      BLUtil.renumberDetail(this, CONSDNO);
      setSaving(true);
      super.Save();
    }
    catch (Exception ex) {
      throw PKExceptionFactory.INSTANCE.createException(BHelp.
          getExceptionDetail(ex),
          ex,
          getResourcesBL("ex.pk"));
    }
    finally {
      setSaving(false);
    }
  }

  /**
   * Picks the warehouse for a new line. It returns lastWHID when set. Otherwise it uses the local
   * WhID setting when this user's WhList reports a match for it, then the registry WHSALE under
   * the same test, and null when neither matches.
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
        getValueString(
        "WHSALE"))) {
      whid_default = Reg.getInstance().getValueString("WHSALE");
    }
    else {
      whid_default = null;
    }

    return whid_default;
  }

  /**
   * Term type "C" forces due days to 0. Any other type takes ARDueDays from the customer and
   * clears cashid, but only when the customer lookup returns a row.
   */
  protected void Term_Changed() {
    if (getDataSetMaster().getString("termtype").equalsIgnoreCase("C")) {
      getDataSetMaster().setShort("duedays", (short) 0);
    }
    else {
      setBPID_changed = BPList.getInstance().getSale_BPIDChanged(getMaster().
          getString("custid"));
      if (setBPID_changed != null) {
        getMaster().setShort("duedays", setBPID_changed.getShort("ARDueDays"));
        getDataSetMaster().setString("cashid", null);
      }
    }
  }

  /**
   * Refuses a record that is already memorized. The master flag and note are set only after the
   * stored-procedure helper succeeds, and any failure is wrapped in a MemorizedException with a
   * localized message.
   */
  public void memorized(String memorizedNote) throws MemorizedException {
    if (getDataSetMaster().getBoolean("ismemorized")) {
      throw new MemorizedException(getResourcesBL("ex.already.memorized"));
    }
    try {
      spMemorizedUtil.execute("cons", CONSNO, getDataSetMaster().getString(CONSNO), true, memorizedNote);
      getDataSetMaster().setBoolean("ismemorized", true);
      getDataSetMaster().setString("memorizednote", memorizedNote);
    } catch (Exception ex) {
      throw new MemorizedException(getResourcesBL("ex.memorized.failed"), ex);
    }
  }

  /**
   * Reverses memorized: it refuses a record that is not memorized and resets the flag and an empty
   * note only after the helper call succeeds.
   */
  public void unmemorized() throws MemorizedException {
    if (!getDataSetMaster().getBoolean("ismemorized")) {
      throw new MemorizedException(getResourcesBL("ex.not.memorized"));
    }
    try {
      spMemorizedUtil.execute("cons", CONSNO, getDataSetMaster().getString(CONSNO), false, "");
      getDataSetMaster().setBoolean("ismemorized", false);
      getDataSetMaster().setString("memorizednote", "");
    } catch (Exception ex) {
      throw new MemorizedException(getResourcesBL("ex.unmemorized.failed"), ex);
    }
  }

  public boolean isMemorized() {
    return getDataSetMaster().getBoolean("ismemorized");
  }

  /**
   * A draft record cannot be memorized.
   */
  public boolean isMemorizedEnabled() {
    return !getDataSetMaster().getBoolean("isdraft");
  }

  /**
   * A null list is ignored; references are imported in order and the first failure stops the rest.
   */
  public void importMemorized(ArrayList<String> memorizedRefs) throws MemorizedException {
    if (memorizedRefs != null) {
      for (String memorizedRef : memorizedRefs) {
        importMemorized(memorizedRef);
      }
    }
  }

  /**
   * Appends the lines of the memorized consignment after the last line, then recalculates the
   * totals.
   */
  public void importMemorized(String memorizedRef) throws MemorizedException {
    // A null reference is ignored without recalculation.
    if (memorizedRef == null) {
      return;
    }
    try {
      ConsD localConsD = new ConsD();
      // Loads the line rows stored under the memorized reference into a separate ConsD, so the
      // current lines are not reloaded.
      localConsD.LoadID(memorizedRef);
      setBypass(true);
      enableDataSetEvents(false);
      try {
        // Copies the rows to the end of the current lines, stamping this master's consno and
        // continuing the consdno numbering.
        MemorizedCopy.appendRows(localConsD.getDataSet(), getDataSetDetail(CONSD), CONSNO,
            getDataSetMaster().getString(CONSNO), CONSDNO);
      } finally {
        // Recalculates in the same order as the other imports, even when the copy fails.
        super.subTotalCalc(4, BLUtil.MC_FOUR, ROUND);
        super.calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
        super.calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
        super.totalCalc(4, BLUtil.MC_FOUR, ROUND);
        enableDataSetEvents(true);
        setBypass(false);
      }
    } catch (Exception ex) {
      // Wraps any failure, including a load failure, with an empty message and the cause attached.
      throw new MemorizedException("", ex);
    }
  }

  public String getLastWHID() {
    return lastWHID;
  }

  public void setLastWHID(String lastWHID) {
    this.lastWHID = lastWHID;
  }

  /**
   * Each lookup is keyed by this class, so the message bundles must hold entries for it.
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
   * The saving flag lives on consd; this object only forwards to it.
   */
  public void setSaving(boolean saving) {
    consd.setSaving(saving);
  }

  public boolean isSaving() {
    return consd.isSaving();
  }

  /**
   * Reads the master's current rates; consd reads them through the rate getter set in the
   * constructor.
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
   * On a link-row deletion, while deleteStatus is 0, it finds the removed document number with
   * getDeletedID and deletes the lines linked to it.
   */
  class SOConsAdapter implements DataChangeListener {
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {

    }

    public void dataChanged(DataChangeEvent dataChangeEvent) {
      if (dataChangeEvent.getID() == DataChangeEvent.ROW_DELETED && deleteStatus == 0) {
        saleD_Cancel_SO(getDeletedID());
      }
    }
  }

  /**
   * Row events are ignored while bypass is set, so the import methods can add many lines without
   * per-row work. A deleted line triggers a full totalCalc. An added line with no consno gets the
   * master's consno, a line number equal to its row position plus one (row index 4 gives 5), and a
   * warehouse chosen by mode.
   */
  class ConsDAdapter implements DataChangeListener, PropertyChangeListener {
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {

    }

    public void dataChanged(DataChangeEvent dataChangeEvent) {
      if (isBypass()) {
        return;
      }
      if (dataChangeEvent.getID() == DataChangeEvent.ROW_DELETED) {
        totalCalc();
      }
      else if ( (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) &&
               getDataSetDetail().isNull(CONSNO)) {
        getDetail().setString(CONSNO, getMaster().getString(CONSNO));
        getDetail().setShort(CONSDNO,
                             (short) (getDataSetDetail().getRow() + 1));
        if (mode == MODE_CONS) {
          getDetail().setString("whid", getWHID());
        }
        else if (mode == MODE_CANVAS) {
          getDetail().setString("whid",
                                Canvas.getInstance().getWhID(
              getDataSetMaster().getString("canvasid")));
        }
      }
    }

    /**
     * Edits to subtotal, qty, list price, unit, item or discount expression run a full totalCalc.
     * Tax and base amount changes pass their old and new values to the matching master
     * calculation, resetmaster recalculates the master data, and a tax id change recalculates the
     * master tax total.
     */
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
      String propertyName = propertyChangeEvent.getPropertyName();

      if ("subtotal".equalsIgnoreCase(propertyName) ||
          "qty".equalsIgnoreCase(propertyName) ||
          "listprice".equalsIgnoreCase(propertyName) ||
          "unit".equalsIgnoreCase(propertyName) ||
          "itemid".equalsIgnoreCase(propertyName) ||
          "discexp".equalsIgnoreCase(propertyName)) {
        totalCalc();
      }
      else if ("taxamt".equalsIgnoreCase(propertyName)) {
        calcMasterTaxamt( (BigDecimal) propertyChangeEvent.getOldValue(),
                         (BigDecimal) propertyChangeEvent.getNewValue());
      }
      else if ("subtotal".equalsIgnoreCase(propertyName)) {
        calcMasterSubtotal( (BigDecimal) propertyChangeEvent.getOldValue(),
                           (BigDecimal) propertyChangeEvent.getNewValue());
      }
      else if ("resetmaster".equalsIgnoreCase(propertyName)) {
        recalcMasterData();
      }
      else if ("basftotaltaxamt".equalsIgnoreCase(propertyName)) {
        calcMasterBaseFTaxamt( (BigDecimal) propertyChangeEvent.getOldValue(),
                              (BigDecimal) propertyChangeEvent.getNewValue());
      }
      else if ("basetotaltaxamt".equalsIgnoreCase(propertyName)) {
        calcMasterBaseTaxamt( (BigDecimal) propertyChangeEvent.getOldValue(),
                             (BigDecimal) propertyChangeEvent.getNewValue());
      }
      else if ("basesubtotal".equalsIgnoreCase(propertyName)) {
        calcMasterBaseSubtotal( (BigDecimal) propertyChangeEvent.getOldValue(),
                               (BigDecimal) propertyChangeEvent.getNewValue());
      }
      else if ("taxid".equalsIgnoreCase(propertyName)) {
        recalcMasterTaxTotal();
      }
    }

  }

  /**
   * A master discount change reapplies both discount levels and recalculates all line tax. A
   * taxinc change syncs consd and, only when discamt is non-zero, resets tax and reapplies the
   * discounts. Currency and rate changes run a full totalCalc. Customer, canvas, cash and term
   * changes go to their own handlers.
   */
  class ConsAdapter implements PropertyChangeListener {
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
      String propertyName = propertyChangeEvent.getPropertyName();
      if ("discexp".equalsIgnoreCase(propertyName)) {
        calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
        calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
        consd.recalcAllTax();
      }
      else if ("custid".equalsIgnoreCase(propertyName)) {
        CustID_Changed();
      }
      else if ("istaxed".equalsIgnoreCase(propertyName)) {
        consd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
      }
      else if ("taxinc".equalsIgnoreCase(propertyName)) {
        consd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
        if (getDataSetMaster().getBigDecimal("discamt").compareTo(BigDecimal.
            ZERO) != 0) {
          consd.resetAllTax();
          calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
          calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
        }
      }
      else if ("resettax".equalsIgnoreCase(propertyName)) {
        consd.resetAllTax();
      }
      else if ("canvasid".equalsIgnoreCase(propertyName)) {
        CanvasID_Changed();
      }
      else if ("cashid".equalsIgnoreCase(propertyName)) {
        if (Cash.getInstance().getAccNo(getDataSetMaster().getString("cashid")) !=
            null &&
            Cash.getInstance().getAccNo(getDataSetMaster().getString("cashid")).
            length() > 0) {
          getMaster().setString("acccash",
                                Cash.getInstance().getAccNo(
              getDataSetMaster().
              getString("cashid")));
        }
      }
      else if ("termtype".equalsIgnoreCase(propertyName)) {
        Term_Changed();
      }
      else if ("freight".equalsIgnoreCase(propertyName)) {
      }
      else if ( ("crcid".equalsIgnoreCase(propertyName)) ||
               ("excrate".equalsIgnoreCase(propertyName)) ||
               ("fisrate".equalsIgnoreCase(propertyName))) {
        totalCalc();
      }
    }
  }
}
