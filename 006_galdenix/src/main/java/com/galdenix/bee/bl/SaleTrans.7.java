package com.galdenix.bee.bl;

import com.galdenix.bee.bl.constants.RegConstants;
import com.galdenix.bee.bl.list.factory.IPriceList;
import com.galdenix.bee.bl.list.factory.IPriceListFactory;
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
 * Class ini berfungsi sebagai business logic untuk proses penjualan.
 */
public class SaleTrans extends BTrans implements SaveSetter, CurrencyRateGetter, CrcChangeAdapter, MemorizedObject,
        MemorizedSubject, RecurringObject, RegConstants {

    protected Sale sale = (Sale) BTableProvider.createTable(Sale.class);
    protected SaleD saled = (SaleD) BTableProvider.createTable(SaleD.class);
    
    protected TransactionCalculator tc = new TransactionCalculator();
    /**
     * The setting is read once when the object is created. Later changes to the setting do not
     * affect this instance.
     */
    protected boolean split_qty = Reg.getInstance().getValueBoolean("SPLIT_UNIT_SALE");
    protected ArrayList al = new ArrayList();
    protected ArrayList alCtrlDel = new ArrayList();
    protected short saledno = 0;
    protected boolean calculate = true;
    protected String lastCrcID;
    protected String lastBranchID;
    protected Boolean lastIsTaxed;
    protected Boolean lastTaxInc;
    private final IPriceList iPriceList
            = IPriceListFactory.getInstance().getIPriceList();
    private String cashid = "";

    /**
     * Import dari Cons
     *
     * @param consno
     * @throws Exception
     */
    
    public void Import_Cons(String consno) throws Exception {
        
        MathContext mc = BLUtil.MC_FOUR;
        BigDecimal listprice = null;
        ConsTrans localCons;
        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();
        DataSet dsConsSale = getDataSetDetail(4);
        localCons = new ConsTrans();
        DataSet consMaster = localCons.getDataSetMaster();
        DataSet consDetail = localCons.getDataSetDetail();
        localCons.LoadID(consno);

        int count = consDetail.rowCount();
        // These checks run before any field of the sale is touched, so a rejected cons leaves the
        // sale unchanged.
        if (!consMaster.getBoolean("active")) {
            throw new Exception(getResourcesBL("importcons.inactive"));
        }
        if (consMaster.getBoolean("isdraft")) {
            throw new Exception(getResourcesBL("importso.isdraft"));
        }
        if (count < 1) {
            throw new Exception(getResourcesBL("importcons.notransaction"));
        }
        if (!consMaster.getString("custid").equalsIgnoreCase(dsMaster.getString("custid"))) {
            throw new Exception(getResourcesBL("importcons.custnotsame"));
        }

        // The first imported cons fixes the currency, branch, istaxed and taxinc for this sale. A
        // later cons that differs in any of them is rejected before anything is written. These
        // values are never reset here.
        if (lastCrcID != null) {
            if (!consMaster.getString("crcid").equals(lastCrcID)) {
                throw new IllegalArgumentException(getResourcesBL("importcons.crcidnotsamewithlastcrcid"));
            }
        } else {
            lastCrcID = consMaster.getString("crcid");
        }

        if (lastBranchID != null) {
            if (!consMaster.getString("branchid").equals(lastBranchID)) {
                throw new IllegalArgumentException(getResourcesBL("importcons.branchidnotsamewithlastbranchid"));
            }
        } else {
            lastBranchID = consMaster.getString("branchid");
        }

        if (lastIsTaxed != null) {
            if (consMaster.getBoolean("istaxed") != lastIsTaxed) {
                throw new IllegalArgumentException(getResourcesBL("importcons.istaxednotsamewithlastistaxed"));
            }
        } else {
            lastIsTaxed = consMaster.getBoolean("istaxed");
        }

        if (lastTaxInc != null) {
            if (consMaster.getBoolean("taxinc") != lastTaxInc) {
                throw new IllegalArgumentException(getResourcesBL("importcons.taxincnotsamewithlasttaxinc"));
            }
        } else {
            lastTaxInc = consMaster.getBoolean("taxinc");
        }

        // Bypass, disabled dataset events and calculate=false keep each field write from
        // triggering recalculation mid-import. The finally block restores all of them and the
        // current detail row.
        setBypass(true);
        int bookmark = dsDetail.getRow();
        enableDataSetEvents(false);
        localCons.enableDataSetEvents(false);
        try {
            calculate = false;
            dsMaster.setBoolean("istaxed", consMaster.getBoolean("istaxed"));
            dsMaster.setBoolean("taxinc", consMaster.getBoolean("taxinc"));
            if (!consMaster.isNull("crcid")) {
                dsMaster.setString("crcid", consMaster.getString("crcid"));
            }
            if (!consMaster.isNull("excrate")) {
                dsMaster.setBigDecimal("excrate", consMaster.getBigDecimal("excrate"));
            }
            if (!consMaster.isNull("fisrate")) {
                dsMaster.setBigDecimal("fisrate", consMaster.getBigDecimal("fisrate"));
            }
            if (!consMaster.isNull("duedays")) {
                if (consMaster.getShort("duedays") > 0) {
                    dsMaster.setShort("duedays", consMaster.getShort("duedays"));
                }
            }
            if (!consMaster.isNull("cashid")) {
                if (consMaster.getString("cashid").length() > 0) {
                    dsMaster.setString("cashid", consMaster.getString("cashid"));
                }
            }
            if (!consMaster.isNull("canvasid")) {
                if (consMaster.getString("canvasid").length() > 0) {
                    dsMaster.setString("canvasid", consMaster.getString("canvasid"));
                }
            }
            if (!consMaster.isNull("discexp")) {
                dsMaster.setString("discexp", consMaster.getString("discexp"));
            }
            if (!consMaster.isNull("freight")) {
                dsMaster.setBigDecimal("freight", consMaster.getBigDecimal("freight"));
            }
            if (!consMaster.isNull("branchid")) {
                // lastBranchID equals this cons's branch here, because the check above either
                // matched it or just set it.
                dsMaster.setString("branchid", lastBranchID);
            }
            if (!consMaster.isNull("srepid")) {
                dsMaster.setString("srepid", consMaster.getString("srepid"));
            }

            // This row in detail set 4 records which cons was imported into this sale.
            DataRow datarow = new DataRow(dsConsSale);
            datarow.setString("consno", consno);
            datarow.setString("saleno", dsMaster.getString("saleno"));
            dsConsSale.addRow(datarow);

            // The imported cons number is kept in alCtrlDel alongside the sale.
            alCtrlDel.add(consno);
            // New lines are numbered on from the last saledno already in the detail, so imports
            // add to existing lines instead of replacing them.
            short localLastSaleDNo = getDetail(0).getShort_LastRow("saledno");
            boolean isEmpty = false;

            for (int i = 0; i < count; i++) {
                consDetail.goToRow(i);

                String itemid = consDetail.getString("itemid");
                BigDecimal QtySellout = consDetail.getBigDecimal("qtysellout");
                BigDecimal Qtycret = consDetail.getBigDecimal("qtycret");
                BigDecimal Qty;

                // The remaining quantity is qtysellin minus qtysellout minus qtycret. With
                // split_qty, qtysellin is converted by the line's unit and the other two are
                // subtracted as they are. Without split_qty, the other two are converted instead.
                // If qtysellin converts to 24, a sellout of 10 and a cret of 3 leave 11.
                if (split_qty) {
                    BigDecimal QtySellin = ItemList.getInstance().getQtyZToQty1(itemid, consDetail.getBigDecimal("qtysellin"), consDetail.getString("unit"));
                    Qty = QtySellin.subtract(QtySellout).subtract(Qtycret);
                } else {
                    BigDecimal QtySellin = consDetail.getBigDecimal("qtysellin");
                    Qty = QtySellin.subtract(ItemList.getInstance().getQty1ToQtyZ(itemid, QtySellout, consDetail.getString("unit"))).subtract(ItemList.getInstance().getQty1ToQtyZ(itemid, Qtycret, consDetail.getString("unit")));
                }

                String unit = consDetail.getString("unit");
                // With split_qty the price is brought to the per-unit1 level by dividing by the
                // unit's conversion. For example, 120 with a conversion of 12 gives 10, at four
                // digits of precision.
                if (split_qty) {
                    if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
                        listprice = consDetail.getBigDecimal("listprice");
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
                        listprice = consDetail.getBigDecimal("listprice").divide(ItemList.getInstance().getConv2(itemid), mc);
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
                        listprice = consDetail.getBigDecimal("listprice").divide(ItemList.getInstance().getConv3(itemid), mc);
                    }
                } else {
                    listprice = consDetail.getBigDecimal("listprice");
                }
                // The explosion can return several rows, and each one becomes its own detail line.
                ItemExplode itemexp = tc.itemExplode(consDetail, "SALE", Qty, listprice, split_qty);

                BigDecimal QtyXSellin = consDetail.getBigDecimal("qtyxsellin");
                BigDecimal QtyXSellout = consDetail.getBigDecimal("qtyxsellout");
                BigDecimal QtyXcret = consDetail.getBigDecimal("qtyxcret");
                // The same qtyx remainder is written to every exploded row of this cons line.
                BigDecimal QtyX = QtyXSellin.subtract(QtyXSellout).subtract(QtyXcret);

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

                    // The number is incremented per exploded row, so numbers stay unique and
                    // consecutive.
                    localLastSaleDNo++;
                    dsDetail.setShort("saledno", localLastSaleDNo);

                    dsDetail.setString("consno", consno);
                    dsDetail.setShort("consdno", consDetail.getShort("consdno"));
                    dsDetail.setString("itemdesc", consDetail.getString("itemdesc"));
                    dsDetail.setString("pid", consDetail.getString("pid"));
                    dsDetail.setString("whid", consDetail.getString("whid"));
                    dsDetail.setBigDecimal("cost", consDetail.getBigDecimal("cost"));
                    dsDetail.setString("discexp", consDetail.getString("discexp"));

                    if (!consDetail.isNull("TaxID")) {
                        dsDetail.setString("TaxID", consDetail.getString("TaxID"));
                    }
                    if (!consDetail.isNull("deptid")) {
                        dsDetail.setString("deptid", consDetail.getString("deptid"));
                    }
                    if (!consDetail.isNull("prjid")) {
                        dsDetail.setString("prjid", consDetail.getString("prjid"));
                    }

                    // This link lets saleD_Cancel_Cons find the lines that came from this cons.
                    al.add(new LinkConsAndSale(consno, (short) (saledno + 1)));
                }
            }
            // calculate must be on again before these per-item calculations. They run in this
            // order: discount, base price, tax, then subtotal.
            calculate = true;
            saled.setTaxed(dsMaster.getBoolean("istaxed"));
            saled.setTaxInc(dsMaster.getBoolean("taxinc"));
            saled.calcItemDisc();
            saled.calcItemBaseprice();
            saled.calcItemTax();
            saled.calcItemSubtotal();
            
        } catch (Exception e) {
            throw e;
        } finally {
            // Totals are computed while bypass is still on, and again after events and bypass are
            // restored.
            totalCalc();
            recalcMasterData();
            enableDataSetEvents(true);
            localCons.enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            setBypass(false);
            totalCalc();
        }
    }

    /**
     * Import dari Canvas
     *
     * @param sttrno
     * @throws Exception
     */
    public void Import_Canvas(String sttrno) throws Exception {

        MathContext mc = BLUtil.MC_FOUR;
        BigDecimal listprice = null;
        StTrTrans sttr = new StTrTrans();
        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();
        DataSet sttrMaster = sttr.getDataSetMaster();
        DataSet sttrDetail = sttr.getDataSetDetail();

        sttr.LoadID(sttrno);

        int count = sttrDetail.rowCount();

        // A stock transfer without a canvas id cannot be imported.
        String canvasid = sttrMaster.getString("canvasid");
        if (canvasid == null || canvasid.length() == 0) {
            throw new Exception(getResourcesBL("importcanvas.canvasid"));
        }
        if (count < 1) {
            throw new Exception(getResourcesBL("importcanvas.notransaction"));
        }

        setBypass(true);
        int bookmark = dsDetail.getRow();
        enableDataSetEvents(false);
        sttr.enableDataSetEvents(false);
        try {
            calculate = false;
            if (!sttrMaster.isNull("canvasid")) {
                if (sttrMaster.getString("canvasid").length() > 0) {
                    dsMaster.setString("canvasid", sttrMaster.getString("canvasid"));
                }
            }

            // Cash account and warehouse come from the canvas, not from the transfer. Every
            // imported line uses this warehouse.
            String cashid = Canvas.getInstance().getCashID(canvasid);
            String whid = Canvas.getInstance().getWhID(canvasid);

            dsMaster.setString("termtype", "C");
            dsMaster.setString("cashid", cashid);
            DataRow datarow = new DataRow(dsDetail);
            datarow.setString("saleno", dsMaster.getString("saleno"));

            dsDetail.addRow(datarow);

            alCtrlDel.add(sttrno);
            short localLastSaleDNo = getDetail(0).getShort_LastRow("saledno");
            boolean isEmpty = false;
            for (int i = 0; i < count; i++) {
                sttrDetail.goToRow(i);

                String itemid = sttrDetail.getString("itemid");

                BigDecimal Qty;

                if (split_qty) {
                    Qty = ItemList.getInstance().getQtyZToQty1(itemid, sttrDetail.getBigDecimal("qty"), sttrDetail.getString("unit"));
                } else {
                    Qty = sttrDetail.getBigDecimal("qty");
                }

                String unit = sttrDetail.getString("unit");

                // The price is looked up fresh from the price list for this sale's currency and
                // customer. The transfer's own qty and unit are passed unconverted.
                Price price = iPriceList.getPrice_BP(this, dsMaster.getString("crcid"),
                        sttrDetail.getString("itemid"),
                        sttrDetail.getBigDecimal("qty"),
                        sttrDetail.getString("unit"),
                        dsMaster.getString("custid"),
                        null);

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
                ItemExplode itemexp = tc.itemExplode(sttrDetail, "SALE", Qty, listprice, split_qty);

                for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
                    itemexp.getDataSet().goToRow(j);
                    itemid = itemexp.getString("itemid");
                    getDetail().New();

                    dsDetail.setString("itemid", itemid);
                    dsDetail.setBigDecimal("qty", itemexp.getBigDecimal("qty"));
                    dsDetail.setBigDecimal("qtyx", sttrDetail.getBigDecimal("qtyx"));
                    dsDetail.setString("unit", itemexp.getString("unit"));
                    dsDetail.setBigDecimal("listprice", itemexp.getBigDecimal("price"));
                    dsDetail.setBigDecimal("baseprice", itemexp.getBigDecimal("price"));
                    dsDetail.setString("saleno", dsMaster.getString("saleno"));

                    localLastSaleDNo++;
                    dsDetail.setShort("saledno", localLastSaleDNo);

                    dsDetail.setString("itemdesc", sttrDetail.getString("itemdesc"));
                    dsDetail.setString("pid", sttrDetail.getString("pid"));
                    dsDetail.setString("whid", whid);

                    if (!sttrDetail.isNull("deptid")) {
                        dsDetail.setString("deptid", sttrDetail.getString("deptid"));
                    }
                    if (!sttrDetail.isNull("prjid")) {
                        dsDetail.setString("prjid", sttrDetail.getString("prjid"));
                    }
                    // A tax id is set only when the sale is taxed. Otherwise it is cleared
                    // explicitly.
                    if (dsMaster.getBoolean("istaxed")) {
                        dsDetail.setString("taxid", ItemList.getInstance().getSaleTaxID(dsDetail.getString("itemid")));
                    } else {
                        dsDetail.setString("taxid", null);
                    }

                    al.add(new LinkConsAndSale(sttrno, (short) (saledno + 1)));
                }
            }
            calculate = true;
            
            // totalCalc is called with each detail row current in turn.
            for (int b = 0; b < dsDetail.getRowCount(); b++) {
                dsDetail.goToRow(b);
                totalCalc();
            }
        } catch (Exception e) {
            throw e;
        } finally {
            enableDataSetEvents(true);
            sttr.enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            setBypass(false);
            totalCalc();
        }
    }

    /**
     * This runs only when PROMO_USE is on. A previous promo discount, marked by disccode P, is
     * cleared and the total recalculated first, so the promo lookup sees the total without it.
     */
    public void PromoDisc() {

        if (Reg.getInstance().getValueBoolean("PROMO_USE")) {
            DataSet dsMaster = getDataSetMaster();
            String disc = "";

            if (!dsMaster.isNull("disccode")) {
                if (dsMaster.getString("disccode").equalsIgnoreCase("P")) {
                    sale.setString("discexp", "");
                    dsMaster.setAssignedNull("disccode");
                    totalCalc();
                }
            }

            disc = PPrc.getInstance().getPrcPromo(null, BigDecimal.ZERO, null, sale.getDate("saledate"), sale.getString("custid"), sale.getBigDecimal("total"), BPList.getInstance().getBPGrpID(sale.getString("custid")));
            // A null or empty result leaves discexp as the clearing step above left it.
            if (disc != null) {
                if (disc.length() > 0) {
                    sale.setString("discexp", disc);
                    dsMaster.setString("disccode", "P");
                    totalCalc();
                }
            }
        }
    }

    /**
     * Every link for the cons is removed and its detail line deleted. After each removal the scan
     * restarts by recursion, because removal shifts later list indices.
     */
    public void saleD_Cancel_Cons(String consno) {
        calculate = false;
        for (int i = 0; i < al.size(); i++) {
            LinkConsAndSale lcas = (LinkConsAndSale) al.get(i);
            if (lcas.no.equalsIgnoreCase(consno)) {
                al.remove(i);
                deleteConsDetailBySaledNo(lcas.dno);
                saleD_Cancel_Cons(consno);
            }
        }
        calculate = true;
        saled.calcItemTax();
        totalCalc();
    }

    /**
     * Only the first detail row with this number is deleted. All rows are then renumbered.
     */
    protected void deleteConsDetailBySaledNo(short saledno) {
        DataSet dsDetail = getDataSetDetail();
        calculate = false;
        dsDetail.first();
        for (int i = 0; i < dsDetail.getRowCount(); i++) {
            if (dsDetail.getShort("saledno") == saledno) {
                dsDetail.deleteRow();
                setCons_SaleDNO();
                break;
            } else {
                dsDetail.next();
            }
        }
        calculate = true;
        saled.calcItemTax();
        totalCalc();
    }

    /**
     * Detail rows are renumbered to their 1-based position, and links holding an old number are
     * moved to the new one. For example, rows 1, 3 and 4 become 1, 2 and 3, and a link to 3
     * becomes 2.
     */
    protected void setCons_SaleDNO() {
        DataSet dsDetail = getDataSetDetail();
        calculate = false;
        dsDetail.first();
        for (int i = 0; i < dsDetail.getRowCount(); i++) {
            short old = dsDetail.getShort("saledno");
            dsDetail.setShort("saledno", (short) (dsDetail.getRow() + 1));
            short newNo = dsDetail.getShort("saledno");
            for (int j = 0; j < al.size(); j++) {
                LinkConsAndSale lcas = (LinkConsAndSale) al.get(j);
                if (lcas.dno == old) {
                    lcas.dno = newNo;
                    al.set(j, lcas);
                }
            }
            dsDetail.next();
        }
        calculate = true;
        saled.calcItemTax();
        totalCalc();
    }
    
}
