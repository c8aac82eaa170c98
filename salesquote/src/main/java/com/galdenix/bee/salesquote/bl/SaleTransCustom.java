/*
 * Builds the lines of a sale by importing them from SQ documents, SO documents, deli documents, or
 * rows selected in a browse view, and installs the quote procedures in place of the SaleTrans new
 * and void procedures. Each import follows the same path: check the source against the sale, copy
 * header fields into the master dataset, then for each source line work out an open quantity and a
 * matching list price. That line is then expanded through tc.itemExplode, and one sale detail row
 * is appended per expanded row with consecutive saledno values. Dataset events are off and bypass
 * is set while lines are added, and once an import enters its try block its finally block
 * recomputes totals, restores the cursor and re-enables events. lastCrcID, lastIsTaxed and
 * lastTaxInc persist across calls on one instance. Import_SQ, Import_SOCustom and
 * Import_DeliCustom record them on first use and reject later documents that differ.
 */
package com.galdenix.bee.salesquote.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.DeliTrans;
import com.galdenix.bee.bl.ItemExplode;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.QtyExplode;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SOTrans;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.bl.WhList;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Locate;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Keeps the sale header in getDataSetMaster() and its lines in getDataSetDetail(), while
 * getDataSetDetail(1) and getDataSetDetail(2) hold link rows naming the SO and deli documents
 * already imported, which the duplicate checks of the SO and deli imports scan.
 */
public class SaleTransCustom extends SaleTrans {

    /**
     * Currency of the first document that passes the customer check in Import_SQ, Import_SOCustom
     * or Import_DeliCustom; null until then. It is only ever assigned while null, so it holds for
     * the life of the instance, and a later document in another currency is rejected.
     */
    protected String lastCrcID;
    /**
     * Branch recorded by the first Import_SQ or Import_SOCustom call; Import_DeliCustom never
     * reads it and compares the deli branch with the sale master's branch instead.
     */
    protected String lastBranchID;
    /**
     * Boxed so null can mean that no import has set it yet; the comparisons with a primitive
     * getBoolean result unbox it, and they are reached only after the null check.
     */
    protected Boolean lastIsTaxed;
    protected Boolean lastTaxInc;
    protected String lastBPID;

    protected String lastCust = "";
    /**
     * Sales rep chosen by ImportSOFromBrowseSOCustom, taken from the first selected row with a
     * srepid, or from a later one while replaceSRep is set; it is kept across calls on this
     * instance.
     */
    protected String lastSRepID;

    /**
     * Message lookup behind the three getResources methods at the end of the class.
     */
    private LocaleInstance li = LocaleInstance.getInstance();

    /**
     * Both constructors call initSaleCustom after the superclass constructor has run, so its
     * procedures replace any installed earlier through the same setters.
     */
    public SaleTransCustom() {
        initSaleCustom();
    }

    /**
     * Passes saleno on to the SaleTrans constructor before installing the quote procedures.
     */
    public SaleTransCustom(String saleno) {
        super(saleno);
        initSaleCustom();
    }

    /**
     * Both procedures run on the default BDM connection and take a single parameter named saleno.
     */
    private void initSaleCustom() {
        this.setspNew(new BProcSimple(BDM.getDefault(), "spSale_Quote_New",
                "saleno"));
        this.setspVoid(new BProcSimple(BDM.getDefault(), "spSale_Quote_Void",
                "saleno"));

    }

    /**
     * Warehouse from the local setting if valid, otherwise the registry's
     * sale warehouse if valid, otherwise null.
     */
    private String getDefaultWh() {
        String whid = null;
        String WhInSetting = LocalSetting.getInstance().getString("WhID");
        // isMatchLastResult decides whether the setting is a usable warehouse. An id it rejects
        // falls through to the registry key WHSALE, and if that is rejected too the caller gets
        // null and stores null as the line's whid.
        if (WhList.getInstance().isMatchLastResult(WhInSetting)) {
            whid = LocalSetting.getInstance().getString("WhID");
        } else if (WhList.getInstance().isMatchLastResult(
                Reg.getInstance().getValueString("WHSALE"))) {
            whid = Reg.getInstance().getValueString("WHSALE");
        } else {
            whid = null;
        }
        return whid;
    }

