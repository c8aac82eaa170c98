/*
 * Extends a purchase transaction so its lines can be filled from consignment-in data, either by
 * importing a whole consignment document (Import_ConsIn) or from a caller-supplied dataset
 * (GenerateDetailPurcOut). The constructors install consignment-specific new and void procedures,
 * and createTransTable installs the consignment header and line classes. Import_ConsIn first
 * validates the source document and copies its header terms. It then turns each source line's
 * remaining quantity into appended purchase lines and recalculates totals. lastIsTaxedNew and
 * lastTaxIncNew persist across imports on the same instance, so later imports must agree on tax
 * flags. Save stamps the header's isconsin column from the isConsIn field.
 */
package com.galdenix.bee.konsinyasimasuk.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.ItemExplode;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.PurcD;
import com.galdenix.bee.bl.PurcTrans;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.TransactionCalculator;
import com.galdenix.bee.konsinyasimasuk.procedure.spPurc_NewForConsIn;
import com.galdenix.bee.konsinyasimasuk.procedure.spPurc_VoidForConsIn;
import com.borland.dx.dataset.DataSet;

import java.math.BigDecimal;
import java.math.MathContext;

public class PurcTransConsin extends PurcTrans {

    /**
     * Read once when the object is built. When true, quantities and list prices are normalised to
     * the item's first unit; when false, they stay in the source line's unit.
     */
    private boolean splitqty = Reg.getInstance().getValueBoolean("SPLIT_UNIT_PURC");
    private TransactionCalculator tcx = new TransactionCalculator();
    /**
     * Stays null until the first Import_ConsIn, which stores that document's istaxed value; every
     * later import on this instance must carry the same value or it is rejected before anything is
     * copied.
     */
    private Boolean lastIsTaxedNew = null;
    /**
     * Same first-import-wins rule as lastIsTaxedNew, applied to the taxinc flag.
     */
    private Boolean lastTaxIncNew = null;
    /**
     * Save unboxes this Boolean, so setting it to null makes Save throw NullPointerException.
     */
    private Boolean isConsIn = false;
    
    public PurcTransConsin() {
        // Delegates with the transaction id "PURC".
        this("PURC");
    }

    public PurcTransConsin(String noid) {
        super(noid);
        // The consignment new and void procedures replace the ones the base constructor set up.
        setspNew(new spPurc_NewForConsIn());
        setspVoid(new spPurc_VoidForConsIn());
    }

    /**
     * The purchase header and lines with the consignment columns (isconsin; consinno, consindno).
     */
    @Override
    protected void createTransTable() {
        // Both fields are assigned before the base method runs, so the consignment table variants
        // are already in place when it executes.
        purc = new PurcConsIn();
        purcd = new PurcDConsIn();
        super.createTransTable();
    }

    /**
     * @return the isConsIn
     */
    public Boolean getIsConsIn() {
        return isConsIn;
    }

    /**
     * @param isConsIn the isConsIn to set
     */
    public void setIsConsIn(Boolean isConsIn) {
        this.isConsIn = isConsIn;
    }
    
