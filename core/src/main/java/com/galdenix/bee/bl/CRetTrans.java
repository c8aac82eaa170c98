/*
 * Manages a return transaction with a CRet master row and CRetD detail lines, loaded, defaulted,
 * validated and saved through the BTrans base class. initCRet wires DNAdapter to master field
 * changes and DNDAdapter to detail row and field changes, and these drive totalCalc or incremental
 * master total updates. Lines come from manual entry, from importFromCons (which explodes the
 * remaining quantity of each consignment row), or from addBulkPID and addConsPID. Bulk insertions
 * turn off dataset events and set bypass, fill and calculate each line directly, then recalculate
 * totals once in a finally block. The link lists al and alSale map a source document number to a
 * cretdno, so the cancel methods can delete those lines and renumber the rest.
 */
package com.galdenix.bee.bl;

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

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;

import org.slf4j.LoggerFactory;

/**
 * The transaction also serves as the CurrencyRateGetter for its own detail (initCRet passes this
 * to cretd.setRateGetter), supplying the master's excrate and fisrate to line calculations.
 */
public class CRetTrans extends BTrans implements CurrencyRateGetter {
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(CRetTrans.class);
    short cretdno = 0;
    /**
     * Master and detail objects registered in initCRet; cretd's calcItem methods are also called
     * directly during bulk insertion, when events are off.
     */
    CRet cret = new CRet();
    CRetD cretd = new CRetD();
    LocaleInstance l = LocaleInstance.getInstance();
    public final static String CRETTYPE = "CRET";
    /**
     * Holds the customer row returned by getSale_BPIDChanged; when it is null, CustID_Changed
     * copies nothing from the customer.
     */
    DataRow setBPID_changed = null;
    DNAdapter dnAdapter = new DNAdapter();
    DNDAdapter dndAdapter = new DNDAdapter();
    /**
     * Links from a source number to a detail cretdno; importFromCons adds LinkConsAndCRet entries,
     * and the renumbering methods rewrite the dno values when lines shift.
     */
    ArrayList al = new ArrayList();
    /**
     * LinkSaleAndCRet entries, searched by pretD_Cancel_Sale and kept in step with renumbering by
     * setCRetDNOCRet.
     */
    ArrayList alSale = new ArrayList();
    /**
     * getDeletedID compares this list with the current preqno values of detail 1, collected into
     * temp, to find which number disappeared.
     */
    ArrayList alCtrlDel = new ArrayList();
    ArrayList temp = new ArrayList();
    /**
     * Read once from the registry when the class loads, and passed as the rounding argument to
     * every base-class calculation, together with scale 4 and BLUtil.MC_FOUR.
     */
    final static int ROUND = Reg.getInstance().getValueInt("ROUND");
    BigDecimal totalnett = BigDecimal.ZERO;
    BigDecimal disc2amt = BigDecimal.ZERO;
    /**
     * Used only by importFromCons to expand a consignment row into one or more return lines.
     */
    TransactionCalculator tc = new TransactionCalculator();
    /**
     * When true, importFromCons converts the consignment quantity to unit 1 and divides the list
     * price by the unit's conversion factor.
     */
    boolean split_qty = Reg.getInstance().getValueBoolean("SPLIT_UNIT_PURC");
    /**
     * Security object checked for the UNLOCK right in checkIsLocked; it stays null until setOBJID
     * is called.
     */
    private String OBJID;
    /**
     * Only STATE_EDIT is tested, by checkIsLocked; the value comes from setState.
     */
    private BdbState state = new BdbState();
    /**
     * When true, a customer change forces istaxed and taxinc to true instead of taking the
     * customer's sale tax flags; setAlwaysTaxed also mirrors it into the _xt column.
     */
    public boolean alwaysTaxed = false;

    /**
     * Zero lets DeliCRetAdapter cancel linked lines when a row is deleted; any other value
     * suppresses that cascade.
     */
    private int statusDelete = 0;
    /**
     * Preferred warehouse for new lines; when it is null or empty, getWHID falls back to local
     * settings and the registry.
     */
    private String lastWHID;
    /**
     * Captured when the object is constructed and used to scope the WhList warehouse checks in
     * getWHID.
     */
    private String usrid = SecMgr.getSecMgr().getUserID();

 /**
  * These three are cleared to null by New.
  */
 String lastCrcID;
 String lastBranchID;
  String lastBPID;
  /**
   * Customer of the last successful Save, used as the default custid on New; when it is empty,
   * getLastCust returns the registry's CUST_DEFAULT.
   */
  private String lastCust = "";