    /**
     * Imports every row of dsv whose column 0 is true, each row being one SQ line that also
     * carries its SQ header columns. Header fields are written to the sale master for every
     * imported row, so where several rows have a non-null value the last imported row wins, while
     * custid comes from the first only. Unlike Import_SQ, no duplicate, active, draft or
     * remembered-value checks are made. Discount and tax are computed in one pass over all sale
     * lines after the loop.
     */
    public void ImportSQFromBrowseSQ(DataSetView dsv) throws Exception {
        ItemExplode itemexp;
        String itemid, sqno, unit;
        BigDecimal qty_due, listprice = null;
        MathContext mc = BLUtil.MC_FOUR;

        DataSet saleMaster = getDataSetMaster();
        DataSet saleDetail = getDataSetDetail();
        // Bypass is set and dataset events are disabled for the bulk copy; the finally block
        // undoes both and returns dsv to bookmark, because the loop below moves its cursor through
        // every row.
        setBypass(true);
        int bookmark = dsv.getRow();
        enableDataSetEvents(false);
        boolean first = true;
        try {
            for (int i = 0; i < dsv.getRowCount(); i++) {
                dsv.goToRow(i);
                // Rows whose column 0 is false are skipped entirely and add nothing to the sale.
                if (dsv.getBoolean(0)) {
                    sqno = dsv.getString("sqno");

                    // Only the first imported row sets custid; later rows never change it.
                    if (first) {
                        saleMaster.setString("custid", dsv.getString("custid"));
                        first = false;
                    }
                    saleMaster.setBoolean("istaxed", dsv.getBoolean("istaxed"));
                    saleMaster.setBoolean("taxinc", dsv.getBoolean("taxinc"));
                    if (!dsv.isNull("crcid")) {
                        saleMaster.setString("crcid", dsv.getString("crcid"));
                    }
                    if (!dsv.isNull("excrate")) {
                        saleMaster.setBigDecimal("excrate",
                                dsv.getBigDecimal("excrate"));
                    }
                    if (!dsv.isNull("fisrate")) {
                        saleMaster.setBigDecimal("fisrate",
                                dsv.getBigDecimal("fisrate"));
                    }
                    if (!dsv.isNull("termtype")) {
                        saleMaster.setString("termtype",
                                dsv.getString("termtype"));
                    }
                    if (!dsv.isNull("duedays")) {
                        saleMaster.setShort("duedays",
                                dsv.getShort("duedays"));
                    }

                    // The header discount is read from discexpm and copied only when it is a
                    // non-empty string, so an empty value leaves the master's current discexp in
                    // place; the line discount is read from discexp further down.
                    if (!dsv.isNull("discexpm")
                            && dsv.getString("discexpm").length() > 0) {
                        saleMaster.setString("discexp",
                                dsv.getString("discexpm"));
                    }
                    if (!dsv.isNull("freight")) {
                        saleMaster.setBigDecimal("freight",
                                dsv.getBigDecimal("freight"));
                    }
                    if (!dsv.isNull("srepid")) {

                        saleMaster.setString("srepid", dsv.getString("srepid"));

                    }
                    if (!dsv.isNull("sqnote")) {
                        saleMaster.setString("salenote", dsv.getString("sqnote"));
                    }
                    if (!dsv.isNull("branchid")) {
                        saleMaster.setString("branchid",
                                dsv.getString("branchid"));
                    }
                    if (!dsv.isNull("shipto")) {
                        saleMaster.setString("shipto", dsv.getString("shipto"));
                    }
                    if (!dsv.isNull("billto")) {
                        saleMaster.setString("billto", dsv.getString("billto"));
                    }

                    // Read afresh for each imported row from the last saledno row of detail 0 and
                    // incremented once per new line below. Example: a last saledno of 5 and an
                    // explosion into 3 rows gives 6, 7 and 8.
                    short localLastSaleDNo = getDetail(0).getShort_LastRow(
                            "saledno");

                    itemid = dsv.getString("itemid");

                    // Under split_qty the row's qty is converted from its own unit by
                    // getQtyZToQty1 before it is used; otherwise it stays in the row's unit.
                    if (split_qty) {
                        qty_due = ItemList.getInstance().getQtyZToQty1(itemid,
                                dsv.getBigDecimal("qty"),
                                dsv.getString("unit"));
                    } else {
                        qty_due = dsv.getBigDecimal("qty");
                    }

                    unit = dsv.getString("unit");

                    // Under split_qty the list price is rescaled to match the converted quantity:
                    // a price in unit 2 or unit 3 is divided by getConv2 or getConv3 with
                    // BLUtil.MC_FOUR, and a unit-1 price is used as is. Example: a price of 60 per
                    // unit 2 with conv2 of 12 gives 5 per unit 1.
                    if (split_qty) {
                        if (unit.equalsIgnoreCase(ItemList.getInstance()
                                .getUnit1(itemid))) {
                            listprice = dsv.getBigDecimal("listprice");
                        } else if (unit.equalsIgnoreCase(ItemList.getInstance()
                                .getUnit2(itemid))) {
                            listprice = dsv.getBigDecimal("listprice").divide(
                                    ItemList.getInstance().getConv2(itemid), mc);
                        } else if (unit.equalsIgnoreCase(ItemList.getInstance()
                                .getUnit3(itemid))) {
                            listprice = dsv.getBigDecimal("listprice").divide(
                                    ItemList.getInstance().getConv3(itemid), mc);
                        }
                    } else {
                        listprice = dsv.getBigDecimal("listprice");
                    }

                    // tc.itemExplode turns the source row, the quantity and the price into a
                    // dataset of item rows; each of its rows becomes one sale line with the
                    // exploded itemid, qty, unit and price plus this source row's references.
                    itemexp = tc.itemExplode(dsv, "SALE", qty_due, listprice,
                            split_qty);
                    for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
                        itemexp.getDataSet().goToRow(j);
                        itemid = itemexp.getString("itemid");

                        // getDetail().New() appends the row that the following sets fill in
                        // through saleDetail; post() at the end of the loop body commits it.
                        getDetail().New();
                        saleDetail.setString("itemid", itemid);
                        saleDetail.setBigDecimal("qty",
                                itemexp.getBigDecimal("qty"));
                        saleDetail.setString("unit", itemexp.getString("unit"));
                        // listprice and baseprice both start as the exploded price.
                        saleDetail.setBigDecimal("listprice",
                                itemexp.getBigDecimal("price"));
                        saleDetail.setBigDecimal("baseprice",
                                itemexp.getBigDecimal("price"));

                        // Each line carries the master's saleno so it belongs to this sale.
                        saleDetail.setString("saleno",
                                saleMaster.getString("saleno"));
                        localLastSaleDNo++;
                        saleDetail.setShort("saledno", localLastSaleDNo);

                        // sqno and sqdno tie the line back to its SQ line, and sqno is what
                        // Import_SQ's duplicate check scans for.
                        saleDetail.setString("sqno", sqno);

                        saleDetail.setShort("sqdno", dsv.getShort("sqdno"));
                        saleDetail.setString("itemdesc",
                                dsv.getString("itemdesc"));

                        // A source row without a warehouse gets getDefaultWh(), which may be null.
                        if (!dsv.isNull("whid")) {
                            saleDetail.setString("whid", dsv.getString("whid"));
                        } else {
                            saleDetail.setString("whid", getDefaultWh());
                        }
                        saleDetail.setBigDecimal("qtyx",
                                dsv.getBigDecimal("qtyx"));
                        if (!dsv.isNull("pid")) {
                            saleDetail.setString("pid", dsv.getString("pid"));
                        }
                        // The line discount is copied whether or not it is null, unlike the
                        // guarded columns around it.
                        saleDetail
                        .setString("discexp", dsv.getString("discexp"));
                        if (!dsv.isNull("TaxID")) {
                            saleDetail.setString("TaxID",
                                    dsv.getString("TaxID"));}

                        if (!dsv.isNull("sqdnote")) {
                            saleDetail.setString("salednote",
                                    dsv.getString("sqdnote"));
                        }
                        if (!dsv.isNull("deptid")) {
                            saleDetail.setString("deptid", dsv.getString("deptid"));}
                        if (!dsv.isNull("prjid")) {
                            saleDetail.setString("prjid", dsv.getString("prjid"));}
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
            // After all rows are imported, calcItemDisc and calcItemTax run once per sale line
            // with saleDetail positioned on it, covering lines that existed before this call as
            // well as the new ones; base price and subtotal are not recomputed in this method.
            for (int b = 0; b < saleDetail.getRowCount(); b++) {
                saleDetail.goToRow(b);
                saled.calcItemDisc();
                saled.calcItemTax();

            }
        } catch (Exception e) {
            throw e;
        } finally {
            // Runs even when the import throws: totals are computed with bypass still set, master
            // data is recalculated, events come back on, dsv returns to the saved row, and after
            // bypass is cleared totals are computed a second time.
            totalCalc();
            recalcMasterData();
            enableDataSetEvents(true);
            dsv.goToRow(bookmark);
            setBypass(false);
            totalCalc();
        }
    }



    /**
     * Imports every line of one SQ document loaded by number into a separate SQTrans. The checks
     * run before any line is added. The SQ must not already appear on a sale line, must be active
     * and not a draft, must have lines and the sale's customer, and must agree with the currency,
     * branch and tax flags remembered from earlier imports. Header fields are then copied from the
     * SQ master, and each line is exploded, priced and fully calculated before it is posted.
     */
    public void Import_SQ(String sqno) throws Exception {
        SQTrans sqtrans = new SQTrans();
        ItemExplode itemexp;
        String itemid, unit;
        BigDecimal qty_due, listprice = null;
        MathContext mc = BLUtil.MC_FOUR;
        sqtrans.LoadID(sqno);

        DataSet saleMaster = getDataSetMaster();
        DataSet saleDetail = getDataSetDetail();
        DataSet sqMaster = sqtrans.getDataSetMaster();
        DataSet sqDetail = sqtrans.getDataSetDetail();
        int count = sqDetail.rowCount();

        // Scans the existing sale lines for the same sqno, case-insensitively; one match rejects
        // the whole SQ with a message formatted with its number.
        for (int i = 0; i < saleDetail.getRowCount(); i++) {
            saleDetail.goToRow(i);
            if (saleDetail.getString("sqno").equalsIgnoreCase(sqno)) {
                throw new Exception(String.format(
                        this.getResourcesBL("importsq.importedsamesq"),
                        sqno));
            }
        }

        if (!sqMaster.getBoolean("active")) {
            throw new Exception(this.getResourcesBL("importsq.inactive"));
        }
        if (sqMaster.getBoolean("isdraft")) {
            throw new Exception(this.getResourcesBL("importsq.isdraft"));
        }
        // shipto and billto are copied before the line-count and customer checks below, so they
        // are already changed on the sale if one of those checks rejects the SQ.
        if (!sqMaster.isNull("shipto")) {
            saleMaster.setString("shipto", sqMaster.getString("shipto"));
        }
        if (!sqMaster.isNull("billto")) {
            saleMaster.setString("billto", sqMaster.getString("billto"));
        }
        // An SQ without lines is reported before the customer is compared; the customer must match
        // case-insensitively.
        if (count < 1) {
            throw new Exception(this.getResourcesBL("importsq.notransaction"));
        } else if (!sqMaster.getString("custid").equalsIgnoreCase(
                saleMaster.getString("custid"))) {
            throw new Exception(this.getResourcesBL("importsq.custnotsame"));
        } else {
            // Each remembered value is compared when set and recorded from this SQ when still
            // null. Values recorded earlier by Import_SOCustom or Import_DeliCustom count as well.
            // Currency and branch are compared with equals, so case matters here, unlike the
            // customer check. Example: after an import in currency A, an SQ in currency B is
            // rejected with IllegalArgumentException rather than the plain Exception used for the
            // earlier checks.
            if (this.lastCrcID != null) {
                if (!sqMaster.getString("crcid").equals(this.lastCrcID)) {
                    throw new IllegalArgumentException(
                            this.getResourcesBL("importsq.crcidnotsamewithlastcrcid"));
                }
            } else {
                this.lastCrcID = sqMaster.getString("crcid");
            }

            if (this.lastBranchID != null) {
                if (!sqMaster.getString("branchid").equals(this.lastBranchID)) {
                    throw new IllegalArgumentException(
                            this.getResourcesBL("importsq.branchidnotsamewithlastcrcid"));
                }
            } else {
                this.lastBranchID = sqMaster.getString("branchid");
            }

            if (this.lastIsTaxed != null) {
                if (sqMaster.getBoolean("istaxed") != this.lastIsTaxed) {
                    throw new IllegalArgumentException(
                            this.getResourcesBL("importsq.istaxednotsamewithlastistaxed"));
                }
            } else {
                this.lastIsTaxed = sqMaster.getBoolean("istaxed");
            }

            if (this.lastTaxInc != null) {
                if (sqMaster.getBoolean("taxinc") != this.lastTaxInc) {
                    throw new IllegalArgumentException(
                            this.getResourcesBL("importsq.taxincnotsamewithlasttaxinc"));
                }
            } else {
                this.lastTaxInc = sqMaster.getBoolean("taxinc");
            }

        }

        // From here on the sale is changed; bypass, the saved detail row and the disabled events
        // of both this and the SQ transaction are restored in the finally block.
        setBypass(true);
        int bookmark = saleDetail.getRow();
        enableDataSetEvents(false);
        sqtrans.enableDataSetEvents(false);
        try {
            calculate = false;
            // istaxed and taxinc are copied unconditionally, while the other header fields
            // overwrite the sale's only where the SQ has a non-null value, and discexp also needs
            // a non-empty string.
            saleMaster.setBoolean("istaxed", sqMaster.getBoolean("istaxed"));
            saleMaster.setBoolean("taxinc", sqMaster.getBoolean("taxinc"));
            if (!sqMaster.isNull("crcid")) {
                saleMaster.setString("crcid", sqMaster.getString("crcid"));
            }
            if (!sqMaster.isNull("excrate")) {
                saleMaster.setBigDecimal("excrate",
                        sqMaster.getBigDecimal("excrate"));
            }
            if (!sqMaster.isNull("fisrate")) {
                saleMaster.setBigDecimal("fisrate",
                        sqMaster.getBigDecimal("fisrate"));
            }
            if (!sqMaster.isNull("termtype")) {
                saleMaster.setString("termtype", sqMaster.getString("termtype"));
            }
            if (!sqMaster.isNull("duedays")) {
                saleMaster.setShort("duedays",
                        sqMaster.getShort("duedays"));
            }
            if (!sqMaster.isNull("discexp")
                    && sqMaster.getString("discexp").length() > 0) {
                saleMaster.setString("discexp", sqMaster.getString("discexp"));
            }
            if (!sqMaster.isNull("freight")) {
                saleMaster.setBigDecimal("freight",
                        sqMaster.getBigDecimal("freight"));
            }
            if (!sqMaster.isNull("srepid")) {
                saleMaster.setString("srepid", sqMaster.getString("srepid"));
            }
            if (!sqMaster.isNull("sqnote")) {
                saleMaster.setString("salenote", sqMaster.getString("sqnote"));
            }
            if (!sqMaster.isNull("branchid")) {
                saleMaster.setString("branchid", sqMaster.getString("branchid"));
            }

            // Read once before the loop and incremented per new line, so all lines from this SQ
            // get consecutive saledno values after the last existing one.
            short localLastSaleDNo = getDetail(0).getShort_LastRow("saledno");
            boolean isEmpty = false;
            for (int i = 0; i < count; i++) {

                sqDetail.goToRow(i);
                itemid = sqDetail.getString("itemid");

                // Same unit handling as ImportSQFromBrowseSQ: qty is converted by getQtyZToQty1
                // only under split_qty, and the price is divided by conv2 or conv3 to match a
                // unit-2 or unit-3 line.
                if (split_qty) {
                    qty_due = ItemList.getInstance().getQtyZToQty1(itemid,
                            sqDetail.getBigDecimal("qty"),
                            sqDetail.getString("unit"));
                } else {

                    qty_due = sqDetail.getBigDecimal("qty");
                }

                unit = sqDetail.getString("unit");

                if (split_qty) {
                    if (unit.equalsIgnoreCase(ItemList.getInstance()
                            .getUnit1(itemid))) {
                        listprice = sqDetail.getBigDecimal("listprice");
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance()
                            .getUnit2(itemid))) {
                        listprice = sqDetail.getBigDecimal("listprice").divide(
                                ItemList.getInstance().getConv2(itemid), mc);
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance()
                            .getUnit3(itemid))) {
                        listprice = sqDetail.getBigDecimal("listprice").divide(
                                ItemList.getInstance().getConv3(itemid), mc);
                    }
                } else {
                    listprice = sqDetail.getBigDecimal("listprice");
                }

                // The explosion reads sqDetail's current row, so every resulting sale line shares
                // that SQ line's sqno, sqdno, description and warehouse.
                itemexp = tc.itemExplode(sqDetail, "SALE", qty_due, listprice,
                        split_qty);

                for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
                    itemexp.getDataSet().goToRow(j);
                    itemid = itemexp.getString("itemid");


                    getDetail().New();
                    saleDetail.setString("itemid", itemid);
                    saleDetail.setBigDecimal("qty",
                            itemexp.getBigDecimal("qty"));
                    saleDetail.setString("unit", itemexp.getString("unit"));
                    saleDetail.setBigDecimal("listprice",
                            itemexp.getBigDecimal("price"));
                    saleDetail.setBigDecimal("baseprice",
                            itemexp.getBigDecimal("price"));

                    saleDetail.setString("saleno",
                            saleMaster.getString("saleno"));
                    localLastSaleDNo++;
                    saleDetail.setShort("saledno", localLastSaleDNo);

                    saleDetail.setString("sqno", sqDetail.getString("sqno"));
                    saleDetail.setShort("sqdno", sqDetail.getShort("sqdno"));
                    saleDetail.setString("itemdesc", sqDetail.getString("itemdesc"));
                    if (!sqDetail.isNull("whid")) {
                        saleDetail.setString("whid", sqDetail.getString("whid"));
                    } else {
                        saleDetail.setString("whid", getDefaultWh());
                    }
                    saleDetail.setBigDecimal("qtyx", sqDetail.getBigDecimal("qtyx"));
                    if (!sqDetail.isNull("pid")) {
                        saleDetail.setString("pid", sqDetail.getString("pid"));
                    }
                    // doAdditionalProcess receives the new sale row and the SQ row before
                    // discount, tax id, note, department and project are copied, so a value it
                    // writes to discexp, or to the others when the SQ has them, is replaced by the
                    // sets that follow.
                    doAdditionalProcess(saleDetail, sqDetail);
                    saleDetail.setString("discexp", sqDetail.getString("discexp"));
                    if (!sqDetail.isNull("TaxID")) {
                        saleDetail.setString("TaxID",
                                sqDetail.getString("TaxID"));
                    }

                    if (!sqDetail.isNull("sqdnote")) {
                        saleDetail.setString("salednote",
                                sqDetail.getString("sqdnote"));
                    }
                    if (!sqDetail.isNull("deptid")) {
                        saleDetail.setString("deptid", sqDetail.getString("deptid"));
                    }
                    if (!sqDetail.isNull("prjid")) {
                        saleDetail.setString("prjid", sqDetail.getString("prjid"));
                    }

                    // The line calculator is given the master's tax flags, just copied from the
                    // SQ, and then computes discount, base price, tax and subtotal in that order,
                    // all before post() so the posted row holds the computed values.
                    saled.setTaxed(saleMaster.getBoolean("istaxed"));
                    saled.setTaxInc(saleMaster.getBoolean("taxinc"));
                    saled.calcItemDisc();
                    saled.calcItemBaseprice();
                    saled.calcItemTax();
                    saled.calcItemSubtotal();
                    saleDetail.post();
                }

            }
            calculate = true;
            if (saleMaster.getBoolean("taxinc")) {
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // Also runs when a line fails: totals and master data are recalculated from the lines
            // added so far, events of both transactions come back on, and saleDetail returns to
            // the row it was on before the import.
            totalCalc();
            recalcMasterData();
            enableDataSetEvents(true);
            sqtrans.enableDataSetEvents(true);
            saleDetail.goToRow(bookmark);
            setBypass(false);
            totalCalc();
        }
    }


