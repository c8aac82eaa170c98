package com.galdenix.bee.bl;

import com.galdenix.bee.bl.constants.RegConstants;
import com.galdenix.bee.bl.list.factory.IPriceList;
import com.galdenix.bee.bl.list.factory.IPriceListFactory;
import com.galdenix.bee.bl.util.memorized.MemorizedObject;
import com.galdenix.bee.bl.util.memorized.MemorizedSubject;
import com.galdenix.bee.bl.util.recurring.RecurringObject;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;

/**
 * Sale transaction that builds its detail rows by importing canvas rows or delivery notes. During
 * an import it suspends data-set events and row calculation, then restores them and recomputes
 * totals.
 */
public class SaleTrans extends BTrans implements SaveSetter,
        CurrencyRateGetter, CrcChangeAdapter, MemorizedObject, 
        MemorizedSubject, RecurringObject, RegConstants {

    protected SaleD saled = (SaleD) BTableProvider.createTable(SaleD.class);
    protected TransactionCalculator tc = new TransactionCalculator();
    /**
     * Read once when the object is built. When true, imported quantities are converted to unit 1
     * and list prices are divided down to a unit-1 price.
     */
    protected boolean split_qty = Reg.getInstance().getValueBoolean("SPLIT_UNIT_SALE");
    protected ArrayList al = new ArrayList();
    protected ArrayList alCtrlDel = new ArrayList();
    protected short saledno = 0;
    protected boolean calculate = true;
    /**
     * These stay null until the first delivery import. Later imports in the same sale must match
     * the first sales order's currency, taxed flag and tax-inclusive flag.
     */
    protected String lastCrcID;
    protected Boolean lastIsTaxed;
    protected Boolean lastTaxInc;
    protected String lastSRepID;
    /**
     * Set once the user chooses to override the sales rep. Reset at the end of each delivery
     * import, so the next import asks again.
     */
    protected Boolean replaceSRep = false;
    private final IPriceList iPriceList = IPriceListFactory.getInstance().getIPriceList();
    private String cashid = "";

    /**
     * Requires a non-empty canvasid and at least one row in the view, otherwise it throws before
     * changing anything. Each view row can expand into several detail rows.
     */
    public void ImportCanvasFromBrowseCanvas(DataSetView dsv) throws Exception {

        Price price;
        MathContext mc = BLUtil.MC_FOUR;
        BigDecimal listprice = null;
        StTrTrans sttr = new StTrTrans();

        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();
        int count = dsv.rowCount();
        final String canvasid = dsv.getString("canvasid");
        if ((canvasid == null) || (canvasid.length() == 0)) {
            throw new Exception(getResourcesBL("importcanvas.canvasid"));
        } else if (count < 1) {
            throw new Exception(getResourcesBL("importcanvas.notransaction"));
        }

        setBypass(true);

        int bookmark = dsDetail.getRow();
        enableDataSetEvents(false);
        sttr.enableDataSetEvents(false);

        try {

            // Row calculation stays off while rows are half filled. It is switched back on and run
            // for every row after the loop.
            calculate = false;

            if (!dsv.isNull("canvasid")
                    && dsv.getString("canvasid").length() > 0) {
                dsMaster.setString("canvasid", dsv.getString("canvasid"));
            }

            String cashid = Canvas.getInstance().getCashID(canvasid);

            final String whid = Canvas.getInstance().getWhID(canvasid);

            dsMaster.setString("termtype", "C");
            dsMaster.setString("cashid", cashid);

            DataRow datarow = new DataRow(dsDetail);
            datarow.setString("saleno", dsMaster.getString("saleno"));
            dsDetail.addRow(datarow);

            // Uses the sttrno of the view's current row, read before the loop moves the cursor.
            alCtrlDel.add((String) dsv.getString("sttrno"));
            // New rows continue numbering after the last existing saledno. With last row 5 and
            // three exploded rows, they get 6, 7 and 8. The short cast wraps past 32767.
            short localLastSaleDNo = getDetail(0).getShort_LastRow("saledno");
            boolean isEmpty = false;

            for (int i = 0; i < count; i++) {

                dsv.goToRow(i);

                final String itemid = dsv.getString("itemid");

                BigDecimal Qty;

                if (split_qty) {
                    Qty = ItemList.getInstance().getQtyZToQty1(itemid, dsv.getBigDecimal("qty"), dsv.getString("unit"));
                } else {
                    Qty = dsv.getBigDecimal("qty");
                }
                String unit = dsv.getString("unit");

                price = iPriceList.getPrice_BP(this, dsMaster.getString("crcid"), dsv.getString("itemid"), dsv.getBigDecimal("qty"),
                        dsv.getString("unit"), dsMaster.getString("custid"), null);

                // With split units, the list price is brought down to a unit-1 price. A unit-2
                // price of 120 with conv2 of 12 becomes 10. If the unit matches none of the three,
                // listprice keeps the previous row's value, or null on the first row.
                if (split_qty) {
                    if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
                        listprice = price.getListPrice();
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
                        listprice = price.getListPrice().divide(ItemList.getInstance().getConv2(itemid), mc);
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
                        listprice = price.getListPrice().divide(ItemList.getInstance().getConv3(itemid), mc);
                    }
                } else {
                    listprice = price.getListPrice();
                }

                // One source row may explode into several rows. Each one becomes its own detail
                // row below.
                ItemExplode itemexp = tc.itemExplode(dsv, "SALE", Qty, listprice, split_qty);
                for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {

                    itemexp.getDataSet().goToRow(j);

                    final String itemid2 = itemexp.getString("itemid");

                    getDetail().New();
                    dsDetail.setString("itemid", itemid2);
                    dsDetail.setBigDecimal("qty", itemexp.getBigDecimal("qty"));
                    dsDetail.setBigDecimal("qtyx", dsv.getBigDecimal("qtyx"));
                    dsDetail.setString("unit", itemexp.getString("unit"));
                    dsDetail.setBigDecimal("listprice", itemexp.getBigDecimal("price"));
                    dsDetail.setBigDecimal("baseprice", itemexp.getBigDecimal("price"));
                    dsDetail.setString("saleno", dsMaster.getString("saleno"));

                    localLastSaleDNo = (short) (localLastSaleDNo + 1);
                    dsDetail.setShort("saledno", localLastSaleDNo);
                    dsDetail.setString("itemdesc", ItemList.getInstance().getItemDesc(dsv.getString("itemid")));
                    dsDetail.setString("pid", dsv.getString("pid"));
                    dsDetail.setString("whid", whid);
                    if (!dsv.isNull("deptid")) {
                        dsDetail.setString("deptid", dsv.getString("deptid"));
                    }
                    if (!dsv.isNull("prjid")) {
                        dsDetail.setString("prjid", dsv.getString("prjid"));
                    }

                    // A tax id is set only when the master is taxed, otherwise it is cleared.
                    if (dsMaster.getBoolean("istaxed")) {
                        dsDetail.setString("taxid", ItemList.getInstance().getSaleTaxID(dsDetail.getString("itemid")));
                    } else {
                        dsDetail.setString("taxid", null);
                    }
                    al.add(new LinkConsAndSale(dsv.getString("sttrno"), (short) (saledno + 1)));
                }
            }

            calculate = true;
            // Rows were entered with calculation off, so each one is recalculated here before the
            // final totals.
            for (int b = 0; b < dsDetail.getRowCount(); b++) {
                dsDetail.goToRow(b);
                totalCalc();
            }

        } catch (Exception e) {

            throw e;

        } finally {

            // Runs on failure too, so events, cursor position and bypass are restored even when
            // only some rows were added.
            enableDataSetEvents(true);
            sttr.enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            setBypass(false);
            totalCalc();
        }
    }

    /**
     * Refuses a delivery that is already linked to this sale, has no lines, is invoiced or is a
     * draft. A different customer is refused unless the import comes from the delivery browser, in
     * which case the sale takes the delivery's customer.
     */
    public void Import_Deli(final String delino) throws Exception {
        DeliTrans delitrans = new DeliTrans();
        new SOTrans();
        SOTrans sotrans_valid = new SOTrans();

        String itemid;
        BigDecimal listprice = null,
                qtyDue,
                qtyOrder;

        delitrans.LoadID(delino);
        new QtyExplode();

        final DataSet dsMaster = getDataSetMaster();
        final DataSet dsDetail = getDataSetDetail();
        final DataSet dsDeliSale = getDataSetDetail(2);
        final DataSet deliMaster = delitrans.getDataSetMaster();
        final DataSet deliDetail = delitrans.getDataSetDetail();
        final DataSet soMaster = sotrans_valid.getDataSetMaster();
        final DataSet soDetail = sotrans_valid.getDataSetDetail();
        MathContext mc = BLUtil.MC_FOUR;
        /**
         * Check delino exist.
         */
        for (int i = 0; i < dsDeliSale.getRowCount(); i++) {
            dsDeliSale.goToRow(i);
            // Case-insensitive, so delivery numbers differing only in case count as the same one.
            if (dsDeliSale.getString("delino").equalsIgnoreCase(delino)) {
                throw new Exception(String.format(getResourcesBL("importdeli.importedsamedeli"), delino));
            }
        }

        if (deliDetail.getRowCount() < 1) {
            throw new Exception(getResourcesBL("importdeli.notransaction"));
        }

        if (!deliMaster.getString("custid").equalsIgnoreCase(dsMaster.getString("custid"))) {
            if (!isFromBrowseDeli()) {
                throw new Exception(getResourcesBL("importdeli.custnotsame"));
            }
            dsMaster.setString("custid", deliMaster.getString("custid"));
        }

        if (deliMaster.getBoolean("isInvoiced")) {
            throw new Exception(getResourcesBL("importdeli.isinvoiced"));
        }

        if (deliMaster.getBoolean("isdraft")) {
            throw new Exception(getResourcesBL("importdeli.isdraft"));
        }

        if (!deliMaster.isNull("shipto")) {
            dsMaster.setString("shipto", deliMaster.getString("shipto"));
        }
        if (!deliMaster.isNull("billto")) {
            dsMaster.setString("billto", deliMaster.getString("billto"));
        }


        // Only the first delivery line's sales order is checked against the earlier currency and
        // tax flags. Later lines may load other orders.
        String sono = deliDetail.getString("sono");
        sotrans_valid.LoadID(sono);

        if (lastCrcID == null) {
            lastCrcID = soMaster.getString("crcid");
        } else {
            if (!lastCrcID.equals(soMaster.getString("crcid"))) {
                throw new Exception(String.format(getResourcesBL("importdeli.crcidnotsame"), sono));
            }
        }

        if (lastIsTaxed == null) {
            lastIsTaxed = soMaster.getBoolean("istaxed");
        } else {
            if (soMaster.getBoolean("istaxed") != lastIsTaxed) {
                throw new Exception(String.format(getResourcesBL("importdeli.istaxednotsame"), sono));
            }
        }

        if (lastTaxInc == null) {
            lastTaxInc = soMaster.getBoolean("taxinc");
        } else {
            if (soMaster.getBoolean("taxinc") != lastTaxInc) {
                throw new Exception(String.format(getResourcesBL("importdeli.taxincnotsame"), sono));
            }

        }

        // Checked only when the sale already has rows. An empty sale takes the delivery's branch
        // inside the loop.
        if (dsDetail.getRowCount() > 0 && !deliMaster.getString("branchid").equalsIgnoreCase(dsMaster.getString("branchid"))) {
            if (!isFromBrowseDeli()) {
                throw new Exception(getResourcesBL("importdeli.branchidnotsame"));
            }
            dsMaster.setString("branchid", deliMaster.getString("branchid"));
        }

        setBypass(true);
        int bookmark = dsDetail.getRow();

        delitrans.enableDataSetEvents(false);
        enableDataSetEvents(false);

        try {
            // This link row is what the duplicate check above finds on the next import of the same
            // delivery.
            DataRow datarow = new DataRow(dsDeliSale);
            datarow.setString("delino", delino);
            datarow.setString("saleno", dsMaster.getString("saleno"));
            dsDeliSale.addRow(datarow);

            alCtrlDel.add(delino);
            short lastdelidno = getDetail(0).getShort_LastRow("saledno");

            for (int i = 0; i < deliDetail.getRowCount(); i++) {
                deliDetail.goToRow(i);

                sono = deliDetail.getString("sono");

                sotrans_valid.LoadID(sono);
                DataRow datarowso = new DataRow(soDetail, "sodno");
                datarowso.setShort("sodno", deliDetail.getShort("sodno"));
                // Positions soDetail on the order line matching this delivery line's sodno. Its
                // listprice, discexp, unit and TaxID are read below.
                soDetail.locate(datarowso, 32);
                itemid = deliDetail.getString("itemid");



                // Master fields are rewritten for every delivery line, so the last line's order
                // wins.
                dsMaster.setBoolean("istaxed", soMaster.getBoolean("istaxed"));
                dsMaster.setBoolean("taxinc", soMaster.getBoolean("taxinc"));

                if (!soMaster.isNull("crcid")) {
                    dsMaster.setString("crcid", soMaster.getString("crcid"));
                }
                if (!soMaster.isNull("excrate")) {
                    dsMaster.setBigDecimal("excrate", soMaster.getBigDecimal("excrate"));
                }
                if (!soMaster.isNull("fisrate")) {
                    dsMaster.setBigDecimal("fisrate", soMaster.getBigDecimal("fisrate"));
                }
                if (!soMaster.isNull("termtype")) {
                    dsMaster.setString("termtype", soMaster.getString("termtype"));
                }
                if (!soMaster.isNull("duedays")) {
                    dsMaster.setShort("duedays", soMaster.getShort("duedays"));
                }
                if (!soMaster.isNull("discexp") && soMaster.getString("discexp").length() > 0) {
                    dsMaster.setString("discexp", soMaster.getString("discexp"));
                }
                if (!soMaster.isNull("freight")) {
                    dsMaster.setBigDecimal("freight", soMaster.getBigDecimal("freight"));
                }
                if (!soMaster.isNull("earlydisc")) {
                    dsMaster.setString("earlydisc", soMaster.getString("earlydisc"));
                }
                if (!soMaster.isNull("latecharge")) {
                    dsMaster.setString("latecharge", soMaster.getString("latecharge"));
                }
                if (!soMaster.isNull("srepid")) {
                    // The first sales rep found is taken. A different one triggers a prompt, and
                    // any answer other than index 1 replaces the rep and stops further prompts for
                    // this import.
                    if (lastSRepID == null || replaceSRep) {
                        lastSRepID = soMaster.getString("srepid");
                        dsMaster.setString("srepid", soMaster.getString("srepid"));
                    } else {
                        if (!soMaster.getString("srepid").equals(lastSRepID)) {
                            if (BUtil.showWarningQuestionBox(null, "Warning", "<html><center>Ada perbedaan sales yang akan di import dan sales pada invoice tidak bisa lebih dari 1.<br>Timpuk atau lanjut ?</center></html>", new String[]{"Timpuk", "Lanjut"}, 1) != 1) {
                                lastSRepID = soMaster.getString("srepid");
                                replaceSRep = true;
                                dsMaster.setString("srepid", soMaster.getString("srepid"));
                            }
                        }
                    }
                }
                if (!deliMaster.isNull("shipid")) {
                    dsMaster.setString("shipid", deliMaster.getString("shipid"));
                }
                if (!soMaster.isNull("discexp")) {
                    dsMaster.setString("discexp", soMaster.getString("discexp"));
                }
                if (!deliMaster.isNull("delinote")) {
                    dsMaster.setString("salenote", deliMaster.getString("delinote"));
                }
                if (!deliMaster.isNull("docno")) {
                    dsMaster.setString("docno", deliMaster.getString("docno"));
                }
                if (!deliMaster.isNull("branchid")) {
                    dsMaster.setString("branchid", deliMaster.getString("branchid"));
                }


                // Copied without a null check, unlike the fields above.
                dsMaster.setShort("discdays", soMaster.getShort("discdays"));


                // Due quantity is delivered minus returned, and qtydret is in unit 1. Without
                // split units it is converted to the line's unit first. For example, 2 boxes of 12
                // with 6 returned gives 2 - 0.5 = 1.5.
                if (split_qty) {
                    qtyOrder = ItemList.getInstance().getQtyZToQty1(itemid,
                            deliDetail.getBigDecimal("qty"),
                            deliDetail.getString("unit"));
                    qtyDue = qtyOrder.subtract(deliDetail.getBigDecimal("qtydret"));
                } else {
                    qtyOrder = deliDetail.getBigDecimal("qty");
                    qtyDue = qtyOrder.subtract(
                            ItemList.getInstance().getQty1ToQtyZ(itemid,
                            deliDetail.getBigDecimal("qtydret"),
                            deliDetail.getString("unit")));
                }
                String unit = deliDetail.getString("unit");

                // The order's price is divided only when the order line used that same unit.
                // Otherwise it is taken as already a unit-1 price.
                if (split_qty) {
                    if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
                        listprice = soDetail.getBigDecimal("listprice");
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
                        if (soDetail.getString("unit").equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
                            listprice = soDetail.getBigDecimal("listprice").divide(ItemList.getInstance().getConv2(itemid), mc);
                        } else {
                            listprice = soDetail.getBigDecimal("listprice");
                        }
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
                        if (soDetail.getString("unit").equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
                            listprice = soDetail.getBigDecimal("listprice").divide(ItemList.getInstance().getConv3(itemid), mc);
                        } else {
                            listprice = soDetail.getBigDecimal("listprice");
                        }
                    }
                } else {
                    listprice = soDetail.getBigDecimal("listprice");
                }

                ItemExplode itemexp = tc.itemExplode(deliDetail, "SALE", qtyDue,
                        listprice, split_qty);
                for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
                    itemexp.getDataSet().goToRow(j);
                    final String itemid2 = itemexp.getString("itemid");
                    getDetail().New();

                    dsDetail.setString("itemid", itemid2);
                    dsDetail.setBigDecimal("qty", itemexp.getBigDecimal("qty"));
                    dsDetail.setBigDecimal("qtyx", deliDetail.getBigDecimal("qtyx"));
                    dsDetail.setString("unit", itemexp.getString("unit"));
                    dsDetail.setBigDecimal("listprice", itemexp.getBigDecimal("price"));
                    dsDetail.setBigDecimal("baseprice", itemexp.getBigDecimal("price"));

                    dsDetail.setString("saleno", dsMaster.getString("saleno"));
                    if (!deliDetail.isNull("sono")) {
                        dsDetail.setString("sono", deliDetail.getString("sono"));
                    }
                    lastdelidno = (short) (lastdelidno + 1);
                    dsDetail.setShort("saledno", lastdelidno);
                    if (!deliDetail.isNull("sodno")) {
                        dsDetail.setShort("sodno", deliDetail.getShort("sodno"));
                    }
                    dsDetail.setString("delino", delino);
                    dsDetail.setShort("delidno", deliDetail.getShort("delidno"));
                    dsDetail.setString("itemdesc", deliDetail.getString("itemdesc"));
                    dsDetail.setString("whid", deliDetail.getString("whid"));
                    dsDetail.setBigDecimal("cost", deliDetail.getBigDecimal("cost"));
                    dsDetail.setBigDecimal("conv", deliDetail.getBigDecimal("conv"));
                    if (!deliDetail.isNull("pid")) {
                        dsDetail.setString("pid", deliDetail.getString("pid"));
                    }

                    // Runs after the delivery fields are copied and before the order's discount
                    // and tax fields, which can overwrite them.
                    doAdditionalProcess(dsDetail, deliDetail);


                    if (!soDetail.isNull("discexp")) {
                        dsDetail.setString("discexp", soDetail.getString("discexp"));
                    }
                    if (!deliDetail.isNull("delidnote")) {
                        dsDetail.setString("salednote", deliDetail.getString("delidnote"));
                    }
                    if (!soDetail.isNull("TaxID")) {
                        dsDetail.setString("TaxID", soDetail.getString("TaxID"));
                    }
                    if (!deliDetail.isNull("deptid")) {
                        dsDetail.setString("deptid", deliDetail.getString("deptid"));
                    }
                    if (!deliDetail.isNull("prjid")) {
                        dsDetail.setString("prjid", deliDetail.getString("prjid"));
                    }


                    // The master's tax flags are pushed onto the detail table first, so the
                    // per-row discount, base price, tax and subtotal use them.
                    saled.setTaxed(dsMaster.getBoolean("istaxed"));
                    saled.setTaxInc(dsMaster.getBoolean("taxinc"));
                    saled.calcItemDisc();
                    saled.calcItemBaseprice();
                    saled.calcItemTax();
                    saled.calcItemSubtotal();

                    al.add(new LinkDeliAndSale(delino, (short) (saledno + 1)));
                }
            }
        } finally {
            // Totals are computed with events still off and again after the cursor is restored.
            // The override flag is cleared on success and failure alike.
            totalCalc();
            recalcMasterData();
            replaceSRep = false;
            delitrans.enableDataSetEvents(true);
            enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            setBypass(false);
            totalCalc();
        }

    }
    protected void calcPOSPayment() {
        return;
    }
    /**
     * Removes every link for the given order together with its detail row. The call recurses after
     * each removal because the removal shifts the list indices.
     */
    public void saleD_Cancel_SO(final String sono) {
        calculate = false;

        for (int i = 0; i < al.size(); i++) {
            LinkSoAndSale lsas = (LinkSoAndSale) al.get(i);
            if (lsas.no.equalsIgnoreCase(sono)) {
                al.remove(i);
                deleteDetailBySaledNo(lsas.dno);
                saleD_Cancel_SO(sono);
            }
        }
        calculate = true;
        totalCalc();
    }

    /**
     * Deletes only the first row with this saledno, then renumbers. The early return still runs
     * the finally block, so totals are recalculated even when no row matched.
     */
    protected void deleteDetailBySaledNo(short saledno) {
        final DataSet dsDetail = getDataSetDetail();

        calculate = false;

        int bookmark = dsDetail.getRow();
        dsDetail.enableDataSetEvents(false);
        try {
            for (int i = 0; i < dsDetail.getRowCount(); i++) {
                dsDetail.goToRow(i);

                if (dsDetail.getShort("saledno") == saledno) {
                    dsDetail.deleteRow();
                    this.setSo_SaleDNO();
                    return;
                }
            }
        } finally {
            dsDetail.enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            calculate = true;
            totalCalc();
        }
    }

}