    /**
     * Reacts to changes of the master fields registered in initCRet and keeps the detail lines and
     * totals consistent with them.
     */
    class DNAdapter implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            String propName = propertyChangeEvent.getPropertyName();
            // The master discount is computed first, then the detail-level second discount, and
            // only then is every line's tax recalculated.
            if ("discexp".equalsIgnoreCase(propName)) {
                calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
                calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
                cretd.recalcAllTax();
            } else if ("custid".equalsIgnoreCase(propName)) {
                CustID_Changed();
            } else if ("istaxed".equalsIgnoreCase(propName)) {
                cretd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
            } else if ("taxinc".equalsIgnoreCase(propName)) {
                cretd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
                if (getDataSetMaster().getBigDecimal("discamt").
                    compareTo(BigDecimal.ZERO) != 0) {
                    cretd.resetAllTax(true);
                    calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
                    calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
                }
            } else if ("resettax".equalsIgnoreCase(propName)) {
                cretd.resetAllTax(true);
            } else if ("canvasid".equalsIgnoreCase(propName)) {
                CanvasID_Changed();
            } else if ("cashid".equalsIgnoreCase(propName)) {
                if (Cash.getInstance().getAccNo(getDataSetMaster().getString("cashid")) != null &&
                    Cash.getInstance().getAccNo(getDataSetMaster().getString("cashid")).length() > 0) {
                    getMaster().setString("acccash",
                                          Cash.getInstance().getAccNo(getDataSetMaster().
                        getString("cashid")));
                }

            } else if ("freight".equalsIgnoreCase(propName)) {

            } else if ("crcid".equalsIgnoreCase(propName) || "excrate".equalsIgnoreCase(propName) ||
                       "fisrate".equalsIgnoreCase(propName)) {
                totalCalc();

            }

        }
    }

    /**
     * Throws the localized ex.canvasid message when canvasid is null or empty; otherwise it
     * returns without changes.
     */
    public void validateCanvas() throws Exception {
        if ( (getDataSetMaster().isNull("canvasid") || getDataSetMaster().getString("canvasid").length() == 0) ) {
            throw new Exception(this.getResourcesBL("ex.canvasid"));
        }

    }

  /**
   * Copies the company profile from the current row of the Cmp dataset into the master's print
   * fields; the city id is resolved to a city name through City.
   */
  public void initPrint(){
    DataSet drcmp = Cmp.getInstance().
        getDataSet();
    getDataSetMaster().setString("cmpname",drcmp.getString("cmpname"));
    getDataSetMaster().setString("cmpownername",drcmp.getString("ownername"));
    getDataSetMaster().setString("cmpaddr",drcmp.getString("cmpaddr"));
    getDataSetMaster().setString("cmpphone",drcmp.getString("phone"));
    getDataSetMaster().setString("cmpcity", City.getInstance().getCityName(drcmp.getString("cityid")));
    getDataSetMaster().setString("cmptaxregno",drcmp.getString("taxregno"));
    getDataSetMaster().setString("cmpvatregno",drcmp.getString("vatregno"));
    getDataSetMaster().setDate("cmpvatregdate",drcmp.getDate("vatregdate"));
    getDataSetMaster().setString("formserno",drcmp.getString("formserno"));
  }

    /**
     * Reloads excrate and fisrate from Crc for the master's currency; when crcid is null, the
     * existing rates are kept.
     */
    protected void Crc_Changed() {
        if (!getDataSetMaster().isNull("crcid")) {
            getDataSetMaster().setBigDecimal("excrate", com.galdenix.bee.bl.Crc.getInstance().getExcRate(getDataSetMaster().getString("crcid")));
            getDataSetMaster().setBigDecimal("fisrate", com.galdenix.bee.bl.Crc.getInstance().getFisRate(getDataSetMaster().getString("crcid")));

        }        
    }

    /**
     * Looks up the customer, sets its currency and refreshes the rates, then copies the sales rep,
     * tax id and tax flags when they are present, and passes the flags to the detail.
     */
    protected void CustID_Changed() {
        setBPID_changed = BPList.getInstance().getSale_BPIDChanged(getMaster().
            getString("custid"));
        if (setBPID_changed != null) {
            //AMBIL DATA CRCID BP
            getMaster().setString("crcid",
                                  BPAccList.getInstance().getCrcID(getMaster().
                getString("custid")));
            // Called explicitly so that the rates match the currency just taken from the
            // customer's account.
            Crc_Changed();
            if (!setBPID_changed.isNull("SRepID")) {
                getDataSetMaster().setString("srepid",
                                             setBPID_changed.getString
                                             ("SRepID"));
            }
            if (!setBPID_changed.isNull("SaleTaxID")) {
                getDataSetMaster().setString("taxid",
                                             setBPID_changed.getString("SaleTaxID"));
            }
            // Without alwaysTaxed, the customer's SaleIsTaxed and SaleTaxInc decide the flags;
            // with it, both are true whatever the customer row says.
            if (!alwaysTaxed) {
                getDataSetMaster().setBoolean("istaxed",
                                              setBPID_changed.getBoolean("SaleIsTaxed"));
                getDataSetMaster().setBoolean("taxinc",
                                              setBPID_changed.getBoolean("SaleTaxInc"));
            }
            else {
                getDataSetMaster().setBoolean("istaxed", true);
                getDataSetMaster().setBoolean("taxinc", true);
            }
            cretd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
            cretd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));

        }
        // This runs even when no customer row was found, so alwaysTaxed still forces both flags
        // for an unknown customer id.
        if (alwaysTaxed) {
            getDataSetMaster().setBoolean("istaxed", true);
            getDataSetMaster().setBoolean("taxinc", true);
        }

    }

    /**
     * Every detail line gets the warehouse that Canvas associates with the selected canvas id.
     */
    protected void CanvasID_Changed() {
        ( (CRetD) getDetail()).setWhID_All(Canvas.getInstance().getWhID(
            getDataSetMaster().getString("canvasid")));
    }

    /**
     * Keeps the field and the master's _xt column in step; New_SetDefaultValues copies the field
     * into _xt again for each new record.
     */
    public void setAlwaysTaxed(boolean b) {
        alwaysTaxed = b;
        getDataSetMaster().setBoolean("_xt", b);
    }

    public void setStatusDelete(int statusDelete) {
        this.statusDelete = statusDelete;
    }

    /**
     * Stamps the updater and time, renumbers the details, saves through the base class and
     * remembers the customer; any failure is rethrown through PKExceptionFactory with the
     * exception detail and the ex.pk message.
     */
    public void Save() throws Exception {
        try {
            getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
            getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
            // Renumbering runs before super.Save, so the cretdno values written are the ones
            // renumberDetail produces.
            BLUtil.renumberDetail(this, "cretdno");
            super.Save();
            // Reached only when super.Save returns normally, so a failed save does not change the
            // default customer for the next New.
            setLastCust(getDataSetMaster().getString("custid"));
        }
        catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(BHelp.
                getExceptionDetail(ex),
                ex,
                getResourcesBL("ex.pk"));
        }
    }

    /**
     * Returns false only when isLocked is true, the state is edit, and the user lacks UNLOCK on
     * OBJID. A null isLocked counts as unlocked.
     */
    public boolean checkIsLocked() {
        boolean status = true;

        if (getDataSetMaster().isNull("isLocked")) {
            status = true;
        }
        else {
            if (getDataSetMaster().getBoolean("isLocked")) {
                // A locked record outside the edit state falls through with status still true.
                if (state.getState() == BdbState.STATE_EDIT) {
                    if (SecMgr.getSecMgr().getAuth(OBJID, "UNLOCK")) {

                        status = true;
                    }
                    else {
                        status = false;
                    }

                }
            }
            else {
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

    /**
     * Fills a new master row: cretno is set to the literal AUTO, termtype to R, audit fields to
     * the current user and time, custid to getLastCust, perid to the active period, and the
     * freight and discount accounts to the Defa values.
     */
    public void New_SetDefaultValues(){
      getDataSetMaster().setString("cretno", "AUTO");

      getDataSetMaster().setDate("cretdate",
                                 BHelp.getCurrentDate_SQL());
      // With R, the cash id is not required; validate_CRet demands a non-empty cashid only when
      // termtype is C.
      getDataSetMaster().setString("termtype",  "R");
      getDataSetMaster().setString("crtby",
                                   SecMgr.getSecMgr().getUserID());
      getDataSetMaster().setString("updby",
                                   SecMgr.getSecMgr().getUserID());
      getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
      getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
      getDataSetMaster().setString("custid",  getLastCust());
      getDataSetMaster().setBoolean("_xt", alwaysTaxed);
      getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());
    //set paramter against defa value
      getDataSetMaster().setString("accfreight",
                                   Defa.getInstance().getValue("SALEFREIGHT"));
      getDataSetMaster().setString("accsdisc",
                                   Defa.getInstance().getValue("SALEDISC"));
    }

    /**
     * The base New runs first so the defaults are written into the newly created master row.
     */
    public void New() {
        super.New();
        New_SetDefaultValues();
        lastCrcID=null;
        lastBranchID=null;
        lastBPID=null;

    }

    /**
     * After loading, the stored tax flags are pushed to the detail so recalculations of loaded
     * lines use the record's own settings.
     */
    public void LoadID(String id) throws Exception {
        super.LoadID(id);

        cretd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
        cretd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));

    }

    /**
     * Runs master discount, detail second discount, subtotal and total in that order, each with
     * scale 4, MC_FOUR and ROUND, so every step works on the values the previous step produced.
     */
    protected void totalCalc() {
        super.calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
        super.calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
        super.subTotalCalc(4, BLUtil.MC_FOUR, ROUND);
        super.totalCalc(4, BLUtil.MC_FOUR, ROUND);
    }

    /**
     * Appends the still-open quantity of every row of consignment ConsNo as return lines, after
     * checking that the consignment has the same customer (case-insensitive) and is active, and
     * copies its tax, currency, terms, cash and canvas data to the master.
     */
    public void importFromCons(String ConsNo) throws Exception {
        ItemExplode itemexp = null;
        java.math.BigDecimal listprice = null;
        ConsTrans cons = new ConsTrans();
        MathContext mc = BLUtil.MC_FOUR;
        cons.LoadID(ConsNo);

        if (!cons.getDataSetMaster().getString("custid").equalsIgnoreCase(getDataSetMaster().
            getString("custid"))) {
            throw new Exception(getResourcesBL("ex.custidnotsame"));
        }

        if (!cons.getDataSetMaster().getBoolean("active")) {
            throw new Exception(String.format(getResourcesBL("ex.inactive")
                                              , ConsNo));
        }

        // The cursor position is saved so the finally block can restore it after the loop has
        // moved the detail around.
        int bookmark = getDataSetDetail(0).getRow();
        // With bypass set and detail events off, the DNDAdapter does not recalculate for every
        // inserted row; totals are computed once in finally.
        setBypass(true);
        getDataSetDetail(0).enableDataSetEvents(false);
        int count = cons.getDataSetDetail().rowCount();
        try {
            // An empty consignment changes no master fields and adds no lines; only the finally
            // recalculation runs.
            if (count != 0) {
                getDataSetMaster().setBoolean("istaxed",
                                              cons.getDataSetMaster().
                                              getBoolean("istaxed"));
                getDataSetMaster().setBoolean("taxinc",
                                              cons.getDataSetMaster().
                                              getBoolean("taxinc"));
                //get crcinfo from the consignment
                if (!cons.getDataSetMaster().isNull("crcid")) {
                    getDataSetMaster().setString("crcid",
                                                 cons.getDataSetMaster().getString("crcid"));
                }
                if (!cons.getDataSetMaster().isNull("excrate")) {
                    getDataSetMaster().setBigDecimal("excrate",
                                                     cons.getDataSetMaster().
                                                     getBigDecimal("excrate"));
                }
                if (!cons.getDataSetMaster().isNull("fisrate")) {
                    getDataSetMaster().setBigDecimal("fisrate",
                                                     cons.getDataSetMaster().
                                                     getBigDecimal("fisrate"));
                }
                // duedays is copied only when the consignment value is positive, so zero keeps the
                // current value.
                if (cons.getDataSetMaster().getShort("duedays") > 0) {
                    getDataSetMaster().setShort("duedays",
                                                cons.getDataSetMaster().
                                                getShort("duedays"));
                }
                if (!cons.getDataSetMaster().isNull("cashid") &&
                    cons.getDataSetMaster().getString("cashid").length() > 0) {
                    getDataSetMaster().setString("cashid",
                                                 cons.getDataSetMaster().getString("cashid"));
                }
                if (!cons.getDataSetMaster().isNull("canvasid") &&
                    cons.getDataSetMaster().getString("canvasid").length() > 0) {
                    getDataSetMaster().setString("canvasid",
                                                 cons.getDataSetMaster().getString("canvasid"));
                }
                cons.getDataSetDetail().first();
                // New lines are numbered after the highest existing cretdno, so lines already on
                // the return keep their numbers.
                short lastcretdno = getDetail().getShort_LastRow("cretdno");
                for (int i = 0; i < count; i++) {
                    cons.getDataSetDetail().goToRow(i);
                    String itemid = cons.getDataSetDetail().getString("itemid");
                    java.math.BigDecimal QtySellin;
                    // With split_qty, the sell-in quantity is converted to unit 1 so that it can
                    // be combined with the other quantities.
                    if (split_qty) {
                        QtySellin = (ItemList.getInstance().getQtyZToQty1(itemid,
                            cons.getDataSetDetail().getBigDecimal("qtysellin"),
                            cons.getDataSetDetail().
                            getString("unit")));
                    }
                    else {
                        QtySellin = (cons.getDataSetDetail().
                                     getBigDecimal("qtysellin"));
                    }
                    java.math.BigDecimal QtySellout = cons.getDataSetDetail().
                        getBigDecimal("qtysellout");
                    java.math.BigDecimal Qtycret = cons.getDataSetDetail().
                        getBigDecimal("qtycret");
                    // Remaining quantity is sell-in minus sell-out minus already returned; for
                    // example 10 in, 6 sold and 1 returned gives 3 to return.
                    java.math.BigDecimal Qty = QtySellin.subtract(QtySellout).
                        subtract(Qtycret);

                    String unit = cons.getDataSetDetail().getString("unit");
                    // The price is brought to a per-unit-1 basis: unit 1 keeps the list price,
                    // unit 2 divides by conv2 and unit 3 by conv3, so 120 per unit 2 with conv2 of
                    // 12 becomes 10.
                    if (split_qty) {
                        if (unit.equalsIgnoreCase(ItemList.getInstance().
                            getUnit1(itemid))) {
                            listprice = cons.getDataSetDetail().
                                getBigDecimal("listprice");
                        }
                        else if (unit.equalsIgnoreCase(ItemList.getInstance().
                            getUnit2(
                            itemid))) {
                            listprice = cons.getDataSetDetail().
                                getBigDecimal(
                                "listprice")
                                .divide(ItemList.getInstance().getConv2(itemid),
                                        mc);
                        }
                        else if (unit.equalsIgnoreCase(ItemList.getInstance().
                            getUnit3(
                            itemid))) {
                            listprice = cons.getDataSetDetail().
                                getBigDecimal(
                                "listprice")
                                .divide(ItemList.getInstance().getConv3(itemid),
                                        mc);
                        }
                    }
                    else {
                        listprice = cons.getDataSetDetail().
                            getBigDecimal("listprice");
                    }
                    // The explode result may hold several rows for one consignment row, and each
                    // of them becomes its own return line.
                    itemexp = tc.itemExplode(cons.getDataSetDetail(), CRETTYPE,
                                             Qty, listprice, split_qty);

                    for (int j = 0; j < itemexp.getDataSet().getRowCount();
                         j++) {
                        itemexp.getDataSet().goToRow(j);
                        itemid = itemexp.getString("itemid");

                        getDetail(0).New();

                        getDataSetDetail().setString("itemid", itemid);
                        getDataSetDetail().setBigDecimal("qty",
                                                         itemexp.getBigDecimal(
                                "qty"));
                        getDataSetDetail().setString("unit",
                                                     itemexp.getString(
                                "unit"));
                        getDataSetDetail().setBigDecimal("listprice",
                                itemexp.getBigDecimal("price"));
                        getDataSetDetail().setBigDecimal("baseprice",
                                itemexp.getBigDecimal("price"));
                        getDataSetDetail(0).setShort("cretdno",
                                ++lastcretdno);
                        getDataSetDetail(0).setString("cretno",
                                getDataSetMaster().getString("cretno"));
                        getDataSetDetail(0).setString("consno", ConsNo);
                        getDataSetDetail(0).setShort("consdno",
                                cons.getDataSetDetail().getShort("consdno"));
                        getDataSetDetail(0).setString("itemdesc",
                                cons.getDataSetDetail().getString("itemdesc"));
                        getDataSetDetail(0).setString("pid",
                                cons.getDataSetDetail().getString("pid"));
                        getDataSetDetail(0).setString("whid",
                                cons.getDataSetDetail().getString("whid"));
                        getDataSetDetail(0).setString("discexp",
                                cons.getDataSetDetail().getString("discexp"));
                        // The discount amount is evaluated from the consignment's own list price
                        // and discount expression; an empty expression gives a zero discount.
                        if (cons.getDataSetDetail().getString("discexp").
                            length() > 0) {
                            getDataSetDetail(0).setBigDecimal("discamt",
                                    BHelp.
                                    EvalDiscExp(cons.getDataSetDetail().
                                                getBigDecimal("listprice"),
                                                cons.getDataSetDetail().
                                                getString("discexp")));
                        }
                        else {
                            getDataSetDetail(0).setBigDecimal("discamt",
                                    BigDecimal.ZERO);
                        }

                        // TaxID, deptid and prjid are copied only when the consignment row has
                        // them, leaving the new line's defaults otherwise.
                        if (!cons.getDataSetDetail().isNull("TaxID")) {
                            getDataSetDetail(0).setString("TaxID",
                                    cons.getDataSetDetail().getString("TaxID"));
                        }
                        if (!cons.getDataSetDetail().isNull("deptid")) {
                            getDataSetDetail(0).setString("deptid",
                                    cons.getDataSetDetail().getString("deptid"));
                        }
                        if (!cons.getDataSetDetail().isNull("prjid")) {
                            getDataSetDetail(0).setString("prjid",
                                    cons.getDataSetDetail().getString("prjid"));
                        }
                        // The link uses the lastcretdno just assigned, so cretD_Cancel_Cons
                        // matches rows by that number.
                        al.add(new LinkConsAndCRet(ConsNo,
                                lastcretdno));
                        // Because events are off, each line's discount, base price, tax and
                        // subtotal are calculated here directly, in that order.
                        cretd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
                        cretd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
                        cretd.calcItemDisc();
                        cretd.calcItemBaseprice();
                        cretd.calcItemTax();
                        cretd.calcItemSubtotal();
                    }
                }
            }
        }
        finally {
            // The finally block always recalculates, rebuilds the master data, re-enables events,
            // restores the cursor and clears bypass, then recalculates again now that bypass is
            // off, even if an exception was thrown.
            totalCalc();
            this.recalcMasterData();
            getDataSetDetail(0).enableDataSetEvents(true);
            getDataSetDetail(0).goToRow(bookmark);
            setBypass(false);
            totalCalc();
        }
    }

    /**
     * Writes quantity, unit and price into the current detail row without triggering any
     * calculation itself.
     */
    public void addItemExplode(BigDecimal qty, String unit, BigDecimal price) {
        getDataSetDetail(0).setBigDecimal("qty", qty);
        getDataSetDetail(0).setString("unit", unit);
        getDataSetDetail(0).setBigDecimal("listprice", price);

    }

    /**
     * Removes every link for consno and its line; after each removal the method restarts itself
     * from the beginning because list indexes and cretdno values have shifted, and each level runs
     * totalCalc on the way out.
     */
    public void cretD_Cancel_Cons(String consno) {

        for (int i = 0; i < al.size(); i++) {
            LinkConsAndCRet lcas = (LinkConsAndCRet) al.get(i);
            if (lcas.no.equalsIgnoreCase(consno)) {
                al.remove(i);
                deleteConsDetailByCRetdNo(lcas.dno);
                cretD_Cancel_Cons(consno);
            }
        }
        totalCalc();

    }

    /**
     * Walks the detail from the first row, deletes the first row with the given number, and
     * renumbers the rest.
     */
    private void deleteConsDetailByCRetdNo(short cretdno) {
        getDataSetDetail(0).first();
        for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {

            if (getDataSetDetail(0).getShort("cretdno") == cretdno) {
                getDataSetDetail(0).deleteRow();
                setCons_CRetDNO();
                break;
            }
            getDataSetDetail(0).next();
        }
    }

    /**
     * Sets each row's cretdno to its 1-based position and rewrites links that pointed to the old
     * number; rows 1, 2 and 4 become 1, 2 and 3, and a link to 4 becomes 3.
     */
    private void setCons_CRetDNO() {
        getDataSetDetail(0).first();
        for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
            short old = getDataSetDetail(0).getShort("cretdno");
            getDataSetDetail(0).setShort("cretdno",
                                         (short) (getDataSetDetail(0).getRow() +
                                                  1));
            short newNo = getDataSetDetail().getShort("cretdno");
            for (int j = 0; j < al.size(); j++) {
                LinkConsAndCRet lcas = (LinkConsAndCRet) al.get(j);
                if (lcas.dno == old) {
                    lcas.dno = newNo;
                    al.set(j, lcas);
                }
            }
            getDataSetDetail().next();
        }

    }


    /**
     * Same cascade as cretD_Cancel_Cons, but reads the entries of al as LinkDeliAndCRet and
     * matches them against a delivery number.
     */
    public void cretD_Cancel_Deli(String delino) {
        for (int i = 0; i < al.size(); i++) {
            LinkDeliAndCRet ldas = (LinkDeliAndCRet) al.get(i);
            if (ldas.no.equalsIgnoreCase(delino)) {
                al.remove(i);
                deleteCRetDetailByCRetdNo(ldas.dno);
                cretD_Cancel_Deli(delino);
            }
        }
        totalCalc();
    }

    /**
     * Deletes the first row whose cretdno matches and renumbers through setDeli_CRetDNO.
     */
    private void deleteCRetDetailByCRetdNo(short cretdno) {
        getDataSetDetail(0).first();
        for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
            if (getDataSetDetail(0).getShort("cretdno") == cretdno) {
                getDataSetDetail(0).deleteRow();
                setDeli_CRetDNO();
                break;
            }
            getDataSetDetail(0).next();
        }
    }

    /**
     * Renumbers rows to their positions and moves LinkDeliAndCRet links from each old number to
     * the new one.
     */
    private void setDeli_CRetDNO() {
        getDataSetDetail(0).first();
        for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
            short old = getDataSetDetail(0).getShort("cretdno");
            getDataSetDetail(0).setShort("cretdno",
                                         (short) (getDataSetDetail(0).getRow() +
                                                  1));
            short newNo = getDataSetDetail().getShort("cretdno");
            for (int j = 0; j < al.size(); j++) {
                LinkDeliAndCRet ldas = (LinkDeliAndCRet) al.get(j);
                if (ldas.dno == old) {
                    ldas.dno = newNo;
                    al.set(j, ldas);
                }
            }
            getDataSetDetail().next();
        }
    }


    /**
     * Listens to detail row additions and deletions and to the detail property changes registered
     * in initCRet, and either reruns the full calculation or adjusts master totals by the old and
     * new values.
     */
    class DNDAdapter implements DataChangeListener, PropertyChangeListener {

        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // A deleted line changes the totals, so everything is recalculated.
            if (dataChangeEvent.getID() == DataChangeEvent.ROW_DELETED) {
                totalCalc();
            }
            // A row added with no cretdno (for example by manual entry) gets the master's cretno,
            // a number equal to the row count (3 for the third row) and the default warehouse;
            // bulk inserts number their rows themselves with events off.
            if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED &&
                getDataSetDetail(0).isNull("cretdno")) {
                getDetail().setString("cretno",
                                      getMaster().getString("cretno"));
                getDetail().setShort("cretdno",
                                     (short) getDataSetDetail(0).getRowCount());
                getDetail().setString("whid", getWHID());
            }

        }

        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            String propName = propertyChangeEvent.getPropertyName();
            if ("subtotal".equalsIgnoreCase(propName) ||
                "qty".equalsIgnoreCase(propName) ||
                "listprice".equalsIgnoreCase(propName) ||
                "unit".equalsIgnoreCase(propName) ||
                "itemid".equalsIgnoreCase(propName) ||
                "discexp".equalsIgnoreCase(propName)) {
                totalCalc();
            }
            else if ("taxamt".equalsIgnoreCase(propName)) {
                calcMasterTaxamt( (BigDecimal) propertyChangeEvent.getOldValue(),
                                 (BigDecimal) propertyChangeEvent.getNewValue());
            }
            else if ("subtotal".equalsIgnoreCase(propName)) {
                calcMasterSubtotal( (BigDecimal) propertyChangeEvent.
                                   getOldValue(),
                                   (BigDecimal) propertyChangeEvent.getNewValue());
            }
            else if ("resetmaster".equalsIgnoreCase(propName)) {
                recalcMasterData();
            }
            else if ("basftotaltaxamt".equalsIgnoreCase(propName)) {
                calcMasterBaseFTaxamt( (BigDecimal) propertyChangeEvent.getOldValue(),
                                      (BigDecimal) propertyChangeEvent.getNewValue());
            }
            else if ("basetotaltaxamt".equalsIgnoreCase(propName)) {
                calcMasterBaseTaxamt( (BigDecimal) propertyChangeEvent.getOldValue(),
                                     (BigDecimal) propertyChangeEvent.getNewValue());
            }
            else if ("basesubtotal".equalsIgnoreCase(propName)) {
                calcMasterBaseSubtotal( (BigDecimal) propertyChangeEvent.getOldValue(),
                                       (BigDecimal) propertyChangeEvent.getNewValue());
            }
            else if ("taxid".equalsIgnoreCase(propName)) {
                recalcMasterTaxTotal();
            }
        }
    }


    public void clearAll() {
        this.emptyAllRows();

    }

    /**
     * Adds one detail line per row of pid; null or empty input returns before any state changes.
     * When the current line holds a PID-tracked item without a PID, that line is deleted first.
     * Each new line is numbered after the last one, calculated directly and posted, and totals are
     * computed once at the end.
     */
    public void addBulkPID(Pid pid) throws Exception {
        if (pid == null || pid.getDataSet().getRowCount() < 1) {
            return;
        }
        setBypass(true);
        int bookmark = getDataSetDetail().getRow();
        enableDataSetEvents(false);

        try {
            if (pid != null && pid.getDataSet().getRowCount() > 0) {
                String itemid = getDataSetDetail().getString("itemid");
                String jtable_pid = getDataSetDetail().getString("pid");
                if (ItemList.getInstance().isItemValid(itemid) &&
                    ItemList.getInstance().usePID(itemid)) {
                    if (jtable_pid == null || jtable_pid.length() < 1) {
                        getDataSetDetail().deleteRow();
                    }
                }
            }
            // Numbering starts after the highest cretdno that remains after the optional deletion.
            short lastcretdno = getDetail(0).getShort_LastRow("cretdno");
            for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {
                pid.getDataSet().goToRow(i);
                getDetail(0).New();
                getDataSetDetail(0).setString("cretno",
                                              getDataSetMaster().
                                              getString("cretno"));
                getDataSetDetail(0).setShort("cretdno", ++lastcretdno);

                getDataSetDetail(0).setString("itemid", pid.getString("itemid"));
                getDataSetDetail(0).setString("itemdesc",
                                              pid.getString("itemdesc"));
                getDataSetDetail(0).setString("pid", pid.getString("pid"));
                getDataSetDetail(0).setString("unit", pid.getString("unit"));
                getDataSetDetail(0).setString("discexp",
                                              pid.getString("discexp"));

                getDataSetDetail(0).setBigDecimal("qty",
                                                  pid.getBigDecimal("qty"));
                getDataSetDetail(0).setBigDecimal("listprice",
                                                  pid.getBigDecimal(
                        "listprice"));

                // Item tax is reset before the base price, discount and tax are calculated, so a
                // new line does not keep tax values computed for earlier data.
                cretd.resetItemTax();
                getDataSetDetail(0).setString("whid", pid.getString("whid"));

                cretd.calcItemBaseprice();
                cretd.calcItemDisc();
                cretd.calcItemTax();
                getDataSetDetail().post();
            }
            totalCalc();
        }

        catch (Exception e) {
            throw e;
        }

        finally {
            // Events are re-enabled and the cursor restored before bypass is cleared, whether or
            // not the loop finished.
            enableDataSetEvents(true);
            getDataSetDetail().goToRow(bookmark);
            setBypass(false);
        }
    }



    /**
     * Like addBulkPID, but no current line is deleted, pid is not checked for null, and saleno is
     * copied only when isStock is false.
     */
    public void addConsPID(Pid pid, boolean isStock) throws Exception {
        int bookmark = getDataSetDetail().getRow();
        enableDataSetEvents(false);
        setBypass(true);

        try {
            short lastcretdno = getDetail().getShort_LastRow("cretdno");
            for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {
                pid.getDataSet().goToRow(i);
                getDetail().New();
                getDataSetDetail().setString("cretno",
                                             getDataSetMaster().getString("cretno"));
                getDataSetDetail().setShort("cretdno", ++lastcretdno);
                if (!isStock)
                    getDataSetDetail().setString("saleno",pid.getString("saleno"));

                getDataSetDetail().setString("itemid", pid.getString("itemid"));
                getDataSetDetail().setString("itemdesc",
                                             pid.getString("itemdesc"));
                getDataSetDetail().setString("pid", pid.getString("pid"));
                getDataSetDetail().setString("unit", pid.getString("unit"));
                getDataSetDetail().setString("discexp",
                                             pid.getString("discexp"));
                getDataSetDetail().setBigDecimal("qty",
                                                  pid.getBigDecimal("qty"));
                getDataSetDetail().setBigDecimal("listprice",
                                                  pid.getBigDecimal("listprice"));
                getDataSetDetail().setString("whid", pid.getString("whid"));
                cretd.resetItemTax();

                cretd.calcItemBaseprice();
                cretd.calcItemDisc();
                cretd.calcItemTax();
                getDataSetDetail().
                    post();
            }
            // One total calculation after all lines are posted, since events were off during
            // insertion.
            totalCalc();
        }
        finally {
            setBypass(false);
            getDataSetDetail().goToRow(bookmark);
            enableDataSetEvents(true);
        }

    }

    /**
     * For a save, the user needs UPD on at least one of four security objects for the return date;
     * otherwise the user needs VOI on them. Missing rights throw the localized authsave or
     * authvoid message, and success returns true.
     */
    public boolean isAuth_Access(boolean isSave) throws Exception {
        if (isSave) {
            if (SecMgr.getSecMgr().getAuth("815006",
                                           "UPD",
                                           getDataSetMaster().
                                           getDate("cretdate"))
                ||
                SecMgr.getSecMgr().getAuth("835104",
                                           "UPD",
                                           getDataSetMaster().
                                           getDate("cretdate")) ||
                SecMgr.getSecMgr().getAuth("825006",
                                           "UPD",
                                           getDataSetMaster().
                                           getDate("cretdate")) ||
                SecMgr.getSecMgr().getAuth("825104", "UPD",
                                           getDataSetMaster().
                                           getDate("cretdate"))
                ) {

            }
            else {
                throw new Exception(this.getResourcesBL("ex.authsave"));
            }
        }
        else if ( (SecMgr.getSecMgr().getAuth("815006",
                                              "VOI",
                                              getDataSetMaster().
                                              getDate("cretdate"))
                   ||
                   SecMgr.getSecMgr().getAuth("835104",
                                              "VOI",
                                              getDataSetMaster().
                                              getDate("cretdate")) ||
                   SecMgr.getSecMgr().getAuth("825006",
                                              "VOI",
                                              getDataSetMaster().
                                              getDate("cretdate")) ||
                   SecMgr.getSecMgr().getAuth("825104", "VOI",
                                              getDataSetMaster().
                                              getDate("cretdate")))) {

        }
        else {
            throw new Exception(this.getResourcesBL("ex.authvoid"));
        }
        return true;
    }



    /**
     * Checks the header fields in a fixed order, removes a blank trailing entry row, rejects an
     * empty return or zero rates, and under BL_ITEMCHECK checks each line; the first failure
     * throws a localized message.
     */
    public void validate_CRet() throws Exception {
        int bookmark = getDataSetDetail().getRow();
        enableDataSetEvents(false);

        try {
            if (getDataSetMaster().isNull("cretno") ||
                getDataSetMaster().getString("cretno").length() == 0) {
                throw new Exception(this.getResourcesBL("ex.cretno"));
            }
            // The date must be non-null and give a non-empty string.
            if (getDataSetMaster().isNull("cretdate") ||
                getDataSetMaster().getDate("cretdate").toString().length() == 0) {
                throw new Exception(this.getResourcesBL("ex.cretdate"));
            }
            if (getDataSetMaster().isNull("custid") ||
                getDataSetMaster().getString("custid").length() == 0) {
                throw new Exception(this.getResourcesBL("ex.custid"));
            }
            if (getDataSetMaster().isNull("crcid") ||
                getDataSetMaster().getString("crcid").length() == 0) {
                throw new Exception(this.getResourcesBL("ex.crcid"));
            }

            if (getDataSetMaster().isNull("termtype") ||
                       getDataSetMaster().getString("termtype").length() == 0) {
              throw new Exception(this.getResourcesBL("ex.termtype"));
            }
            // Cash terms (C) require a non-empty cash id.
            if (getDataSetMaster().getString("termtype").equalsIgnoreCase("C")&&getDataSetMaster().getString("cashid").length()<1) {
              throw new Exception(this.getResourcesBL("ex.termtypecash"));
            }

            // The last row is inspected because a blank entry row at the end holds no item and
            // would otherwise be counted and checked.
            getDataSetDetail().last();
            if ( (getDataSetDetail().isNull("itemid") ||
                  getDataSetDetail().getString("itemid").length() == 0)) {
                getDataSetDetail().emptyRow();
            }
            if (getDataSetDetail().getRowCount() <= 0) {
                throw new Exception(this.getResourcesBL("ex.notransaction"));
            }
            if (BPAcc.getInstance().
                isValidBP_Crc(getDataSetMaster().
                              getString("custid"),
                              getDataSetMaster().
                              getString("crcid"))) {
                throw new Exception(this.getResourcesBL("ex.crcidnotvalid"));
            }
            // Either rate being zero stops validation, since both are used to convert line
            // amounts.
            if (getDataSetMaster().getBigDecimal("fisrate").compareTo(BigDecimal.ZERO)==0 || getDataSetMaster().getBigDecimal("excrate").compareTo(BigDecimal.ZERO)==0) {
                throw new Exception(this.getResourcesBL("ex.excrateandfisratezero"));
            }
            // All per-line item checks run only when the registry enables BL_ITEMCHECK.
            if (Reg.getInstance().getValueBoolean("BL_ITEMCHECK")) {

                for (int i = 0; i < getDataSetDetail().getRowCount(); i++) {
                    getDataSetDetail().goToRow(i);

                    if ( (getDataSetDetail().isNull("itemid") ||
                          getDataSetDetail().getString("itemid").length() == 0)) {
                        // Blank rows in the middle are emptied rather than deleted, and the loop
                        // steps back so the row that moves up is still checked.
                        getDataSetDetail().emptyRow();
                        i--;
                    }
                    else {
                        String itemid = getDataSetDetail().
                            getString("itemid");
                        boolean isUsePID = ItemList.getInstance().
                            getUsePID(itemid);
                        String pid = getDataSetDetail().getString("pid");

                        // A PID-tracked item without a PID is rejected only when PID_ENABLED is
                        // on; the message gets the item id and the 1-based row number.
                        if (isUsePID && (pid == null || pid.length() < 1)) {
                            if (Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                                throw new Exception(String.format(this.
                                    getResourcesBL(
                                        "ex.pidenabledandnull"), itemid, (i + 1)));
                            }
                        }
                        // The qtyx check fails only when QTYX_ENABLED is on.
                        if (!ItemList.getInstance().checkQtyX(itemid,
                            getDataSetDetail().getBigDecimal("qtyx"))) {
                            if (Reg.getInstance().getValueBoolean("QTYX_ENABLED"))
                                throw new Exception(String.format(this.
                                    getResourcesBL(
                                        "ex.qtyxenabledandnull"), itemid, (i + 1)));
                        }
                        // Quantity must be strictly positive; zero or negative throws with the
                        // item id and row number, for example row 1 for i = 0.
                        if (getDataSetDetail().getBigDecimal("qty").compareTo(BigDecimal.ZERO)
                            <= 0) {
                            throw new Exception(String.
                                                format(this.getResourcesBL(
                                                    "ex.qtyiszerominus"),
                                getDataSetDetail().getString("itemid"), (i + 1)));
                        }
                        // The reverse case: an item not tracked by PID but carrying a PID is
                        // rejected under PID_ENABLED.
                        if (! (isUsePID) && pid != null && pid.length() > 0) {
                            if (Reg.getInstance().getValueBoolean(
                                "PID_ENABLED")) {
                                throw new Exception(String.format(this.
                                    getResourcesBL(
                                        "ex.notusepid"), itemid, (i + 1)));
                            }
                        }

                        // Every remaining line must be an item that ItemList marks as for sale.
                        if (!ItemList.getInstance().isSale(itemid)) {
                            throw new Exception(String.format(this.
                                getResourcesBL("ex.notforsale"),
                                itemid, (i + 1)));
                        }
                    }
                }

            }

        }
        catch (Exception e) {
            throw e;
        }
        finally {
            // Events come back on and the cursor is restored even when a check throws.
            enableDataSetEvents(true);
            getDataSetDetail().goToRow(bookmark);
        }

    }


    /**
     * On a detail row deletion, while statusDelete is 0, cancels all return lines linked to the
     * number getDeletedID finds.
     */
    class DeliCRetAdapter implements DataChangeListener {
        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        public void dataChanged(DataChangeEvent dataChangeEvent) {
            if (dataChangeEvent.getID() == DataChangeEvent.ROW_DELETED) {
                if (statusDelete == 0) {
                    cretD_Cancel_Deli(getDeletedID());
                }
            }
        }
    }


    /**
     * Collects the preqno of every row of detail 1 into temp and compares it position by position
     * with alCtrlDel. The first mismatch is the deleted number; with [A,B,C] against [A,C] that is
     * B. With no mismatch, the entry after the last compared one is taken, so [A,B,C] against
     * [A,B] gives C. When detail 1 is empty, the first entry is taken. The chosen entry is removed
     * from alCtrlDel.
     */
    private String getDeletedID() {
        int lastindex = 0;
        int rowNumImport = getDataSetDetail(1).getRowCount();
        String deletedID = null;

        if (rowNumImport > 0) {
            try {
                for (int i = 0; i < rowNumImport; i++) {
                    getDataSetDetail(1).goToRow(i);
                    temp.add(getDataSetDetail(1).getString("preqno"));
                }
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
                // temp is cleared in finally so the next call starts from an empty list.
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
     * Same cascade over alSale: removes each link for saleno and its line, restarts after each
     * removal, and recalculates totals.
     */
    public void pretD_Cancel_Sale(String saleno) {
        for (int i = 0; i < alSale.size(); i++) {
            LinkSaleAndCRet lpap = (LinkSaleAndCRet) alSale.get(i);
            if (lpap.no.equalsIgnoreCase(saleno)) {
                alSale.remove(i);
                deleteDetailBySaleNo(lpap.dno);
                pretD_Cancel_Sale(saleno);
            }
        }

        totalCalc();
    }

    private void deleteDetailBySaleNo(short cretdno) {

        getDataSetDetail(0).first();
        for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
            if (getDataSetDetail(0).getShort("cretdno") == cretdno) {
                getDataSetDetail(0).deleteRow();
                // After a deletion, the remaining lines are renumbered and the alSale links moved
                // with them.
                setCRetDNOCRet();
                break;
            }
        }
    }

    /**
     * Renumbers each row to its 1-based position and moves any alSale link from the row's old
     * number to the new one.
     */
    private void setCRetDNOCRet() {

        getDataSetDetail(0).first();
        for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
            short old = getDataSetDetail(0).getShort("cretdno");
            getDataSetDetail(0).setShort("cretdno",
                                         (short) (getDataSetDetail(0).getRow() +
                                                  1));
            short newNo = getDataSetDetail(0).getShort("cretdno");
            for (int j = 0; j < alSale.size(); j++) {
                LinkSaleAndCRet lpap = (LinkSaleAndCRet) alSale.get(j);
                if (lpap.dno == old) {
                    lpap.dno = newNo;
                    alSale.set(j, lpap);
                }
            }
            getDataSetDetail(0).next();
        }

    }


    /**
     * Connects master and detail to the base class, sets the new, void and log stored-procedure
     * objects, the reference type and the creator, and registers the adapters for the fields they
     * handle.
     */
    private void initCRet() {

        setMaster(cret);
        addDetail(cretd);
        setspNew(new spCRet_New());
        setspVoid(new spCRet_Void());
        setspLog(new spLogTrans_New());
        setRefType(CRETTYPE);
        setCrtBy(SecMgr.getSecMgr().getUserID());
        // Row additions and deletions reach DNDAdapter.dataChanged through this listener.
        getDataSetDetail().addDataChangeListener(dndAdapter);
        cretd.setRateGetter(this);
        cretd.addPropertyChangeListener("itemid", dndAdapter);
        cretd.addPropertyChangeListener("unit", dndAdapter);
        cretd.addPropertyChangeListener("qty", dndAdapter);
        cretd.addPropertyChangeListener("listprice", dndAdapter);
        cretd.addPropertyChangeListener("discexp", dndAdapter);
        cretd.addPropertyChangeListener("subtotal", dndAdapter);
        cretd.addPropertyChangeListener("taxamt", dndAdapter);
        cretd.addPropertyChangeListener("resetmaster", dndAdapter);
        cretd.addPropertyChangeListener("basesubtotal", dndAdapter);
        cretd.addPropertyChangeListener("basetotaltaxamt", dndAdapter);
        // The name registered here is basftotaltaxamt, which DNDAdapter tests for alongside
        // basetotaltaxamt.
        cretd.addPropertyChangeListener("basftotaltaxamt", dndAdapter);
        cretd.addPropertyChangeListener("taxid", dndAdapter);
        // Master field changes go to DNAdapter, whose case-insensitive comparison also matches
        // resetTax against resettax.
        cret.addPropertyChangeListener("custid", dnAdapter);
        cret.addPropertyChangeListener("istaxed", dnAdapter);
        cret.addPropertyChangeListener("taxinc", dnAdapter);
        cret.addPropertyChangeListener("resetTax", dnAdapter);
        cret.addPropertyChangeListener("freight", dnAdapter);
        cret.addPropertyChangeListener("discexp", dnAdapter);
        cret.addPropertyChangeListener("crcid", dnAdapter);
        cret.addPropertyChangeListener("canvasid", dnAdapter);
        cret.addPropertyChangeListener("crcid", dnAdapter);
        cret.addPropertyChangeListener("excrate", dnAdapter);
        cret.addPropertyChangeListener("fisrate", dnAdapter);
        // Detail rows are ordered by return number and then line number.
        cretd.setOrderBy("cretno,cretdno");

    }

    /**
     * Returns lastWHID when it is set. Otherwise it returns the local WhID setting if WhList for
     * the current user matches it, else the registry WHCRET value if that matches, else null.
     */
    private String getWHID() {
      if (getLastWHID() != null && getLastWHID().length() > 0) {
        return getLastWHID();
      }
      else {
        String whid_default = LocalSetting.getInstance().getString("WhID");
        if (com.galdenix.bee.bl.WhList.getInstance(usrid).isMatchLastResult(whid_default)) {
          whid_default = LocalSetting.getInstance().getString("WhID");
        }
        else if ( (com.galdenix.bee.bl.WhList.getInstance(usrid).
                   isMatchLastResult(Reg.getInstance().getValueString("WHCRET")))) {
          whid_default = Reg.getInstance().getValueString("WHCRET");
        }
        else {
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
     * Falls back to the registry's CUST_DEFAULT when no customer has been saved yet in this
     * object.
     */
    public String getLastCust() {
      if (lastCust != null && lastCust.length()>0)
        return lastCust;
      else
        return Reg.getInstance().getValueString("CUST_DEFAULT");
    }

    public void setLastCust(String lastCust) {
      this.lastCust = lastCust;
    }

   /**
    * The default constructor uses CRETTYPE as the identifier; the other constructor takes it as a
    * parameter. Both finish with initCRet.
    */
   public CRetTrans() {
        super(DM.getDM(), CRETTYPE, "cretno", "Retur konsinyasi");
        initCRet();

    }

    public CRetTrans(String noid) {
        super(DM.getDM(), noid, "cretno", "Retur konsinyasi");
        initCRet();

    }

    /**
     * Message lookups are keyed by this class, so the ex.* keys used above resolve from this
     * class's resource bundle.
     */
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
     * These two getters supply the rates that CRetD requests through CurrencyRateGetter.
     */
    public BigDecimal getExcRate() {
        return getDataSetMaster().getBigDecimal("excrate");
    }

    public BigDecimal getFisRate() {
        return getDataSetMaster().getBigDecimal("fisrate");
    }

}
