/*
 * Extends the sales-order transaction so an order can be filled from sales quotes, either from
 * rows ticked in a browse view or from one quote loaded by number. Both paths copy quote header
 * values onto the order master. When split quantities are on, they convert each quote line's
 * quantity and list price, then feed them to the transaction's item explosion and add one detail
 * line per exploded row with sequential sodno values. Import_SQ also validates the quote and pins
 * currency, branch and tax flags in instance fields that later imports must match. Each path runs
 * with bypass set and dataset events off, and its finally block recalculates totals and restores
 * them.
 */
package com.galdenix.bee.salesquote.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.ItemExplode;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SOTrans;
import com.galdenix.bee.bl.WhList;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;

import java.math.BigDecimal;
import java.math.MathContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SOTransCustom extends SOTrans {

    private static Logger logger = LoggerFactory.getLogger(SOTrans.class);
    /**
     * Pinned from the first quote brought in by Import_SQ. While null they accept any value; once
     * set, every later quote imported on this instance must carry the same value or the import
     * throws IllegalArgumentException.
     */
    protected String lastCrcID;
    protected String lastBranchID;
    protected Boolean lastIsTaxed;
    protected Boolean lastTaxInc;
    protected String lastBPID;
    protected String lastCust = "";
    protected String lastSRepID;
    /**
     * Message source used by the getResources methods at the end of the class.
     */
    private LocaleInstance li = LocaleInstance.getInstance();

    /**
     * Base setup runs first and initSOCustom then swaps in quote-specific procedures, so the order
     * of these two calls matters.
     */
    public SOTransCustom() {
        super();
        initSOCustom();
    }

    /**
     * Same two-step setup as the no-argument constructor, after the base class has been built with
     * the given id.
     */
    public SOTransCustom(String noid) {
        super(noid);
        initSOCustom();
    }

    /**
     * Replaces the base transaction's new and void procedures with spSO_Quote_New and
     * spSO_Quote_Void, each built on the default BDM with the sono column.
     */
    private void initSOCustom() {
        setspNew(new BProcSimple(BDM.getDefault(), "spSO_Quote_New", "sono"));
        setspVoid(new BProcSimple(BDM.getDefault(), "spSO_Quote_Void", "sono"));
    }

    /**
     * Chooses the warehouse for detail lines whose quote row has no whid. It takes the local WhID
     * setting if WhList.isMatchLastResult accepts it, else the registry's WHSALE value if
     * accepted, else null, which is then written to the line as is.
     */
    private String getDefaultWh() {
        String whCandidate = LocalSetting.getInstance().getString("WhID");
        if (WhList.getInstance().isMatchLastResult(whCandidate)) {
            whCandidate = LocalSetting.getInstance().getString("WhID");
        } else if (WhList.getInstance().isMatchLastResult(Reg.getInstance().
                getValueString("WHSALE"))) {
            whCandidate = Reg.getInstance().getValueString("WHSALE");
        } else {
            whCandidate = null;
        }
        return whCandidate;
    }

    /**
     * Copies every view row whose first column is true into this order. The customer comes from
     * the first such row only. Other header fields are overwritten by each selected row that has a
     * value, so the last selected non-null value wins. Rows are not checked against each other or
     * against the pinned last* fields.
     */
    public void ImportSQFromBrowseSQ(DataSetView dsv)
            throws Exception {
        BigDecimal listprice = null;
        MathContext mc = BLUtil.MC_FOUR;

        DataSet saleMaster = getDataSetMaster();
        DataSet saleDetail = getDataSetDetail();

        // Bypass and events stay off for the whole bulk insert; the finally block switches them
        // back on even when a row throws.
        setBypass(true);
        // Current view row, put back in finally so the caller's cursor position is kept.
        int bookmark = dsv.getRow();
        this.enableDataSetEvents(false);
        boolean first = true;
        try {
            for (int i = 0; i < dsv.getRowCount(); i++) {
                dsv.goToRow(i);
                // Column 0 of the view acts as the selection flag; unselected rows add nothing.
                if (dsv.getBoolean(0)) {
                    String sqno = dsv.getString("sqno");
                    if (first) {
                        saleMaster.setString("custid", dsv.getString("custid"));
                        first = false;
                    }

                    saleMaster.setBoolean("istaxed", dsv.getBoolean("istaxed"));
                    saleMaster.setBoolean("taxinc", dsv.getBoolean("taxinc"));

                    // Each header field is copied only when the quote row has it non-null, so a
                    // null leaves the order's current value in place.
                    if (!dsv.isNull("crcid")) {
                        saleMaster.setString("crcid", dsv.getString("crcid"));
                    }

                    if (!dsv.isNull("excrate")) {
                        saleMaster.setBigDecimal("excrate", dsv.getBigDecimal(
                                "excrate"));
                    }

                    if (!dsv.isNull("fisrate")) {
                        saleMaster.setBigDecimal("fisrate", dsv.getBigDecimal(
                                "fisrate"));
                    }

                    if (!dsv.isNull("termtype")) {
                        saleMaster.setString("termtype",
                                             dsv.getString("termtype"));
                    }

                    if (!dsv.isNull("duedays")) {
                        saleMaster.setShort("duedays", dsv.getShort("duedays"));
                    }

                    // Empty discount expressions are skipped as well as nulls, so a blank value on
                    // the quote leaves the order's discexp unchanged.
                    if (!dsv.isNull("discexpm") && dsv.getString("discexpm").
                            length() > 0) {
                        saleMaster.setString("discexp", dsv.getString("discexpm"));
                    }

                    if (!dsv.isNull("freight")) {
                        saleMaster.setBigDecimal("freight",
                                dsv.getBigDecimal("freight"));
                    }

                    if (!dsv.isNull("srepid")) {
                        saleMaster.setString("srepid", dsv.getString("srepid"));
                    }

                    if (!dsv.isNull("sqnote")) {
                        saleMaster.setString("sonote", dsv.getString("sqnote"));
                    }

                    if (!dsv.isNull("branchid")) {
                        saleMaster.setString("branchid", dsv.getString(
                                "branchid"));
                    }
                    if (!dsv.isNull("shipto")) {
                        saleMaster.setString("shipto", dsv.getString("shipto"));
                    }
                    if (!dsv.isNull("billto")) {
                        saleMaster.setString("billto", dsv.getString("billto"));
                    }

                    // Re-read from the last detail row for each selected row, then incremented
                    // once per exploded line, so new lines continue the existing sequence; e.g.
                    // last sodno 3 and an explosion of two rows gives 4 and 5.
                    short localLastSODNo = getDetail(0).getShort_LastRow(
                            "sodno");

                    String itemid = dsv.getString("itemid");

                    BigDecimal qtyDue;
                    // With split quantities on, the quote quantity is converted through
                    // ItemList.getQtyZToQty1 using the row's unit before it goes to the explosion.
                    if (split_qty) {
                        qtyDue = ItemList.getInstance().getQtyZToQty1(itemid,
                                dsv.getBigDecimal("qty"), dsv.getString("unit"));
                    } else {
                        qtyDue = dsv.getBigDecimal("qty");
                    }

                    String unit = dsv.getString("unit");

                    // List price is brought to the item's first unit: unchanged for unit1, divided
                    // by conv2 or conv3 for unit2 or unit3 under BLUtil.MC_FOUR. E.g. 120 per
                    // unit2 with conv2 of 12 gives 10. A unit matching none of the three leaves
                    // listprice at its value from the previous row, or null on the first row.
                    if (split_qty) {
                        if (unit.equalsIgnoreCase(ItemList.getInstance().
                                getUnit1(itemid))) {
                            listprice = dsv.getBigDecimal("listprice");
                        } else if (unit.equalsIgnoreCase(ItemList.getInstance().
                                getUnit2(itemid))) {
                            listprice = dsv.getBigDecimal("listprice").divide(
                                    ItemList.getInstance().getConv2(itemid), mc);
                        } else if (unit.equalsIgnoreCase(ItemList.getInstance().
                                getUnit3(itemid))) {
                            listprice = dsv.getBigDecimal("listprice").divide(
                                    ItemList.getInstance().getConv3(itemid), mc);
                        }
                    } else {
                        listprice = dsv.getBigDecimal("listprice");
                    }

                    // The transaction's item explosion turns one quote line into one or more rows,
                    // and each of them becomes its own detail line.
                    ItemExplode itemexp = this.tc.itemExplode(dsv, "SALE",
                            qtyDue, listprice, split_qty);
                    for (int j = 0; j < itemexp.getDataSet().getRowCount();
                            j++) {
                        itemexp.getDataSet().goToRow(j);

                        itemid = itemexp.getString("itemid");
                        // Quantity, unit and price come from the exploded row. Quote references,
                        // description, warehouse and the other attributes come from the source
                        // quote row, so every line exploded from one quote line carries the same
                        // sqno and sqdno.
                        getDetail().New();
                        saleDetail.setString("itemid", itemid);
                        saleDetail.setBigDecimal("qty",
                                                 itemexp.getBigDecimal("qty"));
                        saleDetail.setString("unit",
                                             itemexp.getString("unit"));
                        // The exploded price fills both listprice and baseprice.
                        saleDetail.setBigDecimal("listprice",
                                                 itemexp.getBigDecimal("price"));
                        saleDetail.setBigDecimal("baseprice",
                                                 itemexp.getBigDecimal("price"));
                        saleDetail.setString("sono", saleMaster.getString("sono"));
                        localLastSODNo++;
                        saleDetail.setShort("sodno", localLastSODNo);
                        saleDetail.setString("sqno", sqno);
                        saleDetail.setShort("sqdno", dsv.getShort("sqdno"));
                        saleDetail.setString("itemdesc", dsv.getString(
                                "itemdesc"));
                        // Falls back to getDefaultWh when the quote row has no warehouse.
                        if (!dsv.isNull("whid")) {
                            saleDetail.setString("whid", dsv.getString("whid"));
                        } else {
                            saleDetail.setString("whid", getDefaultWh());
                        }
                        saleDetail.setBigDecimal("qtyx", dsv.getBigDecimal(
                                "qtyx"));

                        if (!dsv.isNull("pid")) {
                            saleDetail.setString("pid", dsv.getString("pid"));
                        }
                        saleDetail.setString("discexp", dsv.getString(
                                "discexp"));

                        if (!dsv.isNull("TaxID")) {
                            saleDetail.setString("TaxID", dsv.getString("TaxID"));
                        }
                        if (!dsv.isNull("sqdnote")) {
                            saleDetail.setString("sodnote", dsv.getString(
                                    "sqdnote"));
                        }
                        if (!dsv.isNull("deptid")) {
                            saleDetail.setString("deptid", dsv.getString(
                                    "deptid"));
                        }
                        if (!dsv.isNull("prjid")) {
                            saleDetail.setString("prjid", dsv.getString(
                                    "prjid"));
                        }
                        saleDetail.post();
                    }
                    for (int e = 0; e < saleDetail.getRowCount(); e++) {
                        saleDetail.goToRow(e);
                    }

                }
                for (int f = 0; f < saleDetail.getRowCount(); f++) {
                    saleDetail.goToRow(f);
                }
            }
            //final calculation
            for (int b = 0; b < saleDetail.getRowCount(); b++) {
                // Once all selected rows are in, discount and tax are recalculated row by row over
                // the whole detail set, lines that existed before the import included.
                saleDetail.goToRow(b);

                sod.calcItemDisc();
                sod.calcItemTax();
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // Totals are computed, master data recalculated, events re-enabled, the view cursor
            // put back and bypass cleared, and then totals are computed again with bypass off.
            totalCalc();
            recalcMasterData();
            this.enableDataSetEvents(true);
            dsv.goToRow(bookmark);
            setBypass(false);
            totalCalc();
        }
    }

    /**
     * Imports one quote by number into this order. The quote must not already be on the order,
     * must be active, not a draft, have at least one line and belong to the order's current
     * customer. Its currency, branch, istaxed and taxinc must match values pinned by earlier
     * imports. A failed check throws a localized message before any detail line is added.
     */
    public void Import_SQ(String sqno) throws Exception {
        BigDecimal listprice = null;
        SQTrans sqtrans = new SQTrans();
        MathContext mc = BLUtil.MC_FOUR;

        sqtrans.LoadID(sqno);

        DataSet saleMaster = getDataSetMaster();
        DataSet saleDetail = getDataSetDetail();
        DataSet sqMaster = sqtrans.getDataSetMaster();
        DataSet sqDetail = sqtrans.getDataSetDetail();

        int count = sqDetail.rowCount();

        // Scans existing detail lines for the same quote number, ignoring case, so one quote
        // cannot be imported twice into the same order.
        for (int i = 0; i < saleDetail.getRowCount(); i++) {
            saleDetail.goToRow(i);
            if (saleDetail.getString("sqno").equalsIgnoreCase(sqno)) {
                throw new Exception(String.format(this.getResourcesBL(
                        "importsq.importedsamesq"), sqno));
            }
        }
        if (!sqMaster.getBoolean("active")) {
            throw new Exception(this.getResourcesBL("importsq.inactive"));
        }
        if (sqMaster.getBoolean("isdraft")) {
            throw new Exception(this.getResourcesBL("importsq.isdraft"));
        }

        // shipto and billto are written before the line-count, customer and pinned-value checks,
        // so they stay on the order if one of those checks then throws.
        if (!sqMaster.isNull("shipto")) {
            saleMaster.setString("shipto", sqMaster.getString("shipto"));
        }
        if (!sqMaster.isNull("billto")) {
            saleMaster.setString("billto", sqMaster.getString("billto"));
        }

        if (!(count >= 1)) {
            throw new Exception(this.getResourcesBL("importsq.notransaction"));
        }

        // The order's customer must already be set, because the quote's custid is compared to it
        // ignoring case.
        if (!sqMaster.getString("custid").equalsIgnoreCase(saleMaster.getString(
                "custid"))) {
            throw new Exception(this.getResourcesBL("importsq.custnotsame"));
        }

        // The first import pins the value. E.g. importing a USD quote and then a quote in another
        // currency fails on the second.
        if (lastCrcID != null) {
            if (!sqMaster.getString("crcid").equals(lastCrcID)) {
                throw new IllegalArgumentException(this.getResourcesBL(
                        "importsq.crcidnotsamewithlastcrcid"));
            }
        } else {
            lastCrcID = sqMaster.getString("crcid");
        }

        if (lastBranchID != null) {
            if (!sqMaster.getString("branchid").equals(lastBranchID)) {
                throw new IllegalArgumentException(this.getResourcesBL(
                        "importsq.branchidnotsamewithlastcrcid"));
            }
        } else {
            lastBranchID = sqMaster.getString("branchid");
        }

        // The Boolean is unboxed for comparison, so a pinned true rejects any quote whose istaxed
        // is false.
        if (lastIsTaxed != null) {
            if (sqMaster.getBoolean("istaxed") != lastIsTaxed) {
                throw new IllegalArgumentException(this.getResourcesBL(
                        "importsq.istaxednotsamewithlastistaxed"));
            }
        } else {
            lastIsTaxed = sqMaster.getBoolean("istaxed");
        }

        if (lastTaxInc != null) {
            if (sqMaster.getBoolean("taxinc") != lastTaxInc) {
                throw new IllegalArgumentException(this.getResourcesBL(
                        "importsq.taxincnotsamewithlasttaxinc"));
            }
        } else {
            lastTaxInc = sqMaster.getBoolean("taxinc");
        }

        // Both this transaction and the loaded quote have events off during the copy, and the
        // finally block re-enables both.
        setBypass(true);
        int bookmark = saleDetail.getRow();
        this.enableDataSetEvents(false);
        sqtrans.enableDataSetEvents(false);
        try {

            // Tax flags are copied unconditionally; the other header fields are copied only when
            // non-null on the quote.
            saleMaster.setBoolean("istaxed", sqMaster.getBoolean("istaxed"));
            saleMaster.setBoolean("taxinc", sqMaster.getBoolean("taxinc"));

            if (!sqMaster.isNull("crcid")) {
                saleMaster.setString("crcid", sqMaster.getString("crcid"));
            }

            if (!sqMaster.isNull("excrate")) {
                saleMaster.setBigDecimal("excrate", sqMaster.getBigDecimal(
                        "excrate"));
            }

            if (!sqMaster.isNull("fisrate")) {
                saleMaster.setBigDecimal("fisrate", sqMaster.getBigDecimal(
                        "fisrate"));
            }

            if (!sqMaster.isNull("termtype")) {
                saleMaster.setString("termtype", sqMaster.getString("termtype"));
            }

            if (!sqMaster.isNull("duedays")) {
                saleMaster.setShort("duedays", sqMaster.getShort("duedays"));
            }

            // Blank discount expressions are skipped as well as nulls.
            if (!sqMaster.isNull("discexp") && sqMaster.getString("discexp").
                    length() > 0) {
                saleMaster.setString("discexp", sqMaster.getString("discexp"));
            }

            if (!sqMaster.isNull("freight")) {
                saleMaster.setBigDecimal("freight", sqMaster.getBigDecimal(
                        "freight"));
            }

            if (!sqMaster.isNull("srepid")) {
                saleMaster.setString("srepid", sqMaster.getString("srepid"));
            }

            if (!sqMaster.isNull("sqnote")) {
                saleMaster.setString("sonote", sqMaster.getString("sqnote"));
            }

            if (!sqMaster.isNull("branchid")) {
                saleMaster.setString("branchid", sqMaster.getString("branchid"));
            }

            // Read once before the loop and incremented per exploded line across all quote lines,
            // so an order whose last line is 5 gets 6, 7 and so on in quote order.
            short localLastSODNo = getDetail().getShort_LastRow("sodno");
            boolean isEmpty = false;
            for (int i = 0; i < count; i++) {
                sqDetail.goToRow(i);

                String itemid = sqDetail.getString("itemid");

                BigDecimal qtyDue;
                if (split_qty) {
                    qtyDue = ItemList.getInstance().getQtyZToQty1(itemid,
                            sqDetail.getBigDecimal("qty"), sqDetail.getString(
                            "unit"));
                } else {
                    qtyDue = sqDetail.getBigDecimal("qty");
                }

                String unit = sqDetail.getString("unit");

                // Same conversion to the first unit as in ImportSQFromBrowseSQ, under
                // BLUtil.MC_FOUR.
                if (split_qty) {
                    if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(
                            itemid))) {
                        listprice = sqDetail.getBigDecimal("listprice");
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().
                            getUnit2(itemid))) {
                        listprice = sqDetail.getBigDecimal("listprice").divide(
                                ItemList.getInstance().getConv2(itemid), mc);
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().
                            getUnit3(itemid))) {
                        listprice = sqDetail.getBigDecimal("listprice").divide(
                                ItemList.getInstance().getConv3(itemid), mc);
                    }
                } else {
                    listprice = sqDetail.getBigDecimal("listprice");
                }

                ItemExplode itemexp = this.tc.itemExplode(sqDetail, "SALE",
                        qtyDue,
                        listprice, split_qty);
                for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
                    itemexp.getDataSet().goToRow(j);

                    itemid = itemexp.getString("itemid");
                    getDetail().New();
                    saleDetail.setString("itemid", itemid);
                    saleDetail.setBigDecimal("qty",
                                             itemexp.getBigDecimal("qty"));
                    saleDetail.setString("unit",
                                         itemexp.getString("unit"));
                    saleDetail.setBigDecimal("listprice",
                                             itemexp.getBigDecimal("price"));
                    saleDetail.setBigDecimal("baseprice",
                                             itemexp.getBigDecimal("price"));
                    saleDetail.setString("sono", saleMaster.getString("sono"));
                    localLastSODNo++;
                    saleDetail.setShort("sodno", localLastSODNo);
                    saleDetail.setString("sqno", sqDetail.getString("sqno"));
                    saleDetail.setShort("sqdno", sqDetail.getShort("sqdno"));
                    saleDetail.setString("itemdesc", sqDetail.getString(
                            "itemdesc"));
                    // Falls back to getDefaultWh when the quote line has no warehouse.
                    if (!sqDetail.isNull("whid")) {
                        saleDetail.setString("whid", sqDetail.getString("whid"));
                    } else {
                        saleDetail.setString("whid", getDefaultWh());
                    }
                    saleDetail.setBigDecimal("qtyx", sqDetail.getBigDecimal(
                            "qtyx"));

                    if (!sqDetail.isNull("pid")) {
                        saleDetail.setString("pid", sqDetail.getString("pid"));
                    }
                    saleDetail.setString("discexp", sqDetail.getString(
                            "discexp"));

                    if (!sqDetail.isNull("TaxID")) {
                        saleDetail.setString("TaxID", sqDetail.getString("TaxID"));
                    }
                    if (!sqDetail.isNull("sqdnote")) {
                        saleDetail.setString("sodnote", sqDetail.getString(
                                "sqdnote"));
                    }
                    if (!sqDetail.isNull("deptid")) {
                        saleDetail.setString("deptid", sqDetail.getString(
                                "deptid"));
                    }
                    if (!sqDetail.isNull("prjid")) {
                        saleDetail.setString("prjid", sqDetail.getString(
                                "prjid"));
                    }
                    // Unlike the browse import, each line's discount, base price, tax and subtotal
                    // are computed right after its fields are set and before post, using the
                    // order's tax flags.
                    sod.setTaxed(saleMaster.getBoolean("istaxed"));
                    sod.setTaxInc(saleMaster.getBoolean("taxinc"));
                    sod.calcItemDisc();
                    sod.calcItemBaseprice();
                    sod.calcItemTax();
                    sod.calcItemSubtotal();

                    saleDetail.post();
                }
            }

            if (saleMaster.getBoolean("taxinc")) {
            }

        } catch (Exception e) {
            throw e;
        } finally {
            totalCalc();
            recalcMasterData();
            this.enableDataSetEvents(true);
            sqtrans.enableDataSetEvents(true);
            // The cursor returns to the detail row that was current before the import.
            saleDetail.goToRow(bookmark);
            setBypass(false);
            totalCalc();
        }
    }

    /**
     * Message lookups are keyed to SOTrans rather than to this class, so the custom transaction
     * shares the base class's message bundles; the import error texts come from getResourcesBL.
     */
    public String getResourcesUI(String key) {
        return li.getMessageUI(SOTrans.class, key);
    }

    public String getResourcesBL(String key) {
        return li.getMessageBL(SOTrans.class, key);
    }

    public String getResourcesLib(String key) {
        return li.getMessageLib(SOTrans.class, key);
    }
}
