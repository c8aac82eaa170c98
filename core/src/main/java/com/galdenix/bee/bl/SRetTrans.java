/*
 * Builds and edits a sales return: a master row, detail lines in detail 0, and the imported
 * delivery numbers in detail 1. Detail lines come from typing, from consignment, delivery or sale
 * documents, or from PID lists. Each import copies header fields, appends numbered lines, runs the
 * per-line discount and tax steps, and then recomputes master totals through the base-class calc
 * methods. The lists al and alSale link each source document number to the sretdno of the rows it
 * created, so cancelling an import can delete exactly those rows and renumber the rest. Inner
 * listeners react to master and detail changes by recalculating tax and totals. Save stamps audit
 * fields, renumbers lines and wraps any failure in a PK exception.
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
 * Sales-return transaction built on BTrans. Its SaveSetter methods forward the saving flag to the
 * detail object. Its CurrencyRateGetter and CrcChangeAdapter methods return the master's excrate,
 * fisrate and crcid, so detail calculations read the rates from the master row.
 */
public class SRetTrans extends BTrans implements SaveSetter, CurrencyRateGetter, CrcChangeAdapter {
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(SRetTrans.class);
    short sretdno = 0;
    /**
     * Master business object. initSRet registers it with setMaster and attaches dnAdapter to its
     * fields.
     */
    SRet sret = new SRet();
    /**
     * Line-item detail, registered first in initSRet, so getDataSetDetail(0) and
     * getDataSetDetail() refer to its rows. It holds its own taxed and tax-inclusive flags, which
     * this class keeps in step with the master.
     */
    SRetD sretd = new SRetD();
    /**
     * Registered second in initSRet, so its rows are reached through getDataSetDetail(1).
     * Import_Deli adds one row per imported delivery, keyed by "delino".
     */
    SRetDeli sretDeli = new SRetDeli();
    /**
     * Passed as the numbering id by the no-argument constructor, and as the transaction type to
     * itemExplode.
     */
    public static final String SRETTYPE = "SRET";
    /**
     * Customer defaults row looked up in CustID_Changed. When it is null, no customer defaults are
     * copied into the master.
     */
    DataRow setBPID_changed = null;
    DNAdapter dnAdapter = new DNAdapter();
    DNDAdapter dndAdapter = new DNDAdapter();
    DeliSRetAdapter delisretAdapter = new DeliSRetAdapter();
    /**
     * Return mode. "KANVAS" or "K_CONS" makes validate_Sret require a canvasid and makes new
     * detail rows take the canvas's warehouse. Any other value makes new rows use getWHID.
     */
    private String Type_DN = "SALE";
    /**
     * al holds both LinkConsAndSret and LinkDeliAndSret entries; the delivery cancel skips the
     * consignment links, and its renumbering moves the links of both types.
     */
    ArrayList al = new ArrayList();
    /**
     * LinkSaleAndSret entries added by Import_Sale and Import_SaleFromBrowse. pretD_Cancel_Sale
     * uses them to delete a sale's rows, and setSRetDNOSret keeps their dno values in step with
     * row numbers.
     */
    ArrayList alSale = new ArrayList();
    /**
     * Document numbers in import order: deliveries from Import_Deli and sales from both sale
     * imports. getDeletedID compares this list against detail 1 to find which import a deleted row
     * belonged to, and removes that entry.
     */
    ArrayList alCtrlDel = new ArrayList();
    /**
     * Scratch list filled by getDeletedID with the current "delino" values of detail 1. It is
     * cleared in that method's finally block.
     */
    ArrayList temp = new ArrayList();
    /**
     * Rounding setting read once from Reg when the class loads. Every calc call in this class
     * passes it together with scale 4 and BLUtil.MC_FOUR.
     */
    final static int ROUND = Reg.getInstance().getValueInt("ROUND");
    BigDecimal totalnett = BigDecimal.ZERO;
    BigDecimal disc2amt = BigDecimal.ZERO;
    /**
     * Used only by importFromCons, to split a consignment line into one or more return rows.
     */
    TransactionCalculator tc = new TransactionCalculator();
    protected LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Read from SPLIT_UNIT_PURC at construction. When true, importFromCons converts the sell-in
     * quantity and the list price to the item's first unit before exploding.
     */
    boolean split_qty = Reg.getInstance().getValueBoolean("SPLIT_UNIT_PURC");
    /**
     * Permission object id that checkIsLocked checks for the UNLOCK right. It is set through
     * setOBJID.
     */
    private String OBJID;
    /**
     * Form state set from outside through setState. checkIsLocked uses it to apply the lock only
     * while editing.
     */
    private BdbState state = new BdbState();

    /**
     * Untuk menandakan apakah data yang sedang diload adalah full taxed
     */
    public boolean alwaysTaxed = false;
    /**
     * Nonzero makes DeliSRetAdapter ignore deletions in detail 1, so callers can delete those rows
     * without cancelling the linked detail lines.
     */
    private int statusDelete = 0;
    /**
     * Warehouse that getWHID prefers over the local and registry defaults when it is non-empty.
     */
    private String lastWHID;

    /**
     * User id captured once at construction. getWHID uses it to get the user's warehouse list.
     */
    private String usrid = SecMgr.getSecMgr().getUserID();

    /**
     * Currency and branch of the first sales order met by Import_Deli or Import_Sale. Later
     * imports must match them or they throw IllegalArgumentException. New and Save reset all three
     * to null, which lets the next import set them again.
     */
    protected String lastCrcID, lastBranchID, lastBPID;
    /**
     * Customer of the last successful Save. getLastCust falls back to the CUST_DEFAULT registry
     * value while this is empty.
     */
    private String lastCust = "";

    /**
     * Uses SRETTYPE as the document numbering id and "sretno" as the key column, then wires the
     * master, details and listeners.
     */
    public SRetTrans() {
        super(DM.getDM(), SRETTYPE, "sretno", "Retur penjualan");
        initSRet();
    }

    /**
     * Same as the default constructor, but the caller supplies the numbering id.
     */
    public SRetTrans(String noid) {
        super(DM.getDM(), noid, "sretno", "Retur penjualan");
        initSRet();
    }

    /**
     * Throws the "ex.canvasid" message when canvasid is null or empty, and does nothing otherwise.
     */
    public void validateCanvas() throws Exception {
        if (getDataSetMaster().isNull("canvasid") || getDataSetMaster().getString("canvasid").length() == 0) {
            throw new Exception(getResourcesBL("ex.canvasid"));
        }
    }

    /**
     * Copies the company profile from Cmp into cmp-prefixed master fields for printing. The city
     * is stored as a name resolved from the company's cityid.
     */
    public void initPrint() {
        DataSet drcmp = Cmp.getInstance().getDataSet();
        getDataSetMaster().setString("cmpname", drcmp.getString("cmpname"));
        getDataSetMaster().setString("cmpownername",
                drcmp.getString("ownername"));
        getDataSetMaster().setString("cmpaddr",
                drcmp.getString("cmpaddr"));
        getDataSetMaster().setString("cmpphone", drcmp.getString("phone"));
        getDataSetMaster().setString("cmpcity",
                City.getInstance().getCityName(drcmp.getString("cityid")));
        getDataSetMaster().setString("cmptaxregno",
                drcmp.getString("taxregno"));
        getDataSetMaster().setString("cmpvatregno",
                drcmp.getString("vatregno"));
        getDataSetMaster().setDate("cmpvatregdate",
                drcmp.getDate("vatregdate"));
        getDataSetMaster().setString("formserno", drcmp.getString("formserno"));
    }

    /**
     * CustID berbeda dgn semula merupakan kondisi ini akan di-invoke. Untuk
     * fitur auto fill
     */
    protected void CustID_Changed() {
        // Runs from dnAdapter when custid changes. The detail learns the new customer first, then
        // the customer's sales defaults are looked up.
        sretd.setBPID(getMaster().getString("custid"));
        setBPID_changed = BPList.getInstance().getSale_BPIDChanged(getMaster().
                getString("custid"));
        if (setBPID_changed != null) {
            // Currency comes from the customer account list. Sales rep and tax id are copied only
            // when the defaults row has them, so null values keep what the master already had.
            getMaster().setString("crcid",
                    BPAccList.getInstance().getCrcID((getMaster().getString("custid"))));
            if (!setBPID_changed.isNull("SRepID"))
                getDataSetMaster().setString("srepid",
                        setBPID_changed.getString("SRepID"));
            if (!setBPID_changed.isNull("SaleTaxID"))
                getDataSetMaster().setString("taxid",
                        setBPID_changed.getString("SaleTaxID"));
            // Unless alwaysTaxed is set, both tax flags follow the customer's sale settings. For
            // example, SaleIsTaxed true with SaleTaxInc false gives a taxed, tax-exclusive return.
            if (!alwaysTaxed) {
                getDataSetMaster().setBoolean("istaxed",
                        setBPID_changed.getBoolean("SaleIsTaxed"));
                getDataSetMaster().setBoolean("taxinc",
                        setBPID_changed.getBoolean("SaleTaxInc"));
            } else {
                //jika alwaysTaxed then istaxed dan taxinc selalu true
                getDataSetMaster().setBoolean("istaxed", true);
                getDataSetMaster().setBoolean("taxinc", true);
            }
            // Pushes the master tax flags to the detail so its line tax calculations use the new
            // customer's settings.
            sretd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
            sretd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
        }
        // Repeated outside the lookup branch so alwaysTaxed still forces both flags true when no
        // customer defaults row was found.
        if (alwaysTaxed) {
            getDataSetMaster().setBoolean("istaxed", true);
            getDataSetMaster().setBoolean("taxinc", true);
        }

    }

    /**
     * Gives every detail row the warehouse of the selected canvas, through the detail's
     * setWhID_All.
     */
    protected void CanvasID_Changed() {
        ((SRetD) getDetail()).setWhID_All(Canvas.getInstance().getWhID(getDataSetMaster().
                getString("canvasid")));
    }

