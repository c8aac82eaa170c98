package com.galdenix.bee.bl;

import com.galdenix.bee.bl.constants.RegConstants;
import com.galdenix.bee.bl.util.memorized.MemorizedObject;
import com.galdenix.bee.bl.util.memorized.MemorizedSubject;
import com.galdenix.bee.bl.util.recurring.RecurringObject;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;

/**
 * Sale transaction with master and detail datasets. It imports consignment data and keeps, in al,
 * links from detail row numbers to SO, delivery or consignment documents.
 */
public class SaleTrans
        extends BTrans
        implements SaveSetter, CurrencyRateGetter, CrcChangeAdapter,
        MemorizedObject, MemorizedSubject, RecurringObject, RegConstants {

    // === TABLE REFERENCES ============================
    protected SaleD saled = (SaleD)BTableProvider.createTable(SaleD.class);

    // === CALCULATION HELPERS ==========================
    protected TransactionCalculator tc = new TransactionCalculator();

    // === SYSTEM VARIABLES ==============================
    protected boolean split_qty = Reg.getInstance().getValueBoolean("SPLIT_UNIT_SALE");
    /**
     * Holds link objects whose dno must follow the detail rows' saledno whenever rows are
     * renumbered.
     */
    protected ArrayList al = new ArrayList();
    protected ArrayList alCtrlDel = new ArrayList();
    protected short saledno = 0;
    /**
     * Cleared during bulk row edits. It is set back before the explicit tax and total
     * recalculation.
     */
    protected boolean calculate = true;

    // === CACHED PREVIOUS TRANSACTION INFO ===========
    protected String lastCrcID;
    protected String lastBranchID;
    protected Boolean lastIsTaxed;
    protected Boolean lastTaxInc;

    // === ADD/REMOVE RELATED LOGIC ===================
    // Renumbers the detail rows and updates the linked SO entries to the new numbers.
    protected void setSo_SaleDNO() {
        DataSet dsDetail = getDataSetDetail(); calculate = false;
        dsDetail.first();
        for (int i = 0; i < dsDetail.getRowCount(); i++) {
            short old = dsDetail.getShort("saledno");
            // getRow() is zero-based, so rows become 1..n in dataset order. For example, numbers
            // 1,3,4 left after a deletion become 1,2,3, and a link that pointed at 3 now points at
            // 2.
            dsDetail.setShort("saledno", (short) (dsDetail.getRow() + 1));
            short newno = dsDetail.getShort("saledno");

            for (int j = 0; j < al.size(); j++) {
                LinkSoAndSale llpds = (LinkSoAndSale) al.get(j);
                if (llpds.dno == old) {
                    llpds.dno = newno;
                    al.set(j, llpds);
                }
            }
            dsDetail.next();
        }

        calculate = true;
        saled.calcItemTax();
        totalCalc();
    }

    // === DATASET SYNC HELPERS =======================
    public void saleD_Cancel_Deli(String delino) {
        calculate = false;
        LinkDeliAndSale ldns;
        for (int i = 0; i < al.size(); i++) {

            ldns = (LinkDeliAndSale) al.get(i);
            if (ldns.no.equalsIgnoreCase(delino)) {
                al.remove(i);
                deleteDeliDetailBySaledNo(ldns.dno);
                // Removing an entry shifts the later indices, so the method calls itself to rescan
                // the list from the start. Recursion ends once no link with this delivery number
                // remains. Matching ignores case.
                saleD_Cancel_Deli(delino);
            }
        }
        calculate = true;
        saled.calcItemTax();
        totalCalc();
    }

    protected void deleteDeliDetailBySaledNo(short saledno) {
        DataSet dsDetail = getDataSetDetail(); calculate = false;
        dsDetail.first();
        for (int i = 0; i < dsDetail.getRowCount();i++) {
            if (dsDetail.getShort("saledno") == saledno) {
                dsDetail.deleteRow();
                setDeli_SaleDNO();
                // Stops after the first match. Only one row is deleted, and setDeli_SaleDNO has
                // just renumbered the rest, so further compares would test the new numbers.
                break;
            }
            dsDetail.next();
        }
        calculate = true;
        saled.calcItemTax();
        totalCalc();
    }

    // Renumbers the detail rows and updates the linked delivery entries to the new numbers.
    protected void setDeli_SaleDNO() {
        DataSet dsDetail = getDataSetDetail(); calculate = false;
        dsDetail.first();
        for (int i = 0; i < dsDetail.getRowCount(); i++) {
            short old = dsDetail.getShort("saledno");
            // getRow() is zero-based, so rows become 1..n. Each link still holding a row's old
            // number is moved to that row's new number.
            dsDetail.setShort("saledno", (short) (dsDetail.getRow() + 1));
            short newno = dsDetail.getShort("saledno");

            for (int j = 0; j < al.size(); j++) {
                LinkDeliAndSale llpds = (LinkDeliAndSale) al.get(j);
                if (llpds.dno == old) {
                    llpds.dno = newno;
                    al.set(j, llpds);
                }
            }
            dsDetail.next();
        }

        calculate = true;
        saled.calcItemTax();
        totalCalc();
    }
    public void ImportSaleFromCons(DataSet dsv,String Tipe) throws Exception {
        // A non-empty customer on the source is copied first, so the customer check below compares
        // against that value.
        if(dsv.getString("custid")!=null && dsv.getString("custid").length()>0){
            getDataSetMaster().setString("custid", dsv.getString("custid"));
        }

        MathContext mc = BLUtil.MC_FOUR;
        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();
        DataSet dsConsSale=getDataSetDetail(4);
        BigDecimal listprice = null;
        int count = dsv.rowCount();
        if (!dsv.getBoolean("active")) {
            throw new Exception(getResourcesBL("importcons.inactive"));
        }
        if (dsv.getBoolean("isdraft")) {
            throw new Exception(getResourcesBL("importso.isdraft"));
        }
        if (count < 1) {
            throw new Exception(getResourcesBL("importcons.notransaction"));
        }
        if (!dsv.getString("custid").equalsIgnoreCase(dsMaster.getString("custid"))) {
            throw new Exception(getResourcesBL("importcons.custnotsame"));
        }


        // The first imported consignment fixes currency, branch, taxed and tax-inclusive for this
        // object. Every later import must match them or is rejected. The shown code never clears
        // these cached values.
        if (lastCrcID != null) {
            if (!dsv.getString("crcid").equals(lastCrcID)) {
                throw new IllegalArgumentException(getResourcesBL("importcons.crcidnotsamewithlastcrcid"));
            }
        } else {
            lastCrcID = dsv.getString("crcid");
        }

        if (lastBranchID != null) {
            if (!dsv.getString("branchid").equals(lastBranchID)) {
                throw new IllegalArgumentException(getResourcesBL("importcons.branchidnotsamewithlastbranchid"));
            }
        } else {
            lastBranchID = dsv.getString("branchid");
        }

        if (lastIsTaxed != null) {
            if (dsv.getBoolean("istaxed") != lastIsTaxed.booleanValue()) {
                throw new IllegalArgumentException(getResourcesBL("importcons.istaxednotsamewithlastistaxed"));
            }
        } else {
            lastIsTaxed = dsv.getBoolean("istaxed");
        }

        if (lastTaxInc != null) {
            if (dsv.getBoolean("taxinc") != lastTaxInc.booleanValue()) {
                throw new IllegalArgumentException(getResourcesBL("importcons.taxincnotsamewithlasttaxinc"));
            }
        } else {
            lastTaxInc = dsv.getBoolean("taxinc");
        }
        setBypass(true);
        // Bypass and dataset events stay off while many master and detail fields are written. The
        // finally block restores them even when the import fails.
        int bookmark = dsv.getRow();
        enableDataSetEvents(false);
        try {
            calculate = false;
            dsMaster.setBoolean("istaxed", dsv.getBoolean("istaxed"));
            dsMaster.setBoolean("taxinc", dsv.getBoolean("taxinc"));
            // Only non-null source values overwrite the master, so existing master values survive
            // nulls.
            if (!dsv.isNull("crcid")) dsMaster.setString("crcid", dsv.getString("crcid"));
            if (!dsv.isNull("excrate")) dsMaster.setBigDecimal("excrate", dsv.getBigDecimal("excrate"));
            if (!dsv.isNull("fisrate")) dsMaster.setBigDecimal("fisrate", dsv.getBigDecimal("fisrate"));
            if (!dsv.isNull("duedays") && dsv.getShort("duedays")>0)dsMaster.setShort("duedays", dsv.getShort("duedays"));
            if (!dsv.isNull("cashid") && dsv.getString("cashid").length()>0) dsMaster.setString("cashid", dsv.getString("cashid"));
            if(Tipe.equalsIgnoreCase("k_cons")){
                if (!dsv.isNull("canvasid") && dsv.getString("canvasid").length()>0) dsMaster.setString("canvasid", dsv.getString("canvasid"));
            }
            if (!dsv.isNull("discexp")) dsMaster.setString("discexp", dsv.getString("discexp"));
            if (!dsv.isNull("freight")) dsMaster.setBigDecimal("freight", dsv.getBigDecimal("freight"));
            // lastBranchID equals the source branch here, because the check above rejects any
            // other.
            if (!dsv.isNull("branchid")) dsMaster.setString("branchid", lastBranchID);
            // Records which consignment was imported into this sale in detail dataset 4.
            DataRow datarow = new DataRow(dsConsSale);
            datarow.setString("consno", dsv.getString("consno"));
            datarow.setString("saleno", dsMaster.getString("saleno"));
            dsConsSale.addRow(datarow);
            
            // Keeps every imported consignment number for this transaction.
            alCtrlDel.add(dsv.getString("consno"));
            // New rows continue numbering after the last existing detail row. For example, if the
            // last saledno is 5, three exploded rows get 6, 7 and 8.
            short LocallastSaleDNo = getDetail(0).getShort_LastRow("saledno");
            
            
            
            boolean isEmpty = false;

            for (int i = 0; i < count; i++) {
                dsv.goToRow(i);
                String itemid = dsv.getString("itemid");
                BigDecimal Qty;
                BigDecimal QtySellout = dsv.getBigDecimal("qtysellout");
                BigDecimal Qtycret = dsv.getBigDecimal("qtycret");
                // The remaining quantity is sold-in minus sold-out minus returned, for example 10
                // - 3 - 2 = 5. With split units, sold-in is first converted to unit 1. Otherwise
                // sold-out and returned are converted into the row's unit.
                if (split_qty) {
                    BigDecimal QtySellin = ItemList.getInstance().getQtyZToQty1(itemid, dsv.getBigDecimal("qtysellin"), dsv.getString("unit"));
                    Qty = QtySellin.subtract(QtySellout).subtract(Qtycret);
                } else {
                    BigDecimal QtySellin = dsv.getBigDecimal("qtysellin");
                    Qty = QtySellin.subtract(ItemList.getInstance().getQty1ToQtyZ(itemid, QtySellout, dsv.getString("unit"))).subtract(ItemList.getInstance().getQty1ToQtyZ(itemid, Qtycret, dsv.getString("unit")));
                };
                String unit = dsv.getString("unit");
                if (split_qty) {
                    if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
                        listprice = dsv.getBigDecimal("listprice");
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
                        // The price per unit 2 or 3 is turned into a price per unit 1 at MC_FOUR
                        // precision. For example, 120 per box with conv 12 gives 10. If the unit
                        // matches none of the three, listprice keeps its value from the previous
                        // row.
                        listprice = (dsv.getBigDecimal("listprice")).divide(ItemList.getInstance().getConv2(itemid), mc);
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
                        listprice = (dsv.getBigDecimal("listprice")).divide(ItemList.getInstance().getConv3(itemid), mc);
                    }
                } else {
                    listprice = dsv.getBigDecimal("listprice");
                };
                ItemExplode itemexp = tc.itemExplode(dsv, "SALE", Qty, listprice, split_qty);
                BigDecimal QtyXSellin = dsv.getBigDecimal("qtyxsellin");
                BigDecimal QtyXSellout = dsv.getBigDecimal("qtyxsellout");
                BigDecimal QtyXcret = dsv.getBigDecimal("qtyxcret");
                BigDecimal QtyX = QtyXSellin.subtract(QtyXSellout).subtract(QtyXcret);
                // One consignment line can explode into several items. Each exploded item becomes
                // its own detail row, and all of them share the consignment's qtyx.
                for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
                    itemexp.getDataSet().goToRow(j);
                    itemid = itemexp.getString("itemid");
                    getDetail().New();
                    dsDetail.setString("itemid", itemid);
                    dsDetail.setBigDecimal("qty", itemexp.getBigDecimal("qty"));
                    dsDetail.setBigDecimal("qtyx", QtyX);
                    dsDetail.setString("unit", itemexp.getString("unit"));
                    dsDetail.setBigDecimal("listprice", itemexp.getBigDecimal("price"));
                    dsDetail.setBigDecimal("baseprice", itemexp.getBigDecimal("price"));
                    dsDetail.setString("saleno", dsMaster.getString("saleno"));


                    LocallastSaleDNo++;
                    dsDetail.setShort("saledno", LocallastSaleDNo);
                    dsDetail.setString("consno", dsv.getString("consno"));
                    dsDetail.setShort("consdno", dsv.getShort("consdno"));
                    dsDetail.setString("itemdesc", dsv.getString("itemdesc"));
                    dsDetail.setString("pid", dsv.getString("pid"));
                    dsDetail.setString("whid", dsv.getString("whid"));
                    dsDetail.setBigDecimal("cost", dsv.getBigDecimal("cost"));
                    dsDetail.setString("discexp", dsv.getString("discexp"));
                    if (!dsv.isNull("TaxID"))dsDetail.setString("TaxID", dsv.getString("TaxID"));
                    if (!dsv.isNull("deptid")) dsDetail.setString("deptid", dsv.getString("deptid"));
                    if (!dsv.isNull("prjid")) dsDetail.setString("prjid", dsv.getString("prjid"));
                    al.add(new LinkConsAndSale(dsv.getString("consno"), (short) (saledno + 1)));
                }
            }
            calculate = true;
            // The tax flags are set on the detail before the item calculations so those
            // calculations use the imported settings.
            saled.setTaxed(dsMaster.getBoolean("istaxed"));
            saled.setTaxInc(dsMaster.getBoolean("taxinc"));
            saled.calcItemDisc();
            saled.calcItemBaseprice();
            saled.calcItemTax();
            saled.calcItemSubtotal();
        } catch (Exception e) {
            throw e;
        } finally {
            // The master totals are recomputed before events are turned back on, and again after,
            // on both success and failure.
            totalCalc();
            recalcMasterData();
            enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            setBypass(false);
            // recalculate totals once more after events are enabled again
            totalCalc();
        }
    };
}