    /**
     * Imports the open quantity of every line of one SO. Validation follows Import_SQ, except that
     * the duplicate check scans the SO link rows in detail 1 and the messages use the importso
     * keys. A link row with the SO number and saleno is added to detail 1 and the number to
     * alCtrlDel. Header fields including shipid, fobid and docno are copied, and each line's
     * remaining quantity is exploded into fully calculated sale lines.
     */
    public void Import_SOCustom(String sono) throws Exception {
        SOTrans sotrans = new SOTrans();

        String itemid, unit;
        BigDecimal qty_due, listprice = null;
        BigDecimal qtys, qtydel;
        MathContext mc = BLUtil.MC_FOUR;


        ItemExplode itemexp;

        sotrans.LoadID(sono);
        DataSet saleMaster = getDataSetMaster();
        DataSet saleDetail = getDataSetDetail();
        DataSet soMaster = sotrans.getDataSetMaster();
        DataSet soDetail = sotrans.getDataSetDetail();
        int count = soDetail.rowCount();

        // An SO already linked through detail 1 is rejected. The link row is added further down,
        // so calling this again with the same number is stopped here.
        for (int i = 0; i < getDataSetDetail(1).getRowCount(); i++) {
            getDataSetDetail(1).goToRow(i);
            if (getDataSetDetail(1).getString("sono").equalsIgnoreCase(sono)) {
                throw new Exception(String.format(
                        this.getResourcesBL("importso.importedsameso"), sono));
            }
        }

        // Inactive and draft SOs are refused before shipto and billto are copied; the line-count,
        // customer and remembered-value checks that follow behave as in Import_SQ.
        if (!soMaster.getBoolean("active")) {
            throw new Exception(this.getResourcesBL("importso.inactive"));
        }
        if (soMaster.getBoolean("isdraft")) {
            throw new Exception(this.getResourcesBL("importso.isdraft"));
        }
        if (!soMaster.isNull("shipto")) {
            saleMaster.setString("shipto", soMaster.getString("shipto"));
        }
        if (!soMaster.isNull("billto")) {
            saleMaster.setString("billto", soMaster.getString("billto"));
        }
        if (count < 1) {
            throw new Exception(this.getResourcesBL("importso.notransaction"));
        } else if (!soMaster.getString("custid").equalsIgnoreCase(
                saleMaster.getString("custid"))) {
            throw new Exception(this.getResourcesBL("importso.custnotsame"));
        } else {
            // Values recorded here are shared with Import_SQ and Import_DeliCustom, so an SO must
            // match the currency and tax flags of an SQ or deli imported earlier on this instance.
            if (this.lastCrcID != null) {
                if (!soMaster.getString("crcid").equals(this.lastCrcID)) {
                    throw new IllegalArgumentException(
                            this.getResourcesBL("importso.crcidnotsamewithlastcrcid"));
                }
            } else {
                this.lastCrcID = soMaster.getString("crcid");
            }

            if (this.lastBranchID != null) {
                if (!soMaster.getString("branchid").equals(this.lastBranchID)) {
                    throw new IllegalArgumentException(
                            this.getResourcesBL("importso.branchidnotsamewithlastcrcid"));
                }
            } else {
                this.lastBranchID = soMaster.getString("branchid");
            }

            if (this.lastIsTaxed != null) {
                if (soMaster.getBoolean("istaxed") != this.lastIsTaxed) {
                    throw new IllegalArgumentException(
                            this.getResourcesBL("importso.istaxednotsamewithlastistaxed"));
                }
            } else {
                this.lastIsTaxed = soMaster.getBoolean("istaxed");
            }

            if (this.lastTaxInc != null) {
                if (soMaster.getBoolean("taxinc") != this.lastTaxInc) {
                    throw new IllegalArgumentException(
                            this.getResourcesBL("importso.taxincnotsamewithlasttaxinc"));
                }
            } else {
                this.lastTaxInc = soMaster.getBoolean("taxinc");
            }

        }

        setBypass(true);
        int bookmark = saleDetail.getRow();
        enableDataSetEvents(false);
        sotrans.enableDataSetEvents(false);
        try {
            calculate = false;
            // istaxed and taxinc always come from the SO; the other header columns, including
            // shipid, fobid and docno, only when the SO has a non-null value.
            saleMaster.setBoolean("istaxed", soMaster.getBoolean("istaxed"));
            saleMaster.setBoolean("taxinc", soMaster.getBoolean("taxinc"));
            if (!soMaster.isNull("crcid")) {
                saleMaster.setString("crcid", soMaster.getString("crcid"));
            }
            if (!soMaster.isNull("excrate")) {
                saleMaster.setBigDecimal("excrate", soMaster.getBigDecimal("excrate"));
            }
            if (!soMaster.isNull("fisrate")) {
                saleMaster.setBigDecimal("fisrate", soMaster.getBigDecimal("fisrate"));
            }
            if (!soMaster.isNull("termtype")) {
                saleMaster.setString("termtype", soMaster.getString("termtype"));
            }
            if (!soMaster.isNull("duedays")) {
                saleMaster.setShort("duedays", soMaster.getShort("duedays"));
            }
            if (!soMaster.isNull("discexp")
                    && soMaster.getString("discexp").length() > 0) {
                saleMaster.setString("discexp", soMaster.getString("discexp"));
            }
            if (!soMaster.isNull("freight")) {
                saleMaster.setBigDecimal("freight", soMaster.getBigDecimal("freight"));
            }
            if (!soMaster.isNull("shipid")) {
                saleMaster.setString("shipid", soMaster.getString("shipid"));
            }
            if (!soMaster.isNull("fobid")) {
                saleMaster.setString("fobid", soMaster.getString("fobid"));
            }

            if (!soMaster.isNull("srepid")) {
                saleMaster.setString("srepid", soMaster.getString("srepid"));
            }
            if (!soMaster.isNull("sonote")) {
                saleMaster.setString("salenote", soMaster.getString("sonote"));
            }
            if (!soMaster.isNull("branchid")) {
                saleMaster.setString("branchid", soMaster.getString("branchid"));
            }

            if (!soMaster.isNull("docno")) {
                saleMaster.setString("docno", soMaster.getString("docno"));
            }

            // The link row records that this SO feeds this sale and is what the duplicate check
            // above finds on a later call; alCtrlDel receives the same number.
            DataRow datarow = new DataRow(getDataSetDetail(1));
            datarow.setString("sono", sono);
            datarow.setString("saleno", saleMaster.getString("saleno"));
            getDataSetDetail(1).addRow(datarow);
            alCtrlDel.add(sono);

            short localLastSaleDNo = getDetail(0).getShort_LastRow("saledno");
            boolean isEmpty = false;
            for (int i = 0; i < count; i++) {
                soDetail.goToRow(i);
                itemid = soDetail.getString("itemid");
                // The open quantity is ordered minus delivered. Under split_qty the ordered qty is
                // converted to unit 1 and qtydelivered is subtracted as it stands. Otherwise
                // qtydelivered is first converted by getQty1ToQtyZ into the line's unit, so in
                // both branches qtydelivered is handled as a unit-1 quantity. Example without
                // split_qty: 10 ordered and 4 delivered gives 6.
                if (split_qty) {
                    qtys = ItemList.getInstance().getQtyZToQty1(itemid,
                            soDetail.getBigDecimal("qty"),
                            soDetail.getString("unit"));
                    qty_due = qtys.subtract(soDetail
                            .getBigDecimal("qtydelivered"));
                } else {
                    qtys = soDetail.getBigDecimal("qty");
                    qtydel = ItemList.getInstance().getQty1ToQtyZ(itemid,
                            soDetail.getBigDecimal("qtydelivered"), soDetail.getString("unit"));
                    qty_due = qtys.subtract(qtydel);
                }

                unit = soDetail.getString("unit");

                // Price scaling matches the quantity branch: under split_qty a unit-2 or unit-3
                // price is divided by its conversion factor, otherwise the SO line's price is used
                // unchanged.
                if (split_qty) {
                    if (unit.equalsIgnoreCase(ItemList.getInstance()
                            .getUnit1(itemid))) {
                        listprice = soDetail.getBigDecimal("listprice");
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance()
                            .getUnit2(itemid))) {
                        listprice = soDetail.getBigDecimal("listprice").divide(
                                ItemList.getInstance().getConv2(itemid), mc);
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance()
                            .getUnit3(itemid))) {
                        listprice = soDetail.getBigDecimal("listprice").divide(
                                ItemList.getInstance().getConv3(itemid), mc);
                    }
                } else {
                    listprice = soDetail.getBigDecimal("listprice");
                }

                itemexp = tc.itemExplode(soDetail, "SALE", qty_due, listprice,
                        split_qty);

                for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
                    itemexp.getDataSet().goToRow(j);
                    itemid = itemexp.getString("itemid");

                    getDetail().New();
                    saleDetail.setString("itemid", itemid);
                    saleDetail.setBigDecimal("qty",
                            itemexp.getBigDecimal("qty"));
                    saleDetail.setString("unit", itemexp.getString("unit"));
                    saleDetail.setBigDecimal("listprice",
                            itemexp.getBigDecimal("price"));
                    saleDetail.setBigDecimal("baseprice",
                            itemexp.getBigDecimal("price"));

                    saleDetail.setString("saleno",
                            saleMaster.getString("saleno"));
                    localLastSaleDNo++;
                    saleDetail.setShort("saledno", localLastSaleDNo);

                    // sono and sodno link each sale line to its SO line; sqno and sqdno are
                    // carried over only when the SO line has them.
                    saleDetail.setString("sono", sono);
                    saleDetail.setShort("sodno", soDetail.getShort("sodno"));

                    if (!soDetail.isNull("sqno")) {
                        saleDetail.setString("sqno", soDetail.getString("sqno"));
                    }
                    if (!soDetail.isNull("sqdno")) {
                        saleDetail.setShort("sqdno", soDetail.getShort("sqdno"));
                    }

                    saleDetail.setString("itemdesc", soDetail.getString("itemdesc"));
                    // The warehouse is copied as it stands, without the getDefaultWh fallback used
                    // by the SQ imports.
                    saleDetail.setString("whid", soDetail.getString("whid"));


                    saleDetail.setBigDecimal("qtyx",
                            soDetail.getBigDecimal("qtyx"));
                    if (!soDetail.isNull("pid")) {
                        saleDetail.setString("pid", soDetail.getString("pid"));
                    }
                    // As in Import_SQ, values that doAdditionalProcess writes to discexp, or to
                    // TaxID, salednote, deptid or prjid when the SO line has them, are replaced by
                    // the sets that follow.
                    doAdditionalProcess(saleDetail, soDetail);

                    saleDetail.setString("discexp", soDetail.getString("discexp"));

                    if (!soDetail.isNull("TaxID")) {
                    saleDetail.setString("TaxID",
                            soDetail.getString("TaxID"));
                    }

                    if (!soDetail.isNull("sodnote")) {
                        saleDetail.setString("salednote",
                                soDetail.getString("sodnote"));
                    }
                    if (!soDetail.isNull("deptid")) {
                        saleDetail.setString("deptid",
                                soDetail.getString("deptid"));
                    }
                    if (!soDetail.isNull("prjid")) {
                        saleDetail.setString("prjid",
                                soDetail.getString("prjid"));
                    }

                    // Same per-line calculation as Import_SQ, using the tax flags just copied from
                    // the SO master.
                    saled.setTaxed(saleMaster.getBoolean("istaxed"));
                    saled.setTaxInc(saleMaster.getBoolean("taxinc"));
                    saled.calcItemDisc();
                    saled.calcItemBaseprice();
                    saled.calcItemTax();
                    saled.calcItemSubtotal();
                    saleDetail.post();

                }
            }


            calculate = true;
            if (saleMaster.getBoolean("taxinc")) {
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // Also runs when a line fails, recomputing totals and master data from the lines
            // already added and restoring events, the detail row and bypass as in Import_SQ.
            totalCalc();
            recalcMasterData();
            enableDataSetEvents(true);
            sotrans.enableDataSetEvents(true);
            saleDetail.goToRow(bookmark);
            setBypass(false);
            totalCalc();
        }
    }


    /**
     * Imports every line of one deli document. After loading the deli, the sono on its detail's
     * current row loads a reference SO whose master is checked against the remembered values and
     * fills the sale header. Each deli line then loads its own SO and locates the matching SO
     * line, which supplies list price, SQ references, discount and tax id. Quantities come from
     * the deli line less qtydret, and cost and conv are copied from the deli line.
     */
    public void Import_DeliCustom(String delino) throws Exception {

        DeliTrans delitrans = new DeliTrans();
        SOTrans sotrans = new SOTrans();
        SOTrans sotrans_valid = new SOTrans();
        ItemExplode itemexp;
        String itemid, unit;
        BigDecimal qty_due, listprice = null;
        BigDecimal qty, qtyr;
        delitrans.LoadID(delino);
        new QtyExplode();

        MathContext mc = BLUtil.MC_FOUR;

        DataSet saleMaster = getDataSetMaster();
        DataSet saleDetail = getDataSetDetail();
        DataSet soValidMaster = sotrans_valid.getDataSetMaster();
        DataSet soDetail = sotrans.getDataSetDetail();
        DataSet deliMaster = delitrans.getDataSetMaster();
        DataSet deliDetail = delitrans.getDataSetDetail();

        // Deli numbers already linked in detail 2 are rejected, compared case-insensitively.
        for (int i = 0; i < getDataSetDetail(2).getRowCount(); i++) {
            getDataSetDetail(2).goToRow(i);
            if (getDataSetDetail(2).getString("delino").equalsIgnoreCase(delino)) {
                throw new Exception(String.format(
                        this.getResourcesBL("importdeli.importedsamedeli"),
                        delino));
            }
        }

        // A deli without lines is rejected first. A different customer is accepted only when
        // isFromBrowseDeli() is true, in which case the sale's custid is switched to the deli's;
        // otherwise the import stops.
        if (deliDetail.getRowCount() < 1) {
            throw new Exception(this.getResourcesBL("importdeli.notransaction"));
        } else if (!deliMaster.getString("custid").equalsIgnoreCase(
                saleMaster.getString("custid"))) {
            if (isFromBrowseDeli()) {
                saleMaster.setString("custid", deliMaster.getString("custid"));
            } else {
                throw new Exception(this.getResourcesBL("importdeli.custnotsame"));
            }
        }
        // Invoiced and draft deli documents are refused; these checks come after a possible
        // customer switch above, so a refused deli may already have changed custid.
        if (deliMaster.getBoolean("isInvoiced")) {
            throw new Exception(
                    this.getResourcesBL("importdeli.isinvoiced"));
        }
        if (deliMaster.getBoolean("isdraft")) {
            throw new Exception(
                    this.getResourcesBL("importdeli.isdraft"));
        }

        if (!deliMaster.isNull("shipto")) {
            saleMaster.setString("shipto", deliMaster.getString("shipto"));
        }
        if (!deliMaster.isNull("billto")) {
            saleMaster.setString("billto", deliMaster.getString("billto"));
        }


        // This SO, loaded into sotrans_valid, is the one compared with the remembered currency and
        // tax flags and whose master fills the sale header for every line below.
        String sono = deliDetail.getString("sono");
        sotrans_valid.LoadID(sono);


        // Branch is not remembered here, unlike the SQ and SO imports; a mismatch throws a plain
        // Exception whose message is formatted with the reference SO number.
        if (this.lastCrcID == null) {
            this.lastCrcID = soValidMaster.getString("crcid");
        } else if (!lastCrcID.equals(soValidMaster.getString("crcid"))) {
            throw new Exception(String.format(
                    this.getResourcesBL("importdeli.crcidnotsame"),
                    sono));
        }

        if (this.lastIsTaxed == null) {
            this.lastIsTaxed = soValidMaster.getBoolean("istaxed");
        } else if (soValidMaster.getBoolean("istaxed") != this.lastIsTaxed) {
            throw new Exception(String.format(
                    this.getResourcesBL("importdeli.istaxednotsame"),
                    sono));
        }

        if (this.lastTaxInc == null) {
            this.lastTaxInc = soValidMaster.getBoolean("taxinc");
        } else if (soValidMaster.getBoolean("taxinc") != this.lastTaxInc) {
            throw new Exception(String.format(
                    this.getResourcesBL("importdeli.taxincnotsame"),
                    sono));
        }

        // The branch is compared only when the sale already has lines. A mismatch switches the
        // sale's branch under isFromBrowseDeli() and is refused otherwise.
        if (saleDetail.getRowCount() > 0) {
            if (!deliMaster.getString("branchid").equalsIgnoreCase(
                    saleMaster.getString("branchid"))) {
                if (isFromBrowseDeli()) {
                    saleMaster.setString("branchid", deliMaster.getString("branchid"));
                } else {
                    throw new Exception(this.getResourcesBL("importdeli.branchidnotsame"));
                }
            }
        }

        setBypass(true);

        int bookmark = saleDetail.getRow();
        delitrans.enableDataSetEvents(false);
        enableDataSetEvents(false);
        try {
            // The link row in detail 2 and the alCtrlDel entry are made before any line is
            // processed, so both remain if a later line throws.
            DataRow datarow = new DataRow(getDataSetDetail(2));
            datarow.setString("delino", delino);
            datarow.setString("saleno", saleMaster.getString("saleno"));
            getDataSetDetail(2).addRow(datarow);
            alCtrlDel.add(delino);

            // Numbering continues from the last saledno in detail 0, read once for the whole deli.
            short lastdelidno = getDetail(0).getShort_LastRow("saledno");
            for (int i = 0; i < deliDetail.getRowCount(); i++) {
                deliDetail.goToRow(i);

                // Each deli line loads the SO it names into sotrans, which may be a different SO
                // from the reference one.
                sono = deliDetail.getString("sono");
                sotrans.LoadID(sono);

                // position the SO detail on the line this delivery line refers to
                DataRow datarowso = new DataRow(soDetail, "sodno");
                datarowso.setShort("sodno", deliDetail.getShort("sodno"));
                // Locate.FIRST moves soDetail to the first row with that sodno; listprice, sqno,
                // sqdno, discexp and TaxID below are read from that row.
                soDetail.locate(datarowso, Locate.FIRST);

                itemid = deliDetail.getString("itemid");




                // The header is rewritten from the reference SO on every deli line with the same
                // values each time; shipid, salenote and branchid come from the deli master
                // instead.
                saleMaster.setBoolean("istaxed", soValidMaster.getBoolean("istaxed"));
                saleMaster.setBoolean("taxinc", soValidMaster.getBoolean("taxinc"));
                if (!soValidMaster.isNull("crcid")) {
                    saleMaster.setString("crcid", soValidMaster.getString("crcid"));
                }
                if (!soValidMaster.isNull("excrate")) {
                    saleMaster.setBigDecimal("excrate", soValidMaster.getBigDecimal("excrate"));
                }
                if (!soValidMaster.isNull("fisrate")) {
                    saleMaster.setBigDecimal("fisrate", soValidMaster.getBigDecimal("fisrate"));
                }
                if (!soValidMaster.isNull("termtype")) {
                    saleMaster.setString("termtype", soValidMaster.getString("termtype"));
                }
                if (!soValidMaster.isNull("duedays")) {
                    saleMaster.setShort("duedays", soValidMaster.getShort("duedays"));
                }
                if (!soValidMaster.isNull("discexp")
                        && soValidMaster.getString("discexp").length() > 0) {
                    saleMaster.setString("discexp", soValidMaster.getString("discexp"));
                }
                if (!soValidMaster.isNull("freight")) {
                    saleMaster.setBigDecimal("freight", soValidMaster.getBigDecimal("freight"));
                }
                if (!soValidMaster.isNull("earlydisc")) {
                    saleMaster.setString("earlydisc", soValidMaster.getString("earlydisc"));
                }
                if (!soValidMaster.isNull("latecharge")) {
                    saleMaster.setString("latecharge", soValidMaster.getString("latecharge"));
                }
                if (!deliMaster.isNull("shipid")) {
                    saleMaster.setString("shipid", deliMaster.getString("shipid"));
                }
                if (!soValidMaster.isNull("discexp")) {
                    saleMaster.setString("discexp", soValidMaster.getString("discexp"));
                }

                if (!deliMaster.isNull("delinote")) {
                    saleMaster.setString("salenote", deliMaster.getString("delinote"));
                }
                if (!deliMaster.isNull("branchid")) {
                    saleMaster.setString("branchid", deliMaster.getString("branchid"));
                }
                saleMaster.setShort("discdays", soValidMaster.getShort("discdays"));
                // The open quantity is deli qty minus qtydret, converted as for SO lines: under
                // split_qty qty goes to unit 1 and qtydret is subtracted as it stands, otherwise
                // qtydret is converted by getQty1ToQtyZ into the line's unit. Example: qty 8 with
                // qtydret 3 gives 5.
                if (split_qty) {
                    qty = ItemList.getInstance().getQtyZToQty1(itemid,
                            deliDetail.getBigDecimal("qty"),
                            deliDetail.getString("unit"));
                    qty_due = qty.subtract(deliDetail.getBigDecimal("qtydret"));

                } else {

                    qty = deliDetail.getBigDecimal("qty");
                    qtyr = ItemList.getInstance().getQty1ToQtyZ(itemid,
                            deliDetail.getBigDecimal("qtydret"), deliDetail.getString("unit"));
                    qty_due = qty.subtract(qtyr);
                }

                unit = deliDetail.getString("unit");

                // The price comes from the located SO line, scaled by the deli line's unit under
                // split_qty; that SO line is also the row itemExplode reads.
                if (split_qty) {
                    if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
                        listprice = soDetail.getBigDecimal("listprice");
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
                        listprice = soDetail.getBigDecimal("listprice").divide(
                                ItemList.getInstance().getConv2(itemid), mc);
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
                        listprice = soDetail.getBigDecimal("listprice").divide(
                                ItemList.getInstance().getConv3(itemid), mc);
                    }
                } else {
                    listprice = soDetail.getBigDecimal("listprice");
                }
                itemexp = tc.itemExplode(soDetail, "SALE", qty_due, listprice, split_qty);

                for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
                    itemexp.getDataSet().goToRow(j);
                    itemid = itemexp.getString("itemid");

                    getDetail().New();
                    saleDetail.setString("itemid", itemid);
                    saleDetail.setBigDecimal("qty",
                            itemexp.getBigDecimal("qty"));
                    // qtyx comes from the deli line, not the SO line.
                    saleDetail.setBigDecimal("qtyx", deliDetail.getBigDecimal("qtyx"));
                    saleDetail.setString("unit", itemexp.getString("unit"));
                    saleDetail.setBigDecimal("listprice",
                            itemexp.getBigDecimal("price"));
                    saleDetail.setBigDecimal("baseprice",
                            itemexp.getBigDecimal("price"));

                    saleDetail.setString("saleno", saleMaster.getString("saleno"));

                    if (!deliDetail.isNull("sono")) {
                        saleDetail.setString("sono", deliDetail.getString("sono"));
                    }
                    lastdelidno++;
                    saleDetail.setShort("saledno", lastdelidno);

                    if (!deliDetail.isNull("sodno")) {
                        saleDetail.setShort("sodno", deliDetail.getShort("sodno"));
                    }
                    if (!soDetail.isNull("sqno")) {
                        saleDetail.setString("sqno", soDetail.getString("sqno"));
                    }
                    if (!soDetail.isNull("sqdno")) {
                        saleDetail.setShort("sqdno", soDetail.getShort("sqdno"));
                    }

                    // delino and delidno tie the sale line to the deli line, alongside the SO and
                    // SQ references set above.
                    saleDetail.setString("delino", delino);
                    saleDetail.setShort("delidno", deliDetail.getShort("delidno"));

                    saleDetail.setString("itemdesc", deliDetail.getString("itemdesc"));
                    saleDetail.setString("whid", deliDetail.getString("whid"));


                    // cost and conv are taken from the deli line; the other import paths do not
                    // set them.
                    saleDetail.setBigDecimal("cost", deliDetail.getBigDecimal("cost"));
                    saleDetail.setBigDecimal("conv", deliDetail.getBigDecimal("conv"));
                    if (!deliDetail.isNull("pid")) {
                        saleDetail.setString("pid", deliDetail.getString("pid"));
                    }

                    doAdditionalProcess(saleDetail, deliDetail);
                    // discexp and TaxID come from the SO line and only when present; salednote,
                    // deptid and prjid come from the deli line.
                    if (!soDetail.isNull("discexp")) {
                        saleDetail.setString("discexp", soDetail.getString("discexp"));
                    }
                    if (!deliDetail.isNull("delidnote")) {
                        saleDetail.setString("salednote",
                                deliDetail.getString("delidnote"));
                    }
                    if (!soDetail.isNull("TaxID")) {
                    saleDetail.setString("TaxID", soDetail.getString("TaxID"));
                    }
                    if (!deliDetail.isNull("deptid")) {
                        saleDetail.setString("deptid",
                                deliDetail.getString("deptid"));
                    }
                    if (!deliDetail.isNull("prjid")) {
                        saleDetail.setString("prjid",
                                deliDetail.getString("prjid"));
                    }


                    // Same per-line calculation as the SQ and SO imports, using the tax flags
                    // taken from the reference SO.
                    saled.setTaxed(saleMaster.getBoolean("istaxed"));
                    saled.setTaxInc(saleMaster.getBoolean("taxinc"));
                    saled.calcItemDisc();
                    saled.calcItemBaseprice();
                    saled.calcItemTax();
                    saled.calcItemSubtotal();

                }

            }
        } finally {
            // There is no catch block, so an exception passes straight to the caller once this
            // cleanup has run.
            totalCalc();
            recalcMasterData();
            delitrans.enableDataSetEvents(true);
            enableDataSetEvents(true);
            saleDetail.goToRow(bookmark);
            setBypass(false);
            totalCalc();
        }

    }



    /**
     * Imports the rows selected in a browse view of SO lines, each row carrying SO header columns
     * and one line. For each row whose column 0 is true, the SO is loaded and the header is
     * overwritten from the row. The sono goes to alCtrlDel, and the row's open quantity is
     * exploded into sale lines. No duplicate, active, draft or remembered-value checks are made
     * and no link row is added to detail 1. Discount and tax are computed for all lines after the
     * loop.
     */
    public void ImportSOFromBrowseSOCustom(DataSetView dsv) throws Exception {
        ItemExplode itemexp;
        String itemid, sono, unit;
        BigDecimal qty_order, listprice = null;
        BigDecimal qtys, qtydel;
        MathContext mc = BLUtil.MC_FOUR;

        SOTrans sotrans = new SOTrans();

        DataSet saleMaster = getDataSetMaster();
        DataSet saleDetail = getDataSetDetail();
        DataSet soDetail = sotrans.getDataSetDetail();
        // Bypass is set and events are disabled for the bulk copy; the finally block restores
        // them, returns dsv to bookmark and clears replaceSRep.
        setBypass(true);
        int bookmark = dsv.getRow();
        enableDataSetEvents(false);
        boolean first = true;
        try {
            for (int i = 0; i < dsv.getRowCount(); i++) {
                dsv.goToRow(i);
                if (dsv.getBoolean(0)) {
                    sono = dsv.getString("sono");

                    // Only the first imported row sets custid; later rows never change it.
                    if (first) {
                        saleMaster.setString("custid", dsv.getString("custid"));
                        first = false;
                    }

                    sotrans.LoadID(sono);
                    DataRow datarowso = new DataRow(soDetail, "sodno");
                    datarowso.setShort("sodno", soDetail.getShort("sodno"));
                    soDetail.locate(datarowso, Locate.FIRST);

                    calculate = false;
                    saleMaster.setBoolean("istaxed", dsv.getBoolean("istaxed"));
                    saleMaster.setBoolean("taxinc", dsv.getBoolean("taxinc"));
                    if (!dsv.isNull("crcid")) {
                        saleMaster.setString("crcid", dsv.getString("crcid"));
                    }
                    if (!dsv.isNull("excrate")) {
                        saleMaster.setBigDecimal("excrate",
                                dsv.getBigDecimal("excrate"));
                    }
                    if (!dsv.isNull("fisrate")) {
                        saleMaster.setBigDecimal("fisrate",
                                dsv.getBigDecimal("fisrate"));
                    }
                    if (!dsv.isNull("termtype")) {
                        saleMaster.setString("termtype",
                                dsv.getString("termtype"));
                    }
                    if (!dsv.isNull("duedays")) {
                        saleMaster.setShort("duedays",
                                dsv.getShort("duedays"));
                    }

                    // As in ImportSQFromBrowseSQ, the header discount comes from discexpm and is
                    // copied only when non-empty, while the line discount comes from discexp.
                    if (!dsv.isNull("discexpm")
                            && dsv.getString("discexpm").length() > 0) {
                        saleMaster.setString("discexp",
                                dsv.getString("discexpm"));
                    }
                    if (!dsv.isNull("freight")) {
                        saleMaster.setBigDecimal("freight",
                                dsv.getBigDecimal("freight"));
                    }
                    if (!dsv.isNull("shipid")) {
                        saleMaster.setString("shipid", dsv.getString("shipid"));
                    }
                    if (!dsv.isNull("fobid")) {
                        saleMaster.setString("fobid", dsv.getString("fobid"));
                    }

                    // the first sales rep is kept unless a replacement is requested
                    if (!dsv.isNull("srepid")) {
                        // lastSRepID outlives the call, so a later call also keeps the first rep
                        // unless replaceSRep is set; because the finally block clears replaceSRep,
                        // one request covers one call.
                        if (this.lastSRepID == null || replaceSRep) {
                            this.lastSRepID = dsv.getString("srepid");
                            saleMaster.setString("srepid", dsv.getString("srepid"));
                        } else {
                            if (!dsv.getString("srepid").equals(this.lastSRepID)) {
                            }
                        }
                    }
                    if (!dsv.isNull("sonote")) {
                        saleMaster.setString("salenote",
                                dsv.getString("sonote"));
                    }
                    if (!dsv.isNull("branchid")) {
                        saleMaster.setString("branchid",
                                dsv.getString("branchid"));
                    }
                    if (!dsv.isNull("shipto")) {
                        saleMaster.setString("shipto", dsv.getString("shipto"));
                    }
                    if (!dsv.isNull("billto")) {
                        saleMaster.setString("billto", dsv.getString("billto"));
                    }

                    alCtrlDel.add(sono);
                    // Read per imported row from the last saledno in detail 0 and incremented once
                    // per new line.
                    short localLastSaleDNo = getDetail(0).getShort_LastRow("saledno");

                    itemid = dsv.getString("itemid");

                    // Open quantity is qty minus qtydelivered with the same unit rules as
                    // Import_SOCustom. Example with split_qty off: qty 12 and qtydelivered
                    // converted to 5 in the row's unit gives 7.
                    if (split_qty) {
                        qtys = ItemList.getInstance().getQtyZToQty1(itemid,
                                dsv.getBigDecimal("qty"),
                                dsv.getString("unit"));
                        qty_order = qtys.subtract(dsv.getBigDecimal("qtydelivered"));


                    } else {

                        qtys = dsv.getBigDecimal("qty");
                        qtydel = ItemList.getInstance().getQty1ToQtyZ(itemid,
                                dsv.getBigDecimal("qtydelivered"), dsv.getString("unit"));
                        qty_order = qtys.subtract(qtydel);
                    }

                    unit = dsv.getString("unit");

                    // Under split_qty a unit-2 or unit-3 price is divided by getConv2 or getConv3
                    // with BLUtil.MC_FOUR, so price and converted quantity refer to the same unit.
                    if (split_qty) {
                        if (unit.equalsIgnoreCase(ItemList.getInstance()
                                .getUnit1(itemid))) {
                            listprice = dsv.getBigDecimal("listprice");
                        } else if (unit.equalsIgnoreCase(ItemList.getInstance()
                                .getUnit2(itemid))) {
                            listprice = dsv.getBigDecimal("listprice").divide(
                                    ItemList.getInstance().getConv2(itemid), mc);
                        } else if (unit.equalsIgnoreCase(ItemList.getInstance()
                                .getUnit3(itemid))) {
                            listprice = dsv.getBigDecimal("listprice").divide(
                                    ItemList.getInstance().getConv3(itemid), mc);
                        }
                    } else {
                        listprice = dsv.getBigDecimal("listprice");
                    }

                    // dsv's current row is the source for the explosion, so every resulting line
                    // gets this row's sono, sodno, description and warehouse.
                    itemexp = tc.itemExplode(dsv, "SALE", qty_order, listprice,
                            split_qty);
                    for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
                        itemexp.getDataSet().goToRow(j);
                        itemid = itemexp.getString("itemid");


                        getDetail().New();
                        saleDetail.setString("itemid", itemid);
                        saleDetail.setBigDecimal("qty",
                                itemexp.getBigDecimal("qty"));
                        saleDetail.setString("unit", itemexp.getString("unit"));
                        saleDetail.setBigDecimal("listprice",
                                itemexp.getBigDecimal("price"));
                        saleDetail.setBigDecimal("baseprice",
                                itemexp.getBigDecimal("price"));

                        saleDetail.setString("saleno",
                                saleMaster.getString("saleno"));
                        localLastSaleDNo++;
                        saleDetail.setShort("saledno", localLastSaleDNo);

                        saleDetail.setString("sono", sono);

                        saleDetail.setShort("sodno", dsv.getShort("sodno"));
                        saleDetail.setString("sono", sono);
                        saleDetail.setShort("sodno", dsv.getShort("sodno"));
                        saleDetail.setString("itemdesc",
                                dsv.getString("itemdesc"));
                        saleDetail.setString("whid",
                                dsv.getString("whid"));
                        saleDetail.setBigDecimal("qtyx",
                                dsv.getBigDecimal("qtyx"));
                        if (!dsv.isNull("pid")) {
                            saleDetail.setString("pid", dsv.getString("pid"));
                        }

                        // doAdditionalProcess receives the view row as its source; discexp is set
                        // after it and replaces any value it wrote there.
                        doAdditionalProcess(saleDetail, dsv);

                        saleDetail.setString("discexp", dsv.getString("discexp"));
                        if (!dsv.isNull("TaxID")) {
                            saleDetail.setString("TaxID",
                                    dsv.getString("TaxID"));
                        }

                        if (!dsv.isNull("sodnote")) {
                            saleDetail.setString("salednote",
                                    dsv.getString("sodnote"));
                        }
                        if (!dsv.isNull("deptid")) {
                            saleDetail.setString("deptid", dsv.getString("deptid"));
                        }
                        if (!dsv.isNull("prjid")) {
                            saleDetail.setString("prjid", dsv.getString("prjid"));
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
            // Discount and tax are computed once for every sale line after all selected rows,
            // including lines that were on the sale before this call.
            for (int b = 0; b < saleDetail.getRowCount(); b++) {
                saleDetail.goToRow(b);
                saled.calcItemDisc();
                saled.calcItemTax();

            }

        } catch (Exception e) {
            throw e;
        } finally {
            // Runs on success and failure alike; replaceSRep is cleared before events are
            // re-enabled, and totals are computed again once bypass is off.
            totalCalc();
            recalcMasterData();
            replaceSRep = false;
            enableDataSetEvents(true);
            dsv.goToRow(bookmark);
            setBypass(false);
            totalCalc();
        }
    }

    /**
     * All three lookups pass SaleTrans.class rather than this class, so keys such as
     * importsq.inactive are looked up under the base class.
     */
    public String getResourcesUI(final String key) {
        return li.getMessageUI(SaleTrans.class, key);
    }

    /**
     * Supplies the text of every exception thrown by the import methods; where a message is built
     * with String.format, the document number fills it.
     */
    public String getResourcesBL(final String key) {
        return li.getMessageBL(SaleTrans.class, key);
    }

    /**
     * Library-level messages, looked up under the same SaleTrans class key.
     */
    public String getResourcesLib(final String key) {
        return li.getMessageLib(SaleTrans.class, key);
    }

}