    /**
     * Setter untuk alwaysTaxed; nilainya juga diset ke field {@code _xt} di
     * master.
     *
     * @param b (boolean)
     */
    public void setAlwaysTaxed(boolean b) {
        // Also written to the master's _xt field, which New_SetDefaultValues sets again from this
        // flag on each new record.
        alwaysTaxed = b;
        getDataSetMaster().setBoolean("_xt", b);
    }

    public void setStatusDelete(int statusDelete) {
        this.statusDelete = statusDelete;
    }

    /**
     * "KANVAS" and "K_CONS" switch on canvas handling in validate_Sret and in DNDAdapter. Other
     * values use the normal warehouse defaults.
     */
    public void setDefault_TypeDN(String tipe) {
        Type_DN = tipe;
    }

    /**
     * Order matters. Audit fields are stamped, detail lines are renumbered and the saving flag is
     * raised before the base class saves. The remembered customer and import constraints change
     * only after a successful save. Any exception is rethrown through PKExceptionFactory with its
     * detail text, and the saving flag is cleared even on failure.
     */
    @Override
    public void Save() throws Exception {
        try {
            getDataSetMaster().setString("updby",
                    SecMgr.getSecMgr().getUserID());
            getDataSetMaster().setTimestamp("upddate",
                    BHelp.getCurrentDateTime());
            // Makes sretdno run without gaps before saving. Cancelled imports and deleted rows can
            // otherwise leave holes.
            BLUtil.renumberDetail(this, "sretdno");
            setSaving(true);

            super.Save();
            // Reached only when super.Save did not throw, so a failed save keeps the previous last
            // customer for the next New.
            setLastCust(getDataSetMaster().getString("custid"));

            // Clears the currency and branch constraints so the next import may come from any
            // sales order.
            lastCrcID = null;
            lastBranchID = null;
            lastBPID = null;
        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(BHelp.
                    getExceptionDetail(ex), ex,
                    getResourcesBL("ex.pk"));
        } finally {
            setSaving(false);
        }
    }