    /**
     * Loads consignment-in document consinno and appends its open quantities to this purchase.
     * Existing lines are kept, and numbering continues after the current last purcdno. It throws
     * before any change if the source is inactive, is a draft, has no lines, or has a different
     * vendor. Vendor is compared case-insensitively and currency case-sensitively. It also throws
     * if the tax flags disagree with an earlier import.
     */
    public void Import_ConsIn(String consinno) throws Exception {
        MathContext mc = BLUtil.MC_FOUR;
        BigDecimal listprice = null;
        ConsInTrans localConsIn = new ConsInTrans();
        localConsIn.LoadID(consinno);
        int count = localConsIn.getDataSetDetail().rowCount();

        if (!localConsIn.getDataSetMaster().getBoolean("active")) {
            throw new Exception("Konsinyasi Masuk tidak aktif !");
        }
        if (localConsIn.getDataSetMaster().getBoolean("isdraft")) {
            throw new Exception("Konsinyasi Masuk masih dalam mode draft !");
        }
        if (count < 1) {
            throw new Exception("Tidak ada transaksi yang dipilih");
        }

        if (!localConsIn.getDataSetMaster().getString("vendorid").equalsIgnoreCase(getDataSetMaster().getString("vendorid"))) {
            throw new Exception("Suplier pada Konsinyasi Masuk dan pembelian harus sama !");
        }

        if (!localConsIn.getDataSetMaster().getString("crcid").equals(getDataSetMaster().getString("crcid"))) {
            throw new IllegalArgumentException("Mata Uang Pembelian ini tidak sama dengan mata uang yang diimport !");
        }

        // The first import records the flag; later imports only compare against it.
        if (lastIsTaxedNew == null) {
            lastIsTaxedNew = localConsIn.getDataSetMaster().getBoolean("istaxed");
        } else {
            if (!lastIsTaxedNew.equals(localConsIn.getDataSetMaster().getBoolean("istaxed"))) {
                throw new IllegalArgumentException(
                        "Pajak(Master) Penjualan ini tidak sama dengan Pajak(Master) yang diimport sebelumnya !");
            }
        }

        if (lastTaxIncNew == null) {
            lastTaxIncNew = localConsIn.getDataSetMaster().getBoolean("taxinc");
        } else {
            if (!lastTaxIncNew.equals(localConsIn.getDataSetMaster().getBoolean("taxinc"))) {
                throw new IllegalArgumentException(
                        "Harga Termasuk Pajak  ini tidak sama dengan Harga Termasuk Pajak yang diimport sebelumnya !");
            }
        }
        
        // Bypass and dataset events on both objects stay off during the bulk copy. The finally
        // block restores them together with the detail cursor saved in bookmark.
        setBypass(true);
        int bookmark = getDataSetDetail().getRow();
        enableDataSetEvents(false);
        localConsIn.enableDataSetEvents(false);
        
        try {
            getDataSetMaster().setBoolean("istaxed", localConsIn.getDataSetMaster().getBoolean("istaxed"));
            getDataSetMaster().setBoolean("taxinc", localConsIn.getDataSetMaster().getBoolean("taxinc"));

            if (!localConsIn.getDataSetMaster().isNull("crcid")) {
                getDataSetMaster().setString("crcid", localConsIn.getDataSetMaster().getString("crcid"));
            }

            if (!localConsIn.getDataSetMaster().isNull("excrate")) {
                getDataSetMaster().setBigDecimal("excrate", localConsIn.getDataSetMaster().getBigDecimal("excrate"));
            }

            if (!localConsIn.getDataSetMaster().isNull("fisrate")) {
                getDataSetMaster().setBigDecimal("fisrate", localConsIn.getDataSetMaster().getBigDecimal("fisrate"));
            }

            // A zero or negative duedays on the source leaves this purchase's own due days
            // unchanged.
            if (!localConsIn.getDataSetMaster().isNull("duedays")) {
                if ((localConsIn.getDataSetMaster().getShort("duedays")) > 0) {
                    getDataSetMaster().setShort("duedays", localConsIn.getDataSetMaster().getShort("duedays"));
                }
            }

            // cashid and canvasid are copied only when non-empty, so a blank source value never
            // overwrites an existing one.
            if (!localConsIn.getDataSetMaster().isNull("cashid")) {
                if (localConsIn.getDataSetMaster().getString("cashid").length() > 0) {
                    getDataSetMaster().setString("cashid", localConsIn.getDataSetMaster().getString("cashid"));
                }
            }

            if (!localConsIn.getDataSetMaster().isNull("canvasid")) {
                if (localConsIn.getDataSetMaster().getString("canvasid").length() > 0) {
                    getDataSetMaster().setString("canvasid", localConsIn.getDataSetMaster().getString("canvasid"));
                }
            }

            if (!localConsIn.getDataSetMaster().isNull("discexp")) {
                getDataSetMaster().setString("discexp", localConsIn.getDataSetMaster().getString("discexp"));
            }

            if (!localConsIn.getDataSetMaster().isNull("freight")) {
                getDataSetMaster().setBigDecimal("freight", localConsIn.getDataSetMaster().getBigDecimal("freight"));
            }

            // New lines are numbered from the current last purcdno upward. For example, with a
            // last value of 3, two exploded rows become 4 and 5.
            short lastPurcDNo = getDetail().getShort_LastRow("purcdno");
            boolean isEmpty = false;
            for (int i = 0; i < count; i++) {

                localConsIn.getDataSetDetail().goToRow(i);
                String itemid = localConsIn.getDataSetDetail().getString("itemid");

                BigDecimal Qty;
                BigDecimal QtySellout = localConsIn.getDataSetDetail().getBigDecimal("qtysellout");
                BigDecimal Qtycinret = localConsIn.getDataSetDetail().getBigDecimal("qtycinret");
                // In split mode, only qtysellin is converted from the line unit to unit 1, so
                // qtysellout and qtycinret are treated as already being in unit 1. For example, if
                // qtysellin converts to 24, with sellout 5 and cinret 1, Qty is 18.
                if (splitqty) {
                    BigDecimal QtySellin = ItemList.getInstance().getQtyZToQty1(
                            itemid, localConsIn.getDataSetDetail().getBigDecimal("qtysellin"),
                            localConsIn.getDataSetDetail().getString("unit"));

                    Qty = QtySellin.subtract(QtySellout).subtract(Qtycinret);
                } else {
                    BigDecimal QtySellin = localConsIn.getDataSetDetail().getBigDecimal("qtysellin");

                    Qty = QtySellin.subtract(
                            ItemList.getInstance().getQty1ToQtyZ(
                            itemid, QtySellout,
                            localConsIn.getDataSetDetail().getString("unit"))).subtract(
                            ItemList.getInstance().getQty1ToQtyZ(
                            itemid, Qtycinret,
                            localConsIn.getDataSetDetail().getString("unit")));

                }

                String unit = localConsIn.getDataSetDetail().getString("unit");
                BigDecimal pricedisc = localConsIn.getDataSetDetail().getBigDecimal("listprice");
                // The price is brought to a per-unit-1 price by dividing by the unit's conversion
                // factor with precision mc. For example, 120 per unit 2 with conv2 of 12 gives 10.
                if (splitqty) {
                    if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
                        listprice = pricedisc;
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
                        listprice = pricedisc.divide(ItemList.getInstance().getConv2(itemid), mc);
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
                        listprice = pricedisc.divide(ItemList.getInstance().getConv3(itemid), mc);
                    }
                } else {
                    listprice = pricedisc;
                }

                // itemExplode can yield several rows for one source line; each row becomes its own
                // purchase line, carrying the exploded item, qty, unit and price.
                ItemExplode itemexp = tcx.itemExplode(localConsIn.getDataSetDetail(), "PURC",
                        Qty, listprice, splitqty);

                BigDecimal QtyXSellin = localConsIn.getDataSetDetail().getBigDecimal("qtyxsellin");
                BigDecimal QtyXSellout = localConsIn.getDataSetDetail().getBigDecimal("qtyxsellout");
                BigDecimal QtyXcinret = localConsIn.getDataSetDetail().getBigDecimal("qtyxcinret");
                // QtyX is computed once per source line and written unchanged to every exploded
                // row of that line.
                BigDecimal QtyX = QtyXSellin.subtract(QtyXSellout).subtract(QtyXcinret);
                for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
                    itemexp.getDataSet().goToRow(j);

                    itemid = itemexp.getString("itemid");

                    getDetail().New();
                    getDataSetDetail().setString("itemid", itemid);
                    getDataSetDetail().setBigDecimal("qty", itemexp.getBigDecimal("qty"));
                    getDataSetDetail().setBigDecimal("qtyx", QtyX);
                    getDataSetDetail().setString("unit", itemexp.getString("unit"));
                    getDataSetDetail().setBigDecimal("listprice", itemexp.getBigDecimal("price"));
                    getDataSetDetail().setBigDecimal("baseprice", itemexp.getBigDecimal("price"));
                    getDataSetDetail().setString("purcno", getDataSetMaster().getString("purcno"));
                    getDataSetDetail().setShort("purcdno", ++lastPurcDNo);
                    getDataSetDetail().setString("consinno", consinno);
                    getDataSetDetail().setShort("consindno", localConsIn.getDataSetDetail().getShort("consindno"));
                    getDataSetDetail().setString("itemdesc", localConsIn.getDataSetDetail().getString("itemdesc"));
                    getDataSetDetail().setString("pid", localConsIn.getDataSetDetail().getString("pid"));
                    getDataSetDetail().setString("whid", localConsIn.getDataSetDetail().getString("whid"));
                    getDataSetDetail().setString("discexp", localConsIn.getDataSetDetail().getString("discexp"));
                    if (!localConsIn.getDataSetDetail().isNull("TaxID")) {
                        getDataSetDetail().setString("TaxID", localConsIn.getDataSetDetail().getString("TaxID"));
                    }
                    if (!localConsIn.getDataSetDetail().isNull("deptid")) {
                        getDataSetDetail().setString("deptid", localConsIn.getDataSetDetail().getString("deptid"));
                    }
                    if (!localConsIn.getDataSetDetail().isNull("prjid")) {
                        getDataSetDetail().setString("prjid", localConsIn.getDataSetDetail().getString("prjid"));
                    }
                    ((PurcD) getDetail()).setTaxed(getDataSetMaster().getBoolean("istaxed"));
                    ((PurcD) getDetail()).setTaxInc(getDataSetMaster().getBoolean("taxinc"));
                    ((PurcD) getDetail()).calcItemDisc();
                    ((PurcD) getDetail()).calcItemBaseprice();
                    ((PurcD) getDetail()).calcItemTax();
                    ((PurcD) getDetail()).calcItemSubtotal();

                    getDataSetDetail().post();
                    
                }
            }
        } catch(Exception e) {
            throw e;
        } finally {
            // These steps run even when a line fails, so rows already posted remain and the totals
            // reflect them. totalCalc runs again after events and bypass are restored.
            totalCalc();
            recalcMasterData();
            enableDataSetEvents(true);
            localConsIn.enableDataSetEvents(true);
            getDataSetDetail().goToRow(bookmark);
            setBypass(false);
            totalCalc();
        }
            
       
    }
    
    /**
     * Appends one purchase line per row of ds, in order, and spreads QtyBeli across them. Each row
     * gets the smaller of its qtysisa and the amount still unassigned, and the loop stops once
     * nothing remains. For example, QtyBeli 10 over rows with qtysisa 4 and 8 gives lines of 4 and
     * 6. Unlike Import_ConsIn, it doesn't toggle bypass or events, set tax flags, or recalculate
     * totals.
     */
    public void GenerateDetailPurcOut(DataSet ds, BigDecimal QtyBeli) {
       BigDecimal qtySisa = QtyBeli;
       
       for (int i=0; i<ds.getRowCount(); i++) {
           ds.goToRow(i);
           getDetail().New();
           
           // The number is read from the freshly created row and then incremented before being
           // stored.
           short no = getDataSetDetail().getShort("purcdno");
           BigDecimal pricedisc = ds.getBigDecimal("listprice");
           
            getDataSetDetail().setString("itemid", ds.getString("itemid"));
            // A compareTo result of 1 means this row's qtysisa exceeds the unassigned remainder,
            // so only the remainder is used.
            if (ds.getBigDecimal("qtysisa").compareTo(qtySisa) == 1) {
                getDataSetDetail().setBigDecimal("qty", qtySisa);
            } else {
                getDataSetDetail().setBigDecimal("qty", ds.getBigDecimal("qtysisa"));
            }
            getDataSetDetail().setBigDecimal("qtyx", ds.getBigDecimal("qtyxsellin"));
            getDataSetDetail().setString("unit", ds.getString("unit"));
            getDataSetDetail().setBigDecimal("listprice", pricedisc);
            getDataSetDetail().setString("purcno", getDataSetMaster().getString("purcno"));
            getDataSetDetail().setShort("purcdno", (short)(no +1));
            getDataSetDetail().setString("consinno", ds.getString("consinno"));
            getDataSetDetail().setShort("consindno", ds.getShort("consindno"));
            getDataSetDetail().setString("itemdesc", ds.getString("itemdesc"));
            getDataSetDetail().setString("pid", ds.getString("pid"));
            getDataSetDetail().setString("whid", ds.getString("whid"));
            getDataSetDetail().setString("discexp", ds.getString("discexp"));
            if (!ds.isNull("TaxID")) {
                getDataSetDetail().setString("TaxID", ds.getString("TaxID"));
            }
            if (!ds.isNull("deptid")) {
                getDataSetDetail().setString("deptid", ds.getString("deptid"));
            }
            if (!ds.isNull("prjid")) {
                getDataSetDetail().setString("prjid", ds.getString("prjid"));
            }
            
            ((PurcD) getDetail()).calcItemDisc();
            ((PurcD) getDetail()).calcItemBaseprice();
            ((PurcD) getDetail()).calcItemTax();
            ((PurcD) getDetail()).calcItemSubtotal();
            getDataSetDetail().post();
            
            // The full qtysisa is subtracted even when only the remainder was used, so the value
            // can drop below zero on the last row; that ends the loop.
            qtySisa = qtySisa.subtract(ds.getBigDecimal("qtysisa"));
            if (qtySisa.compareTo(BigDecimal.ZERO)<=0) {
                break;
            }
       }
    }
    
    @Override
    public void Save() throws Exception {
        // The flag is written into the master row before the base Save runs, so it is saved with
        // the header.
        if (getIsConsIn()) {
            getDataSetMaster().setBoolean("isconsin", true);
        } else {
            getDataSetMaster().setBoolean("isconsin", false);
        }
        
        super.Save(); 
    }
    
}