    /**
     * Returns false only when the record is locked, the state is edit, and the user lacks UNLOCK
     * permission on OBJID. A null or false isLocked, or any other state, returns true.
     */
    public boolean checkIsLocked() {
        boolean status = true;

        if (getDataSetMaster().isNull("isLocked")) {
            status = true;
        } else {
            if (getDataSetMaster().getBoolean("isLocked")) {
                // The lock applies only in edit state. Viewing or other states return true even
                // for a locked record.
                if (state.getState() == BdbState.STATE_EDIT) {
                    // With the UNLOCK right on OBJID the locked record may still be edited.
                    // Without it the method returns false.
                    if (SecMgr.getSecMgr().getAuth(OBJID, "UNLOCK")) {
                        status = true;
                    } else {
                        status = false;
                    }
                } else {
                    status = true;
                }
            } else {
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
     * Inisialisasi nilai default untuk field-field master di
     * {@code SRetTrans}
     */
    public void New_SetDefaultValues() {
        // "AUTO" marks the number for generation. Cash terms are not the default, because termtype
        // starts as "R".
        getDataSetMaster().setString("sretno", "AUTO");
        getDataSetMaster().setDate("sretdate", BHelp.getCurrentDate_SQL());
        getDataSetMaster().setString("termtype", "R");
        getDataSetMaster().setString("crtby",
                SecMgr.getSecMgr().getUserID());
        getDataSetMaster().setString("updby",
                SecMgr.getSecMgr().getUserID());
        getDataSetMaster().setTimestamp("crtdate",
                BHelp.getCurrentDateTime());
        getDataSetMaster().setTimestamp("upddate",
                BHelp.getCurrentDateTime());
        // Prefills the customer of the last saved return, or CUST_DEFAULT if none was saved yet.
        getDataSetMaster().setString("custid", getLastCust());
        getDataSetMaster().setBoolean("_xt", alwaysTaxed);
        getDataSetMaster().setString("perid",
                                     Per.getInstance().getPeriodeActive());
        // Freight and sales-discount accounts come from the SALEFREIGHT and SALEDISC defaults.
        getDataSetMaster().setString("accfreight", Defa.getInstance().getValue("SALEFREIGHT"));
        getDataSetMaster().setString("accsdisc", Defa.getInstance().getValue("SALEDISC"));
    }

    @Override
    public void New() {
        // The base New runs first so the defaults are written into the freshly created master row.
        // The import constraints are then cleared for the new document.
        super.New();
        New_SetDefaultValues();

        lastCrcID = null;
        lastBranchID = null;
        lastBPID = null;
    }

    @Override
    public void LoadID(String id) throws Exception {
        // After the base load, the master's istaxed and taxinc are copied into sretd, which keeps
        // its own copies used by the line tax steps.
        super.LoadID(id);

        /* set istaxed dan taxinc di detail berdasarkan nilai di master */
        sretd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
        sretd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
    }

    /**
     * Full recalculation in a fixed order: master discount, second-level detail discount, a reset
     * of all line taxes, subtotal, then total, all at scale 4 with ROUND. dnAdapter, dndAdapter
     * and the import methods call it after changes.
     */
    protected void totalCalc() {
        super.calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
        super.calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
        sretd.resetAllTax(true);
        super.subTotalCalc(4, BLUtil.MC_FOUR, ROUND);
        super.totalCalc(4, BLUtil.MC_FOUR, ROUND);

    }

    /**
     * Adds return lines for the quantities still outstanding on a consignment. The consignment
     * must belong to the same customer as the return, or the method throws. Header settings are
     * copied first, then each consignment line becomes one or more return lines through
     * itemExplode. Detail events stay off until the finally block recalculates totals and restores
     * the row position.
     */
    public void importFromCons(String ConsNo) throws Exception {
        ItemExplode itemexp = null;
        BigDecimal listprice = null;
        ConsTrans cons = new ConsTrans();
        MathContext mc = BLUtil.MC_FOUR;
        cons.LoadID(ConsNo);

        if (!cons.getDataSetMaster().getString("custid").equalsIgnoreCase(getDataSetMaster().getString("custid"))) {
            throw new Exception(getResourcesBL("importcons.custnotsame"));
        }

        // Cursor row saved so the finally block can put the user back on the same detail line.
        int bookmark = getDataSetDetail(0).getRow();
        getDataSetDetail(0).enableDataSetEvents(false);
        int count = cons.getDataSetDetail().rowCount();
        try {
            // With no consignment lines nothing is copied, but the finally block still
            // recalculates totals.
            if (count != 0) {
                getDataSetMaster().setBoolean("istaxed",
                                              cons.getDataSetMaster().getBoolean("istaxed"));
                getDataSetMaster().setBoolean("taxinc",
                                              cons.getDataSetMaster().getBoolean("taxinc"));
                if (!cons.getDataSetMaster().isNull("crcid"))
                    getDataSetMaster().setString("crcid",
                                                 cons.getDataSetMaster().getString("crcid"));
                if (!cons.getDataSetMaster().isNull("excrate"))
                    getDataSetMaster().setBigDecimal("excrate",
                                                     cons.getDataSetMaster().getBigDecimal("excrate"));
                if (!cons.getDataSetMaster().isNull("fisrate"))
                    getDataSetMaster().setBigDecimal("fisrate",
                                                     cons.getDataSetMaster().getBigDecimal("fisrate"));

                // Due days are copied only when positive, so zero keeps the return's own value.
                if (cons.getDataSetMaster().getShort("duedays") > 0)
                    getDataSetMaster().setShort("duedays",
                                                cons.getDataSetMaster().getShort("duedays"));
                // Cash and canvas ids are copied only when present and non-empty.
                if (!cons.getDataSetMaster().isNull("cashid")) {
                    if (cons.getDataSetMaster().getString("cashid").length() > 0)
                        getDataSetMaster().setString("cashid",
                                                     cons.getDataSetMaster().
                                                     getString("cashid"));
                }
                if (!cons.getDataSetMaster().isNull("canvasid")) {
                    if (cons.getDataSetMaster().getString("canvasid").length() > 0)
                        getDataSetMaster().setString("canvasid",
                                                     cons.getDataSetMaster().
                                                     getString("canvasid"));
                }

                cons.getDataSetDetail().first();
                // New lines are numbered after the value read from the existing detail.
                short lastsretdno = getDetail().getShort_LastRow("sretdno");

                for (int i = 0; i < count; i++) {
                    cons.getDataSetDetail().goToRow(i);
                    String itemid = cons.getDataSetDetail().getString("itemid");

                    BigDecimal QtySellin;
                    // With split units, the sell-in quantity is converted to the item's first unit
                    // through getQtyZToQty1.
                    if (split_qty) {
                        QtySellin = ItemList.getInstance().getQtyZToQty1(itemid,
                                cons.getDataSetDetail().getBigDecimal("qtysellin"),
                                cons.getDataSetDetail().getString("unit"));
                    } else {
                        QtySellin = cons.getDataSetDetail().getBigDecimal("qtysellin");
                    }
                    BigDecimal QtySellout = cons.getDataSetDetail().getBigDecimal(
                            "qtysellout");
                    BigDecimal Qtycret = cons.getDataSetDetail().getBigDecimal("qtycret");
                    // Outstanding quantity is sell-in minus sold minus already returned. For
                    // example, 10 in, 6 sold and 1 returned gives 3 to return.
                    BigDecimal Qty = QtySellin.subtract(QtySellout).subtract(Qtycret);

                    String unit = cons.getDataSetDetail().getString("unit");
                    // Converts the list price to a first-unit price. For a second-unit price of
                    // 120 with conversion 12, the price becomes 120 / 12 = 10, computed with
                    // MC_FOUR. A first-unit line keeps its price.
                    if (split_qty) {

                        if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
                            listprice = cons.getDataSetDetail().getBigDecimal("listprice");
                        } else {
                            if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(
                                    itemid))) {
                                listprice = cons.getDataSetDetail().getBigDecimal("listprice").
                                            divide(ItemList.getInstance().getConv2(itemid), mc);
                            } else {
                                if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(
                                        itemid))) {
                                    listprice = cons.getDataSetDetail().
                                                getBigDecimal("listprice").divide(ItemList.
                                            getInstance().getConv3(itemid), mc);
                                }
                            }
                        }
                    } else {
                        listprice = cons.getDataSetDetail().getBigDecimal("listprice");
                    }

                    // The exploded dataset may hold several rows for one consignment line. Each
                    // one becomes its own return line with its own qty, unit and price.
                    itemexp = tc.itemExplode(cons.getDataSetDetail(), SRETTYPE, Qty, listprice, split_qty);

                    for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
                        itemexp.getDataSet().goToRow(j);
                        itemid = itemexp.getString("itemid");

                        getDetail(0).New();
                        getDataSetDetail().setString("itemid", itemid);
                        getDataSetDetail().setBigDecimal("qty", itemexp.getBigDecimal("qty"));
                        getDataSetDetail().setString("unit", itemexp.getString("unit"));
                        getDataSetDetail().setBigDecimal("listprice", itemexp.getBigDecimal("price"));
                        getDataSetDetail().setBigDecimal("baseprice", itemexp.getBigDecimal("price"));
                        // Pre-increment gives consecutive numbers continuing after the existing
                        // lines. Starting at 4, two exploded rows get 5 and 6.
                        getDataSetDetail(0).setShort("sretdno", ++lastsretdno);
                        getDataSetDetail(0).setString("sretno",
                                                      getDataSetMaster().getString("sretno"));
                        getDataSetDetail(0).setString("itemdesc",
                                                      cons.getDataSetDetail().getString("itemdesc"));
                        getDataSetDetail(0).setString("pid",
                                                      cons.getDataSetDetail().getString("pid"));
                        getDataSetDetail(0).setString("whid",
                                                      cons.getDataSetDetail().getString("whid"));

                        // hitung potongan langsung jika ada discexp
                        getDataSetDetail(0).setString("discexp",
                                                      cons.getDataSetDetail().getString("discexp"));
                        // The discount amount is evaluated from the consignment line's list price
                        // and discount expression. An empty expression gives zero.
                        if (cons.getDataSetDetail().getString("discexp").length() > 0) {
                            getDataSetDetail(0).setBigDecimal("discamt",
                                    BHelp.EvalDiscExp(cons.getDataSetDetail().
                                                      getBigDecimal("listprice"), cons.
                                                      getDataSetDetail().
                                                      getString("discexp")));
                        } else {
                            getDataSetDetail(0).setBigDecimal("discamt", BigDecimal.ZERO);
                        }

                        if (!cons.getDataSetDetail().isNull("TaxID"))
                            getDataSetDetail(0).setString("TaxID",
                                                          cons.getDataSetDetail().getString("TaxID"));
                        if (!cons.getDataSetDetail().isNull("deptid"))
                            getDataSetDetail(0).setString("deptid",
                                                          cons.getDataSetDetail().getString("deptid"));
                        if (!cons.getDataSetDetail().isNull("prjid"))
                            getDataSetDetail(0).setString("prjid",
                                                          cons.getDataSetDetail().getString("prjid"));
                        // Records which consignment produced this line, by its sretdno, so
                        // sretD_Cancel_Cons can find and delete it later.
                        al.add(new LinkConsAndSret(ConsNo, lastsretdno));

                        // Per-line order: clear the old tax, apply the line discount, then compute
                        // tax on the discounted amount.
                        sretd.resetItemTax();
                        sretd.calcItemDisc();
                        sretd.calcItemTax();
                    }
                }
            }
        } finally {
            // Runs even when the import throws, so master totals reflect whatever lines were
            // added. Events are re-enabled before the cursor returns to the saved row.
            super.subTotalCalc(4, BLUtil.MC_FOUR, ROUND);
            super.calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
            super.calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
            super.totalCalc(4, BLUtil.MC_FOUR, ROUND);
            getDataSetDetail(0).enableDataSetEvents(true);
            getDataSetDetail(0).goToRow(bookmark);
        }
    }

    /**
     * Writes qty, unit and list price into the current detail row only. No discount, tax or total
     * is recalculated here.
     */
    public void addItemExplode(BigDecimal qty, String unit, BigDecimal price) {
        getDataSetDetail(0).setBigDecimal("qty", qty);
        getDataSetDetail(0).setString("unit", unit);
        getDataSetDetail(0).setBigDecimal("listprice", price);
    }

    /**
     * Import DeliveryNo
     *
     * @param DeliNo Input Nomor deli
     * @throws Exception Throws
     */
    public void Import_Deli(String DeliNo) throws Exception {
        // Imports a delivery's lines as return lines. It refuses a delivery already listed in
        // detail 1, an empty one, one for another customer, and one that is invoiced or a draft.
        // The sales order on the delivery detail's current row must match the currency and branch
        // of earlier imports.
        DeliTrans delitrans = new DeliTrans();
        delitrans.LoadID(DeliNo);

        // Scans every imported delivery row. A case-insensitive match on delino throws with the
        // number filled into the message.
        for (int i = 0; i < getDataSetDetail(1).getRowCount(); i++) {
            getDataSetDetail(1).goToRow(i);

            if (getDataSetDetail(1).getString("delino").equalsIgnoreCase(DeliNo)) {
                throw new Exception(String.format(getResourcesBL(
                        "importdeli.importedsamedeli"),
                        DeliNo));
            }
        }

        if (delitrans.getDataSetDetail().getRowCount() < 1) {
            throw new Exception(getResourcesBL("importdeli.notransaction"));
        }
        if (!delitrans.getDataSetMaster().getString("custid").equalsIgnoreCase(getDataSetMaster().
                getString("custid"))) {
            throw new Exception(getResourcesBL("importdeli.custnotsame"));
        }
        if (delitrans.getDataSetMaster().getBoolean("isInvoiced")) {
            throw new Exception(getResourcesBL("importdeli.isinvoiced"));
        }
        if (delitrans.getDataSetMaster().getBoolean("isdraft")){
             throw new Exception(getResourcesBL("importdeli.isdraft"));
        }

        // Only the sales order of the delivery detail row at the cursor is checked. A delivery
        // without a sono skips the currency and branch checks.
        String sono = delitrans.getDataSetDetail().getString("sono");
        if (sono != null && sono.length() > 0) {
            SO so = new SO();
            so.LoadID(sono);

            // The first order checked sets the constraint, and later ones must equal it. For
            // example, an IDR order followed by a USD order throws "importdeli.crcidnotsame".
            if (lastCrcID != null) {
                if (!so.getString("crcid").equals(lastCrcID)) {
                    throw new IllegalArgumentException(getResourcesBL(
                            "importdeli.crcidnotsame"));
                }
            } else {
                lastCrcID = so.getString("crcid");
            }

            if (lastBranchID != null) {
                if (!so.getString("branchid").equals(lastBranchID)) {
                    throw new IllegalArgumentException(getResourcesBL(
                            "importdeli.branchidnotsame"));
                }
            } else {
                lastBranchID = so.getString("branchid");
            }
        }

        int bookmark = getDataSetDetail().getRow();
        // Events are switched off on both transactions so the many field writes below do not
        // trigger listener recalculations one by one.
        delitrans.enableDataSetEvents(false);
        this.enableDataSetEvents(false);

        try {
            // Adds one detail-1 row naming the delivery. This row is what the duplicate check
            // above and getDeletedID read.
            DataRow datarow = new DataRow(getDataSetDetail(1));

            datarow.setString("delino", DeliNo);
            datarow.setString("sretno", getDataSetMaster().getString("sretno"));
            getDataSetDetail(1).addRow(datarow);

            // Keeps import order for getDeletedID, which must match the order of the rows in
            // detail 1.
            alCtrlDel.add(DeliNo);

            // The delivery's header values overwrite the return's. Null optional fields leave the
            // current master values alone.
            getDataSetMaster().setBoolean("istaxed",
                                          delitrans.getDataSetMaster().getBoolean("istaxed"));
            getDataSetMaster().setBoolean("taxinc",
                                          delitrans.getDataSetMaster().getBoolean("taxinc"));
            if (!delitrans.getDataSetMaster().isNull("crcid"))
                getDataSetMaster().setString("crcid",
                                             delitrans.getDataSetMaster().getString("crcid"));
            if (!delitrans.getDataSetMaster().isNull("excrate"))
                getDataSetMaster().setBigDecimal("excrate",
                                                 delitrans.getDataSetMaster().getBigDecimal("excrate"));
            if (!delitrans.getDataSetMaster().isNull("fisrate"))
                getDataSetMaster().setBigDecimal("fisrate",
                                                 delitrans.getDataSetMaster().getBigDecimal("fisrate"));

            if (!delitrans.getDataSetMaster().isNull("termtype"))
                getDataSetMaster().setString("termtype",
                                             delitrans.getDataSetMaster().getString("termtype"));
            if (!delitrans.getDataSetMaster().isNull("discexp")) {
                if (delitrans.getDataSetMaster().getString("discexp").length() > 0)
                    getDataSetMaster().setString("discexp",
                                                 delitrans.getDataSetMaster().getString("discexp"));
            }
            if (!delitrans.getDataSetMaster().isNull("freight"))
                getDataSetMaster().setBigDecimal("freight",
                                                 delitrans.getDataSetMaster().getBigDecimal("freight"));

            if (!delitrans.getDataSetMaster().isNull("branchid"))
                getDataSetMaster().setString("branchid",
                                             delitrans.getDataSetMaster().getString("branchid"));
            // The delivery note becomes the return note.
            if (!delitrans.getDataSetMaster().isNull("delinote"))
                getDataSetMaster().setString("sretnote",
                                             delitrans.getDataSetMaster().getString("delinote"));

            // Numbering of the imported lines continues from the value read from the existing
            // detail.
            short lastpurcdno = getDetail(0).getShort_LastRow("sretdno");

            for (int i = 0; i < delitrans.getDataSetDetail().getRowCount(); i++) {

                delitrans.getDataSetDetail().goToRow(i);

                String itemid = delitrans.getDataSetDetail().getString("itemid");

                // Delivery lines with zero quantity are skipped and produce no return line and no
                // link.
                if (delitrans.getDataSetDetail().getBigDecimal("qty").compareTo(
                        BigDecimal.ZERO) !=
                    0) {

                    getDetail(0).New();
                    getDataSetDetail(0).setString("delino", DeliNo);
                    getDataSetDetail(0).setShort("delidno",
                                                 delitrans.getDataSetDetail().
                                                 getShort("delidno"));
                    getDataSetDetail(0).setString("sretno",
                                                  getDataSetMaster().getString("sretno"));
                    getDataSetDetail(0).setShort("sretdno", ++lastpurcdno);

                    getDataSetDetail(0).setString("itemid", itemid);
                    if (!delitrans.getDataSetDetail().isNull("pid"))
                        getDataSetDetail(0).setString("pid",
                                                      delitrans.getDataSetDetail().getString("pid"));
                    getDataSetDetail(0).setString("itemdesc",
                                                  delitrans.getDataSetDetail().getString("itemdesc"));
                    getDataSetDetail(0).setString("whid",
                                                  delitrans.getDataSetDetail().getString("whid"));

                    // The absolute value is stored, so a delivered quantity of -5 becomes a return
                    // quantity of 5.
                    getDataSetDetail(0).setBigDecimal("qty",
                                                      delitrans.getDataSetDetail().getBigDecimal("qty").abs());
                    getDataSetDetail(0).setBigDecimal("qtyx",
                                                      delitrans.getDataSetDetail().getBigDecimal("qtyx"));

                    getDataSetDetail(0).setString("unit",
                                                  delitrans.getDataSetDetail().getString("unit"));
                    getDataSetDetail(0).setBigDecimal("baseprice",
                            delitrans.getDataSetDetail().
                            getBigDecimal("baseprice"));
                    getDataSetDetail(0).setBigDecimal("listprice",
                            delitrans.getDataSetDetail().
                            getBigDecimal("listprice"));
                    getDataSetDetail(0).setBigDecimal("cost",
                            delitrans.getDataSetDetail().getBigDecimal("cost"));
                    getDataSetDetail(0).setBigDecimal("conv",
                            delitrans.getDataSetDetail().getBigDecimal("conv"));

                    if (!delitrans.getDataSetDetail().isNull("DiscExp"))
                        getDataSetDetail(0).setString("DiscExp",
                                                      delitrans.getDataSetDetail().getString("DiscExp"));
                    if (!delitrans.getDataSetDetail().isNull("TaxID"))
                        getDataSetDetail(0).setString("TaxID",
                                                      delitrans.getDataSetDetail().getString("TaxID"));
                    if (!delitrans.getDataSetDetail().isNull("delidnote"))
                        getDataSetDetail(0).setString("sretdnote",
                                                      delitrans.getDataSetDetail().getString("delidnote"));
                    if (!delitrans.getDataSetDetail().isNull("deptid"))
                        getDataSetDetail(0).setString("deptid",
                                                      delitrans.getDataSetDetail().getString("deptid"));
                    if (!delitrans.getDataSetDetail().isNull("prjid"))
                        getDataSetDetail(0).setString("prjid",
                                                      delitrans.getDataSetDetail().getString("prjid"));

                    // The line calcs read sretd's own flags, so they are refreshed from the master
                    // just copied from the delivery.
                    sretd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
                    sretd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));

                    // Per-line order: discount, base price, tax, then subtotal.
                    sretd.calcItemDisc();
                    sretd.calcItemBaseprice();
                    sretd.calcItemTax();
                    sretd.calcItemSubtotal();

                    // The link stores the row position plus one, so a line at row index 4 is
                    // linked as dno 5.
                    al.add(new LinkDeliAndSret(DeliNo,
                                               (short) (getDataSetDetail(0).getRow() + 1)));
                }
            }
            sretd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
        } finally {
            // Totals and master data are recalculated even when the import failed part way. Events
            // on both transactions are then re-enabled, the cursor is restored and the bypass flag
            // is cleared.
            this.totalCalc();
            this.recalcMasterData();
            delitrans.enableDataSetEvents(true);
            this.enableDataSetEvents(true);
            getDataSetDetail().goToRow(bookmark);
            setBypass(false);

        }
    }

    /**
     * Removes the first link for the given consignment, deletes its line and then restarts the
     * scan recursively. The restart matters because each deletion shifts list indexes and
     * renumbers the remaining links. Every recursion level ends with a totalCalc.
     */
    public void sretD_Cancel_Cons(String consno) {
        for (int i = 0; i < al.size(); i++) {
            LinkConsAndSret lcas = (LinkConsAndSret) al.get(i);
            if (lcas.no.equalsIgnoreCase(consno)) {
                this.al.remove(i);
                deleteConsDetailBySretdNo(lcas.dno);
                sretD_Cancel_Cons(consno);
            }
        }
        totalCalc();
    }

    /**
     * Walks from the first row and deletes only the first line whose sretdno matches. It then
     * renumbers and stops, because the loop's row count is no longer valid.
     */
    private void deleteConsDetailBySretdNo(short sretdno) {
        getDataSetDetail(0).first();
        for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
            if (getDataSetDetail(0).getShort("sretdno") == sretdno) {
                getDataSetDetail(0).deleteRow();
                setCons_SretDNO();
                break;
            }
            getDataSetDetail(0).next();
        }
    }

    /**
     * Renumbers every line to its position plus one and moves each link that pointed at the old
     * number. With old numbers 1, 3, 4, a link at 4 ends up at 3.
     */
    private void setCons_SretDNO() {
        getDataSetDetail(0).first();
        for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
            short old = getDataSetDetail(0).getShort("sretdno");
            getDataSetDetail(0).setShort("sretdno",
                                         (short) (getDataSetDetail(0).getRow() + 1));

            short newNo = getDataSetDetail().getShort("sretdno");
            for (int j = 0; j < al.size(); j++) {
                LinkConsAndSret lcas = (LinkConsAndSret) al.get(j);
                if (lcas.dno == old) {
                    lcas.dno = newNo;
                    al.set(j, lcas);
                }
            }

            getDataSetDetail().next();
        }
    }

    /**
     * Same pattern as the consignment cancel, but matching LinkDeliAndSret entries in the same al
     * list. The list is shared by both link types; consignment links are skipped here.
     */
    public void sretD_Cancel_Deli(String delino) {

        // Consignment links share this list, so they are skipped here and keep their place.
        for (int i = 0; i < this.al.size(); i++) {
            if (!(this.al.get(i) instanceof LinkDeliAndSret)) {
                continue;
            }
            LinkDeliAndSret ldas = (LinkDeliAndSret) this.al.get(i);

            // A matching link is removed and its line deleted. The recursive call then rescans the
            // list from the start, because indexes have shifted.
            if (ldas.no.equalsIgnoreCase(delino)) {
                al.remove(i);
                deleteSRetDetailBySretdNo(ldas.dno);
                sretD_Cancel_Deli(delino);
            }
        }
        totalCalc();
    }

    /**
     * Deletes the first line whose sretdno matches, then renumbers lines and links through
     * setDeli_SretDNO and stops.
     */
    private void deleteSRetDetailBySretdNo(short sretdno) {
        getDataSetDetail(0).first();
        for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
            if (getDataSetDetail(0).getShort("sretdno") == sretdno) {
                getDataSetDetail(0).deleteRow();
                setDeli_SretDNO();
                break;
            }
            getDataSetDetail(0).next();
        }
    }

    /**
     * Renumbers detail rows 1..n and remaps the dno of the links of both types to match. For
     * example, old numbers 1, 3, 4 become 1, 2, 3.
     */
    private void setDeli_SretDNO() {
        getDataSetDetail(0).first();
        for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
            short old = getDataSetDetail(0).getShort("sretdno");
            getDataSetDetail(0).setShort("sretdno",
                                         (short) (getDataSetDetail(0).getRow() + 1));

            short newNo = getDataSetDetail().getShort("sretdno");
            for (int j = 0; j < al.size(); j++) {
                // Consignment links are remapped in place here too, because they live in the same
                // list.
                if (al.get(j) instanceof LinkConsAndSret) {
                    LinkConsAndSret lcas = (LinkConsAndSret) al.get(j);
                    if (lcas.dno == old) {
                        lcas.dno = newNo;
                    }
                    continue;
                }
                LinkDeliAndSret ldas = (LinkDeliAndSret) al.get(j);
                if (ldas.dno == old) {
                    ldas.dno = newNo;
                    al.set(j, ldas);
                }
            }

            getDataSetDetail().next();
        }
    }

    public void clearAll() {
        // Empties every row through the base class's emptyAllRows. The link lists and alCtrlDel
        // are not touched here.
        emptyAllRows();
    }

    /**
     * Appends one return line for each record of a PID list, numbering after the existing lines.
     * It returns at once for a null or empty list. Bypass is on and events are off while rows are
     * added, and both are restored in finally. Totals are recalculated once after all rows are
     * posted.
     */
    public void addBulkPID(Pid pid) throws Exception {
        if (pid == null || pid.getDataSet().getRowCount() < 1) {
            return;
        }

        setBypass(true);
        int bookmark = getDataSetDetail().getRow();
        this.enableDataSetEvents(false);
        try {
            if (pid != null) {
                if (pid.getDataSet().getRowCount() > 0) {
                    // The current row is dropped when its item is valid and uses PIDs but the row
                    // has no PID yet, so the PID rows replace that placeholder line.
                    String itemid = getDataSetDetail().getString("itemid");
                    String jtable_pid = getDataSetDetail().getString("pid");
                    if (ItemList.getInstance().isItemValid(itemid))
                        if (ItemList.getInstance().usePID(itemid))
                            if (jtable_pid == null || jtable_pid.length() < 1)
                                getDataSetDetail().deleteRow();
                }
            }
            short lastsretdno = getDetail(0).getShort_LastRow("sretdno");
            for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {
                pid.getDataSet().goToRow(i);
                getDetail(0).New();
                getDataSetDetail(0).setString("sretno",
                                              getDataSetMaster().getString("sretno"));
                getDataSetDetail(0).setShort("sretdno", ++lastsretdno);

                getDataSetDetail(0).setString("itemid",
                                              pid.getString("itemid"));
                getDataSetDetail(0).setString("itemdesc",
                                              pid.getString("itemdesc"));
                getDataSetDetail(0).setString("pid",
                                              pid.getString("pid"));
                getDataSetDetail(0).setString("unit",
                                              pid.getString("unit"));
                getDataSetDetail(0).setString("discexp",
                                              pid.getString("discexp"));
                getDataSetDetail(0).setBigDecimal("qty", pid.getBigDecimal("qty"));
                getDataSetDetail(0).setBigDecimal("listprice",
                                                  pid.getBigDecimal("listprice"));
                // Old tax is reset before the warehouse and price-based steps run, so tax is
                // computed fresh on each new line.
                sretd.resetItemTax();
                getDataSetDetail(0).setString("whid",
                                              pid.getString("whid"));
                sretd.calcItemBaseprice();
                sretd.calcItemDisc();
                sretd.calcItemTax();
                // Each line is posted before the next New, so every PID record becomes its own
                // committed row.
                getDataSetDetail().post();
            }
            this.totalCalc();
        } catch (Exception e) {
            throw e;
        } finally {
            this.enableDataSetEvents(true);
            getDataSetDetail().goToRow(bookmark);

            setBypass(false);
        }
    }

    /**
     * Like addBulkPID but with no placeholder removal and no null check. When isStock is false,
     * each line also keeps the sale number from the PID record.
     */
    public void addConsPID(Pid pid, boolean isStock) throws Exception {
        int bookmark = getDataSetDetail().getRow();
        this.enableDataSetEvents(false);
        setBypass(true);
        try {

            short lastsretdno = getDetail().getShort_LastRow("sretdno");

            for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {
                pid.getDataSet().goToRow(i);
                getDetail().New();
                getDataSetDetail().setString("sretno", getDataSetMaster().getString("sretno"));
                getDataSetDetail().setShort("sretdno", ++lastsretdno);

                if (!isStock) {
                    getDataSetDetail().setString("saleno", pid.getString("saleno"));
                }
                getDataSetDetail().setString("itemid", pid.getString("itemid"));
                getDataSetDetail().setString("itemdesc", pid.getString("itemdesc"));
                getDataSetDetail().setString("pid", pid.getString("pid"));
                getDataSetDetail().setString("unit", pid.getString("unit"));
                getDataSetDetail().setString("discexp", pid.getString("discexp"));
                getDataSetDetail().setBigDecimal("qty", pid.getBigDecimal("qty"));
                getDataSetDetail().setBigDecimal("listprice", pid.getBigDecimal("listprice"));
                getDataSetDetail().setString("whid", pid.getString("whid"));

                sretd.resetItemTax();
                sretd.calcItemBaseprice();
                sretd.calcItemDisc();
                sretd.calcItemTax();

                getDataSetDetail().post();
            }
            this.totalCalc();
        } finally {
            setBypass(false);
            getDataSetDetail().goToRow(bookmark);
            this.enableDataSetEvents(true);
        }
    }

    /**
     * Checks the right on four permission objects in a fixed order, each dated by sretdate. The
     * right is UPD when saving and VOI otherwise. The first object that grants it passes. If none
     * does, it throws "ex.authsave" or "ex.authvoid". It never returns false.
     */
    public boolean isAuth_Access(boolean isSave) throws Exception {
        if (isSave) {
            if (!SecMgr.getSecMgr().getAuth("815006", "UPD",
                                            getDataSetMaster().getDate("sretdate"))) {
                if (!SecMgr.getSecMgr().getAuth("835104", "UPD",
                                                getDataSetMaster().getDate("sretdate"))) {
                    if (!SecMgr.getSecMgr().getAuth("825006", "UPD",
                                                    getDataSetMaster().getDate("sretdate"))) {
                        if (!SecMgr.getSecMgr().getAuth("825104", "UPD",
                                                        getDataSetMaster().getDate("sretdate"))) {
                            throw new Exception(getResourcesBL("ex.authsave"));
                        }
                    }
                }
            }
        } else {
            if (!SecMgr.getSecMgr().getAuth("815006", "VOI",
                                            getDataSetMaster().getDate("sretdate"))) {
                if (!SecMgr.getSecMgr().getAuth("835104", "VOI",
                                                getDataSetMaster().getDate("sretdate"))) {
                    if (!SecMgr.getSecMgr().getAuth("825006", "VOI",
                                                    getDataSetMaster().getDate("sretdate"))) {
                        if (!SecMgr.getSecMgr().getAuth("825104", "VOI",
                                                        getDataSetMaster().getDate("sretdate"))) {
                            throw new Exception(getResourcesBL("ex.authvoid"));
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Validates the header in a fixed order and stops at the first problem. It then drops a blank
     * trailing line, requires at least one line and a usable currency and rates. When BL_ITEMCHECK
     * is set it also checks every line. Events are off during the checks and the cursor is
     * restored in finally.
     */
    public void validate_Sret() throws Exception {
        int bookmark = getDataSetDetail().getRow();
        this.enableDataSetEvents(false);

        try {
            if (getDataSetMaster().isNull("sretno") || getDataSetMaster().getString("sretno").length() == 0) {
                throw new Exception(getResourcesBL("validatesret.sretno"));
            } else if (getDataSetMaster().isNull("sretdate") ||
                    getDataSetMaster().getDate("sretdate").toString().length() == 0) {
                throw new Exception(getResourcesBL("validatesret.sretdate"));
            } else if (getDataSetMaster().isNull("custid") ||
                    getDataSetMaster().getString("custid").length() == 0) {
                throw new Exception(getResourcesBL("validatesret.custid"));
            } else if (getDataSetMaster().isNull("crcid") ||
                    getDataSetMaster().getString("crcid").length() == 0) {
                throw new Exception(getResourcesBL("validatesret.crcid"));
            } else if (getDataSetMaster().isNull("termtype") ||
                    getDataSetMaster().getString("termtype").length() == 0) {
                throw new Exception(getResourcesBL("validatesret.termtype"));
            } else if (getDataSetMaster().getString("termtype").equalsIgnoreCase(
                    "C") &&
                       getDataSetMaster().getString("cashid").length() < 1) {
                throw new Exception(getResourcesBL(
                        "validatesret.termtypeiscashandcash"));
            }
            // In canvas modes a null canvasid is rejected. In other modes no canvas is required.
            if (Type_DN.equalsIgnoreCase("KANVAS") ||
                Type_DN.equalsIgnoreCase("K_CONS")) {
                if (getDataSetMaster().isNull("canvasid")) {
                    throw new Exception(getResourcesBL("validatesret.canvasid"));
                }
            }

            // Only the last line is tested, so the empty line an editor leaves at the end is
            // dropped before counting lines.
            getDataSetDetail().last();
            if (getDataSetDetail().isNull("itemid") ||
                getDataSetDetail().getString("itemid").length() == 0) {
                getDataSetDetail().emptyRow();
            }
            if (getDataSetDetail().getRowCount() <= 0) {
                throw new Exception(getResourcesBL("validatesret.notransaction"));
            } else {
                if (BPAcc.getInstance().isValidBP_Crc(getDataSetMaster().getString("custid"),
                        getDataSetMaster().
                        getString("crcid"))) {
                    throw new Exception(getResourcesBL(
                            "validatesret.crcnotregisteredforbp"));
                }
                // Either rate at zero fails. For example, excrate 1 with fisrate 0 throws
                // "validatesret.excrateandfisratezero".
                if (getDataSetMaster().getBigDecimal("fisrate").compareTo(BigDecimal.ZERO) == 0 || getDataSetMaster().getBigDecimal("excrate").compareTo(BigDecimal.ZERO) == 0) {
                    throw new Exception(getResourcesBL("validatesret.excrateandfisratezero"));
                }


                // The per-line checks run only when the BL_ITEMCHECK registry flag is on.
                if (Reg.getInstance().getValueBoolean("BL_ITEMCHECK")) {
                    for (int i = 0; i < getDataSetDetail().getRowCount();
                                           i++) {
                        getDataSetDetail().goToRow(i);
                        if (getDataSetDetail().isNull("itemid") ||
                                getDataSetDetail().getString("itemid").length() == 0) {
                            // The blank line is emptied and i is stepped back, so the row that
                            // moves into index i is checked next. Error messages report the
                            // 1-based line number i + 1.
                            getDataSetDetail().emptyRow();
                            i--;
                        } else {

                        String itemid = getDataSetDetail().getString("itemid");

                        boolean isUsePID = ItemList.getInstance().getUsePID(itemid);
                        String pid = getDataSetDetail().getString("pid");
                        // An item that uses PIDs but has none fails only when PID_ENABLED is on.
                        if (isUsePID && (pid == null || pid.length() < 1)) {
                            if (Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                                throw new Exception(String.format(getResourcesBL(
                                        "validatesret.pidenabledandnull"),
                                        itemid,
                                        i + 1));
                            }
                        }
                        // A failed QtyX check on the line's qtyx throws only when QTYX_ENABLED is
                        // on.
                        if (!ItemList.getInstance().checkQtyX(itemid,getDataSetDetail().
                                getBigDecimal("qtyx"))){
                            if (Reg.getInstance().getValueBoolean("QTYX_ENABLED")) {
                                throw new Exception(String.format(getResourcesBL(
                                        "validatesret.qtyxenabledandnull"), itemid,
                                        i + 1));
                            }
                        }
                        // Quantities of zero or below always fail, whatever the registry flags.
                        if (getDataSetDetail().getBigDecimal("qty").compareTo(BigDecimal.ZERO) <= 0) {
                            throw new Exception(String.format(getResourcesBL(
                                    "validatesret.qtyiszerominus"),
                                    getDataSetDetail().getString("itemid"), i + 1));
                        }
                        // A PID on an item that does not use PIDs fails only when PID_ENABLED is
                        // on.
                        if (!isUsePID && (pid != null && pid.length() > 0)) {
                            if (Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                                throw new Exception(String.format(getResourcesBL(
                                        "validatesret.notusepid"), itemid, i + 1));
                            }
                        }
                        // The item must pass ItemList's isSale check, or the line fails.
                        if (!ItemList.getInstance().isSale(itemid)) {
                            throw new Exception(String.format(getResourcesBL("validatesret.notforpurc"),
                                    itemid, i + 1));
                        }
                            }
                    }
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {
            this.enableDataSetEvents(true);
            getDataSetDetail().goToRow(bookmark);
        }
    }

    /**
     * Finds which imported document was removed by comparing the "delino" values still present in
     * detail 1 with the order in alCtrlDel. The entry it returns is also removed from alCtrlDel,
     * so each call changes that list.
     */
    private String getDeletedID() {
        // Walks detail 1 and alCtrlDel side by side and returns the first position where they
        // differ. For example, with alCtrlDel [A,B,C] and detail 1 [A,C], it returns B and leaves
        // [A,C]. When no position differs, as with [A,B] left, it returns the entry after the last
        // one compared (C). When detail 1 is empty, it returns the first entry.
        int rowNumImport, lastindex;
        lastindex = 0;
        rowNumImport = getDataSetDetail(1).getRowCount();
        String deletedID = null;

        if (rowNumImport > 0) {
            try {
                for (int i = 0; i < rowNumImport; i++) {
                    getDataSetDetail(1).goToRow(i);
                    temp.add(getDataSetDetail(1).getString("delino"));
                }

                // The loop stops one short of the list's end, because a deletion of the last entry
                // shows no mismatch and is handled by the fallback below.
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
            } finally {
                temp.clear();
            }
        } else {
            deletedID = alCtrlDel.get(lastindex).toString();
            alCtrlDel.remove(lastindex);
        }

        return deletedID;
    }

    /**
     * Imports a sale's lines as return lines. It refuses an empty sale, a draft and a sale for
     * another customer. It also applies the same sales-order currency and branch constraint as
     * Import_Deli. Header values are copied and each non-zero line gets a consecutive sretdno and
     * an alSale link. Totals are recalculated in finally.
     */
    public void Import_Sale(String saleno) throws Exception {
        BigDecimal Qty = BigDecimal.ZERO;
        SaleTrans saletrans = new SaleTrans();
        saletrans.LoadID(saleno);
        int count = saletrans.getDataSetDetail().rowCount();
        if (count < 1) {
            throw new Exception(getResourcesBL("importsale.notransaction"));
        }
         if (saletrans.getDataSetMaster().getBoolean("isdraft")){
             throw new Exception(getResourcesBL("importsale.isdraft"));
        }
        if (!saletrans.getDataSetMaster().getString("custid").equalsIgnoreCase(getDataSetMaster().getString("custid"))) {
            throw new Exception(getResourcesBL("importsale.custnotsame"));
        }
        // Only the sales order on the sale detail's current row is checked.
        String sono = saletrans.getDataSetDetail().getString("sono");
        if (sono != null && sono.length() > 0) {
            SO so = new SO();
            so.LoadID(sono);

            if (lastCrcID != null) {
                if (!so.getString("crcid").equals(lastCrcID)) {
                    throw new IllegalArgumentException(getResourcesBL(
                            "importsale.crcidnotsame"));
                }
            } else {
                lastCrcID = so.getString("crcid");
            }

            if (lastBranchID != null) {
                if (!so.getString("branchid").equals(lastBranchID)) {
                    throw new IllegalArgumentException(getResourcesBL(
                            "importsale.branchidnotsame"));
                }
            } else {
                lastBranchID = so.getString("branchid");
            }
        }
        // Bypass is on and events are off on both transactions while rows are written. Both are
        // restored in finally.
        setBypass(true);
        saletrans.enableDataSetEvents(false);
        int bookmark = getDataSetDetail().getRow();
        this.enableDataSetEvents(false);        

        try {

            getDataSetMaster().setBoolean("istaxed",
                                          saletrans.getDataSetMaster().getBoolean("istaxed"));
            getDataSetMaster().setBoolean("taxinc",
                                          saletrans.getDataSetMaster().getBoolean("taxinc"));
            if (!saletrans.getDataSetMaster().isNull("crcid"))
                getDataSetMaster().setString("crcid",
                                             saletrans.getDataSetMaster().getString("crcid"));
            if (!saletrans.getDataSetMaster().isNull("excrate"))
                getDataSetMaster().setBigDecimal("excrate",
                                                 saletrans.getDataSetMaster().getBigDecimal("excrate"));
            if (!saletrans.getDataSetMaster().isNull("fisrate"))
                getDataSetMaster().setBigDecimal("fisrate",
                                                 saletrans.getDataSetMaster().getBigDecimal("fisrate"));
            if (!saletrans.getDataSetMaster().isNull("termtype"))
                getDataSetMaster().setString("termtype",
                                             saletrans.getDataSetMaster().getString("termtype"));
            if (!saletrans.getDataSetMaster().isNull("discexp"))
                getDataSetMaster().setString("discexp",
                                             saletrans.getDataSetMaster().
                                             getString("discexp"));
            if (!saletrans.getDataSetMaster().isNull("freight"))
                getDataSetMaster().setBigDecimal("freight",
                                                 saletrans.getDataSetMaster().getBigDecimal("freight"));
            if (!saletrans.getDataSetMaster().isNull("branchid"))
                getDataSetMaster().setString("branchid",
                                             saletrans.getDataSetMaster().
                                             getString("branchid"));
            if (!saletrans.getDataSetMaster().isNull("salenote"))
                getDataSetMaster().setString("sretnote",
                                             saletrans.getDataSetMaster().
                                             getString("salenote"));
            // a return of a canvas sale is the canvas's return (the form's canvas pick is not shown)
            if (!saletrans.getDataSetMaster().isNull("canvasid"))
                getDataSetMaster().setString("canvasid",
                                             saletrans.getDataSetMaster().getString("canvasid"));

            // The sale number is recorded in alCtrlDel but, unlike Import_Deli, no detail-1 row is
            // added.
            alCtrlDel.add(saleno);

            short lastsaledno = getDetail(0).getShort_LastRow("sretdno");
            

            for (int i = 0; i < count; i++) {
                saletrans.getDataSetDetail().goToRow(i);

                String itemid = saletrans.getDataSetDetail().getString("itemid");

                // Zero-quantity sale lines are skipped and produce no return line and no link.
                if (saletrans.getDataSetDetail().getBigDecimal("qty").compareTo(
                        BigDecimal.ZERO) !=
                    0) {
                    getDetail(0).New();
                    getDataSetDetail(0).setString("sretno",
                                                 getDataSetMaster().getString("sretno"));
                    getDataSetDetail(0).setShort("sretdno", ++lastsaledno);
                    getDataSetDetail(0).setString("itemid",
                                                 saletrans.getDataSetDetail().
                                                 getString("itemid"));
                    getDataSetDetail(0).setString("itemdesc",
                                                 saletrans.getDataSetDetail().
                                                 getString("itemdesc"));
                    getDataSetDetail(0).setString("whid",
                                                 saletrans.getDataSetDetail().
                                                 getString("whid"));
                    if (!saletrans.getDataSetDetail().isNull("pid"))
                        getDataSetDetail(0).setString("pid",
                                                     saletrans.getDataSetDetail().
                                                     getString("pid"));
                    getDataSetDetail(0).setBigDecimal("qty",
                                                     saletrans.getDataSetDetail().
                                                     getBigDecimal("qty"));
                    getDataSetDetail(0).setString("unit",
                                                 saletrans.getDataSetDetail().
                                                 getString("unit"));
                    getDataSetDetail(0).setBigDecimal("listprice",
                                                     saletrans.
                                                     getDataSetDetail().
                                                     getBigDecimal("listprice"));

                    // Stores the source sale and its line number on the return line.
                    getDataSetDetail(0).setString("saleno", saleno);
                    getDataSetDetail(0).setShort("saledno", saletrans.getDataSetDetail().getShort("saledno"));

                    sretd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));

                    getDataSetDetail(0).setString("discexp",
                                                  saletrans.getDataSetDetail().getString("discexp"));
                    if (!saletrans.getDataSetDetail().isNull("TaxID"))
                        getDataSetDetail(0).setString("TaxID",
                                                      saletrans.getDataSetDetail().getString("TaxID"));
                    if (!saletrans.getDataSetDetail().isNull("salednote"))
                        getDataSetDetail(0).setString("sretdnote",
                                                      saletrans.getDataSetDetail().getString("salednote"));
                    if (!saletrans.getDataSetDetail().isNull("deptid"))
                        getDataSetDetail(0).setString("deptid",
                                                      saletrans.getDataSetDetail().getString("deptid"));
                    if (!saletrans.getDataSetDetail().isNull("prjid"))
                        getDataSetDetail(0).setString("prjid",
                                                      saletrans.getDataSetDetail().getString("prjid"));

                    sretd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
                    sretd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));

                    sretd.calcItemDisc();
                    sretd.calcItemBaseprice();
                    sretd.calcItemTax();
                    sretd.calcItemSubtotal();
                    // The link uses the same number just given to sretdno, so pretD_Cancel_Sale
                    // can find the line.
                    alSale.add(new LinkSaleAndSret(saleno, lastsaledno));
                }

            }
        } finally {
            // Totals are computed before and again after events are re-enabled and bypass is
            // cleared.
            this.totalCalc();
            this.recalcMasterData();
            this.enableDataSetEvents(true);
            saletrans.enableDataSetEvents(true);
            getDataSetDetail().goToRow(bookmark);
            setBypass(false);
            this.totalCalc();
        }
    }

    /**
     * Imports selected rows of a browse dataset in which each row carries one sale line together
     * with its sale's header fields. The draft check and the customer copy use whatever row is
     * current before the loop. Each selected row rewrites the master header, so the last selected
     * row's values are the ones kept.
     */
    public void Import_SaleFromBrowse(DataSet dsv) throws Exception {
        BigDecimal Qty = BigDecimal.ZERO;
        SaleTrans saletrans = new SaleTrans();
        int count = dsv.rowCount();
        if (count < 1) {
            throw new Exception(
                    getResourcesBL("importsalefrombrowse.notransaction"));
        }
        if (dsv.getBoolean("isdraft")){
            throw new Exception(getResourcesBL("importsalefrombrowse.isdraft"));
        }
        // A non-null custid in the browse row replaces the return's customer. It is not compared
        // against the current customer.
        if (dsv.getString("custid") != null)
            getDataSetMaster().setString("custid", dsv.getString("custid"));

        boolean first = true;
        setBypass(true);
        int bookmark = getDataSetDetail().getRow();
        this.enableDataSetEvents(false);

        try {
            for (int i = 0; i < dsv.rowCount(); i++) {
                dsv.goToRow(i);
                // Column 0 is the selection flag, and unselected rows are skipped entirely.
                if(!dsv.getBoolean(0))
                    continue;
                String saleno = dsv.getString("saleno");
                getDataSetMaster().setBoolean("istaxed",
                                              dsv.getBoolean("istaxed"));
                getDataSetMaster().setBoolean("taxinc",
                                              dsv.getBoolean("taxinc"));
                if (!dsv.isNull("crcid"))
                    getDataSetMaster().setString("crcid",dsv.getString("crcid"));
                if (!dsv.isNull("excrate"))
                    getDataSetMaster().setBigDecimal("excrate",
                                                     dsv.getBigDecimal("excrate"));
                if (!dsv.isNull("fisrate"))
                    getDataSetMaster().setBigDecimal("fisrate",
                                                     dsv.getBigDecimal("fisrate"));
                if (!dsv.isNull("termtype"))
                    getDataSetMaster().setString("termtype",
                                                 dsv.getString("termtype"));
                if (!dsv.isNull("discexp"))
                    getDataSetMaster().setString("discexp",
                                                 dsv.getString("discexp"));
                if (!dsv.isNull("freight"))
                    getDataSetMaster().setBigDecimal("freight",
                                                     dsv.getBigDecimal("freight"));
                if (!dsv.isNull("branchid"))
                    getDataSetMaster().setString("branchid",
                                                 dsv.getString("branchid"));
                if (!dsv.isNull("salenote"))
                    getDataSetMaster().setString("sretnote",
                                                 dsv.getString("salenote"));

                // Added once for every selected row, so a sale with several selected lines is
                // listed several times.
                alCtrlDel.add(saleno);

                // The last number is read again for each row, so every new line continues from the
                // one just added.
                short lastsaledno = getDetail(0).getShort_LastRow("sretdno");

                String itemid = dsv.getString("itemid");

                if (dsv.getBigDecimal("qty").compareTo(
                        BigDecimal.ZERO) !=
                    0) {
                    getDetail(0).New();
                    getDataSetDetail(0).setString("sretno",
                                                 getDataSetMaster().getString("sretno"));
                    getDataSetDetail(0).setShort("sretdno", ++lastsaledno);
                    getDataSetDetail(0).setString("itemid",
                                                 dsv.getString("itemid"));
                    getDataSetDetail(0).setString("itemdesc",
                                                 dsv.getString("itemdesc"));
                    getDataSetDetail(0).setString("whid",
                                                 dsv.getString("whid"));
                    if (!dsv.isNull("pid"))
                        getDataSetDetail(0).setString("pid",
                                                     dsv.getString("pid"));
                    getDataSetDetail(0).setBigDecimal("qty",
                                                     dsv.getBigDecimal("qty"));
                    getDataSetDetail(0).setString("unit",
                                                 dsv.getString("unit"));
                    getDataSetDetail(0).setBigDecimal("listprice",
                                                     dsv.getBigDecimal("listprice"));

                    getDataSetDetail(0).setString("saleno", saleno);
                    getDataSetDetail(0).setShort("saledno", dsv.getShort("saledno"));

                    sretd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));

                    // The line discount comes from the "discexp_detail" column, kept apart from
                    // the header "discexp" copied above.
                    getDataSetDetail(0).setString("discexp",
                                                  dsv.getString("discexp_detail"));
                    // A tax id is copied only when it is present and non-empty.
                    if (!dsv.isNull("TaxID"))
                        if (dsv.getString("TaxID").length()>0)
                            getDataSetDetail(0).setString("TaxID",
                                                      dsv.getString("TaxID"));
                    if (!dsv.isNull("salednote"))
                        getDataSetDetail(0).setString("sretdnote",
                                                      dsv.getString("salednote"));
                    if (!dsv.isNull("deptid"))
                        getDataSetDetail(0).setString("deptid",
                                                      dsv.getString("deptid"));
                    if (!dsv.isNull("prjid"))
                        getDataSetDetail(0).setString("prjid",
                                                      dsv.getString("prjid"));

                    sretd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
                    sretd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));

                    sretd.calcItemDisc();
                    sretd.calcItemBaseprice();
                    sretd.calcItemTax();
                    sretd.calcItemSubtotal();
                    alSale.add(new LinkSaleAndSret(saleno, lastsaledno));
                }

            }
        } finally {
            // As in Import_Sale, totals are computed before and again after events are re-enabled
            // and bypass is cleared.
            this.totalCalc();
            this.recalcMasterData();
            this.enableDataSetEvents(true);
            saletrans.enableDataSetEvents(true);
            getDataSetDetail().goToRow(bookmark);
            setBypass(false);
            this.totalCalc();
        }
    }

    /**
     * Deletes every line linked to the given sale. Each match removes its alSale link, deletes the
     * line with renumbering, and recursively restarts the scan because indexes shift. Totals are
     * recalculated at each level.
     */
    public void pretD_Cancel_Sale(String saleno) {
        for (int i = 0; i < alSale.size(); i++) {
            LinkSaleAndSret lpap = (LinkSaleAndSret) alSale.get(i);
            if (lpap.no.equalsIgnoreCase(saleno)) {
                this.alSale.remove(i);
                deleteDetailBySaleNo(lpap.dno);
                pretD_Cancel_Sale(saleno);
            }
        }
        totalCalc();
    }

    /**
     * Deletes the first line whose sretdno matches, then renumbers through setSRetDNOSret and
     * stops.
     */
    private void deleteDetailBySaleNo(short sretdno) {
        getDataSetDetail(0).first();
        for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
            if (getDataSetDetail(0).getShort("sretdno") == sretdno) {
                getDataSetDetail(0).deleteRow();
                setSRetDNOSret();
                break;
            }
            getDataSetDetail(0).next();
        }
    }

    /**
     * Renumbers lines to position plus one and moves each alSale link to its line's new number.
     * With old numbers 2, 5, 6, a link at 5 becomes 2 after the line numbered 1 is deleted.
     */
    private void setSRetDNOSret() {
        getDataSetDetail(0).first();
        for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
            short old = getDataSetDetail(0).getShort("sretdno");
            getDataSetDetail(0).setShort("sretdno",
                                         (short) (getDataSetDetail(0).getRow() + 1));

            short newNo = getDataSetDetail(0).getShort("sretdno");
            for (int j = 0; j < alSale.size(); j++) {
                LinkSaleAndSret lpap = (LinkSaleAndSret) alSale.get(j);
                if (lpap.dno == old) {
                    lpap.dno = newNo;
                    alSale.set(j, lpap);
                }
            }

            getDataSetDetail(0).next();
        }
    }

    private void initSRet() {
        // Registration order fixes detail indexes: sretd is detail 0 and sretDeli is detail 1.
        setMaster(sret);
        addDetail(sretd);
        addDetail(sretDeli);
        // Installs the procedure objects used for new, void and log.
        setspNew(new spSRet_New());
        setspVoid(new spSRet_Void());
        setspLog(new spLogTrans_New());

        setRefType("SRET");
        setCrtBy(SecMgr.getSecMgr().getUserID());
        // dndAdapter handles added and deleted line rows, and delisretAdapter handles deleted
        // delivery rows.
        getDataSetDetail().addDataChangeListener(dndAdapter);
        getDataSetDetail(1).addDataChangeListener(delisretAdapter);

        // The detail gets its exchange and fiscal rates from this object, which reads them from
        // the master row.
        sretd.setRateGetter(this);
        // Line field changes are routed to dndAdapter, which either recalculates all totals or
        // adjusts master amounts by the old and new values.
        sretd.addPropertyChangeListener("itemid", dndAdapter);
        sretd.addPropertyChangeListener("unit", dndAdapter);
        sretd.addPropertyChangeListener("qty", dndAdapter);
        sretd.addPropertyChangeListener("listprice", dndAdapter);
        sretd.addPropertyChangeListener("discexp", dndAdapter);
        sretd.addPropertyChangeListener("subtotal", dndAdapter);
        sretd.addPropertyChangeListener("taxamt", dndAdapter);
        sretd.addPropertyChangeListener("resetmaster", dndAdapter);
        sretd.addPropertyChangeListener("basesubtotal", dndAdapter);
        sretd.addPropertyChangeListener("basetotaltaxamt", dndAdapter);
        sretd.addPropertyChangeListener("basftotaltaxamt", dndAdapter);
        sretd.addPropertyChangeListener("taxid", dndAdapter);

        // Currency changes in the detail are resolved through getNewCrc, which returns the
        // master's crcid.
        sretd.setCrcListener(this);

        // Master field changes are routed to dnAdapter. The "resetTax" name still matches its
        // lower-case test, because the comparison ignores case.
        sret.addPropertyChangeListener("custid", dnAdapter);
        sret.addPropertyChangeListener("istaxed", dnAdapter);
        sret.addPropertyChangeListener("taxinc", dnAdapter);
        sret.addPropertyChangeListener("resetTax", dnAdapter);
        sret.addPropertyChangeListener("freight", dnAdapter);

        sret.addPropertyChangeListener("discexp", dnAdapter);
        sret.addPropertyChangeListener("crcid", dnAdapter);
        sret.addPropertyChangeListener("canvasid", dnAdapter);

        sret.addPropertyChangeListener("crcid",dnAdapter);
        sret.addPropertyChangeListener("excrate",dnAdapter);
        sret.addPropertyChangeListener("fisrate",dnAdapter);

        // Lines are ordered by return number and then line number.
        sretd.setOrderBy("sretno,sretdno");
    }

    /**
     * Chooses the warehouse for a new line. It prefers lastWHID when non-empty. Next comes the
     * local WhID setting, then the WHSRET registry value, each only when the user's WhList accepts
     * it through isMatchLastResult. Otherwise it returns null.
     */
    private String getWHID() {
        if (getLastWHID() != null && getLastWHID().length() > 0) {
            return getLastWHID();
        }

        String whid_default = LocalSetting.getInstance().getString("WhID");

        if (WhList.getInstance(usrid).isMatchLastResult(whid_default)) {
            whid_default = LocalSetting.getInstance().getString("WhID");
        } else if (WhList.getInstance(usrid).isMatchLastResult(Reg.getInstance().getValueString("WHSRET"))) {
            whid_default = Reg.getInstance().getValueString("WHSRET");
        } else {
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
     * Mengeset event untuk notifikasi perubahan di dataset master
     */
    class DNAdapter implements PropertyChangeListener {

        /**
         * Reacts to master field changes. A discount expression change redoes both discount levels
         * and all line taxes. Tax flag changes are copied to the detail. A change of currency or
         * either rate recomputes all totals. A freight change does nothing here.
         */
        @Override
        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            String propertyName = propertyChangeEvent.getPropertyName();

            if ("discexp".equalsIgnoreCase(propertyName)) {
                calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
                calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
                sretd.recalcAllTax();

            } else if ("custid".equalsIgnoreCase(propertyName)) {
                CustID_Changed();
            } else if ("istaxed".equalsIgnoreCase(propertyName)) {
                sretd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
            } else if ("taxinc".equalsIgnoreCase(propertyName)) {
                sretd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
                // With a non-zero master discount, switching tax inclusion resets all line taxes
                // and reapplies both discount levels. For example, a discount of 50 is spread
                // again under the new setting.
                if (getDataSetMaster().getBigDecimal("discamt").compareTo(BigDecimal.ZERO)
                    != 0) {
                    sretd.resetAllTax(true);
                    calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
                    calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
                }
            } else if ("resettax".equalsIgnoreCase(propertyName)) {
                sretd.resetAllTax(true);
            } else if ("canvasid".equalsIgnoreCase(propertyName)) {
                CanvasID_Changed();
            } else if ("cashid".equalsIgnoreCase(propertyName)) {
                // The cash account is written to acccash only when the cash id maps to a non-empty
                // account number.
                if (Cash.getInstance().getAccNo(getDataSetMaster().getString(
                        "cashid")) !=
                    null) {
                    if (Cash.getInstance().getAccNo(getDataSetMaster().getString(
                            "cashid")).
                        length() > 0) {
                        getMaster().setString("acccash",
                                              Cash.getInstance().getAccNo(getDataSetMaster().
                                getString("cashid")));
                    }
                }
            } else if ("freight".equalsIgnoreCase(propertyName)) {
                // perubahan freight tidak memicu perhitungan ulang di sini
            } else if ("crcid".equalsIgnoreCase(propertyName) || "excrate".equalsIgnoreCase(propertyName) || "fisrate".equalsIgnoreCase(propertyName)) {
                totalCalc();
            }
        }
    }
    /**
     * Untuk notifikasi perubahan di dataset detail
     */
    class DNDAdapter implements DataChangeListener, PropertyChangeListener {

        /**
         * Posting a row needs no action here.
         */
        @Override
        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {}

        @Override
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // A deleted row triggers a full total recalculation.
            if (dataChangeEvent.getID() == DataChangeEvent.ROW_DELETED) {
                totalCalc();
            }
            // An added row that has no sretdno yet gets the master's sretno, its
            // row count as sretdno, and a warehouse.
            if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED){
                if (getDataSetDetail(0).isNull("sretdno")) {
                    getDetail().setString("sretno",getMaster().getString("sretno"));           
                    getDetail().setShort("sretdno",(short)getDataSetDetail(0).getRowCount());
                    // Canvas modes take the warehouse of the master's canvas, and other modes use
                    // getWHID.
                    if (Type_DN.equalsIgnoreCase("KANVAS") ||
                            Type_DN.equalsIgnoreCase("K_CONS")) {
                        getDetail().setString("whid",
                                Canvas.getInstance().getWhID(getDataSetMaster().
                                getString("canvasid")));
                    } else {
                        getDetail().setString("whid",getWHID());                        
                    }
                }
            }

        }

        /**
         * Changes to item, unit, qty, price, discount or subtotal trigger a full totalCalc. Tax
         * and base amount changes adjust the master by the difference between the event's old and
         * new values. A tax id change recalculates the master tax total.
         */
        @Override
        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            String propertyName = propertyChangeEvent.getPropertyName();
            if ("subtotal".equalsIgnoreCase(propertyName) ||
                "qty".equalsIgnoreCase(propertyName) ||
                "listprice".equalsIgnoreCase(propertyName) ||
                "unit".equalsIgnoreCase(propertyName) ||
                "itemid".equalsIgnoreCase(propertyName) ||
                "discexp".equalsIgnoreCase(propertyName)) {
                totalCalc();
            } else if ("taxamt".equalsIgnoreCase(propertyName)) {
                // The event's old and new tax amounts are passed on, so the master total moves by
                // the difference. For example, 10 becoming 12 adds 2.
                calcMasterTaxamt((BigDecimal) propertyChangeEvent.getOldValue(),
                                 (BigDecimal) propertyChangeEvent.getNewValue());


            } else if ("subtotal".equalsIgnoreCase(propertyName)) {
                calcMasterSubtotal((BigDecimal) propertyChangeEvent.
                                   getOldValue(),
                                   (BigDecimal) propertyChangeEvent.
                                   getNewValue());

            } else if ("resetmaster".equalsIgnoreCase(propertyName)) {
                // "resetmaster" rebuilds the master figures from the detail lines instead of
                // applying a difference.
                recalcMasterData();
            } else if ("basftotaltaxamt".equalsIgnoreCase(propertyName)) {
                calcMasterBaseFTaxamt((BigDecimal) propertyChangeEvent.
                                      getOldValue(),
                                      (BigDecimal) propertyChangeEvent.
                                      getNewValue());

            } else if ("basetotaltaxamt".equalsIgnoreCase(propertyName)) {
                calcMasterBaseTaxamt((BigDecimal) propertyChangeEvent.
                                     getOldValue(),
                                     (BigDecimal) propertyChangeEvent.
                                     getNewValue());

            } else if ("basesubtotal".equalsIgnoreCase(propertyName)) {
                calcMasterBaseSubtotal((BigDecimal) propertyChangeEvent.
                                       getOldValue(),
                                       (BigDecimal) propertyChangeEvent.
                                       getNewValue());
            } else if ("taxid".equalsIgnoreCase(propertyName)) {
               recalcMasterTaxTotal();
            }
        }
    }
    
    /**
     * Message lookups keyed by this class, for UI, business-logic and library texts.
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
     * The saving flag lives in the detail object, and isSaving reads it back from there.
     */
    @Override
    public void setSaving(boolean saving) {
        sretd.setSaving(saving);
    }
    @Override
    public boolean isSaving() {
        return sretd.isSaving();
    }
    /**
     * Rate getters used by the detail through setRateGetter. They return the master's current
     * values, which may be null before a currency is chosen.
     */
    @Override
    public BigDecimal getExcRate() {
        return getDataSetMaster().getBigDecimal("excrate");
    }
    @Override
    public BigDecimal getFisRate() {
        return getDataSetMaster().getBigDecimal("fisrate");
    }
    @Override
    public String getNewCrc() {
        return getDataSetMaster().getString("crcid");
    }

    /**
     * Falls back to the CUST_DEFAULT registry value while no customer has been saved in this
     * session.
     */
    public String getLastCust() {
        if (lastCust != null && lastCust.length() > 0) {
            return lastCust;
        }
        return Reg.getInstance().getValueString("CUST_DEFAULT");
    }

    public void setLastCust(String lastCust) {
        this.lastCust = lastCust;
    }

    /**
     * Listener untuk delivery
     */
    class DeliSRetAdapter implements DataChangeListener {

        @Override
        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {}

        @Override
        public void dataChanged(DataChangeEvent dataChangeEvent) {

            // Only row deletions are handled here; every other event ID is ignored.
            if (dataChangeEvent.getID() == DataChangeEvent.ROW_DELETED) {
                // A nonzero statusDelete lets callers remove delivery rows without cancelling
                // their lines.
                if (statusDelete!=0)
                    return;
               // Finds which import the deleted row stood for, then deletes its linked delivery
               // lines and recalculates totals.
               sretD_Cancel_Deli(getDeletedID());
            }
        }
    }

    /**
     * Checks the reprint right for this return, passing its type "SRET" and its current number.
     */
    public boolean checkAuthRePRN(String key, String OBJID) {
        return Reprn.getInstance().checkAuthRePRN(key, OBJID, "SRET", getDataSetMaster().getString("sretno"));
    }
}
