/*
 * Computes per-line rental amounts on the current row of a DataSet (discount, base price, tax and
 * subtotal) and keeps master totals in step by applying the change in each line value. Discount
 * methods fill discamt and totaldiscamt first. The base price, subtotal and tax methods then read
 * those columns, so the discount step has to run before them. Tax rates come from the Tax
 * expression for the row's taxid, evaluated on a base of one and scaled to a percentage. Rental
 * lines multiply by qty and qtyday, consignment lines by qtysellin, and the faid variant by qty
 * alone; intermediate arithmetic uses BLUtil.MC_FOUR.
 */
package com.galdenix.bee.pluginpersewaan.bl;

import com.galdenix.bee.bl.BLConst;
import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.ItemExplode;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.QtyExplode;
import com.galdenix.bee.bl.Tax;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Holds no state of its own: every method works on whichever row is current in the DataSet it is
 * given, so callers must position the cursor first.
 */
public class TransactionCalculatorRent {

    public static final String PURC = "PURC";
    public static final String PO = "PO";
    public static final String SALE = "SALE";
    public static final String DELI = "DELI";

    /**
     * Sets discamt from discexp evaluated against listprice, scaled by BLUtil.setScaling. A null
     * or empty discexp gives zero, and an empty DataSet is left untouched.
     */
    public void discCalc(DataSet ds) {
        if (ds.getRowCount()  == 0) {
            return;
        }

        if (ds.isNull("discexp")
                || ds.getString("discexp").length() <= 0) {
            ds.setBigDecimal("discamt", BigDecimal.ZERO);
        } else {
            ds.setBigDecimal("discamt",
                BLUtil.setScaling(BHelp.EvalDiscExp(
                    ds.getBigDecimal("listprice"),
                    ds.getString("discexp"))));
        }
    }

    /**
     * Tax-exclusive shorthand: the tax is computed on top of the net price rather than carved out
     * of it.
     */
    public void taxCalc(DataSet ds) {
       taxCalc(ds, false);
    }

    /**
     * Sets a per-unit taxamt as net price times TaxPcn over a divisor, which is 100 when exclusive
     * and 100 + TaxPcn when tax is included. The row must already hold discamt and disc2amt.
     */
    public void taxCalc(DataSet ds, boolean taxInc) {
        String itemid = ds.getString("itemid");
        BigDecimal TaxPcn = null;
        String taxid = null;
        BigDecimal taxamt = null;
        BigDecimal pembilang = BigDecimal.ZERO;
        BigDecimal penyebut = BigDecimal.ZERO;
        BigDecimal nettprice = BigDecimal.ZERO;
        String taxexp = null;
        MathContext mc = BLUtil.MC_FOUR ;

        if (ds.getRowCount()  == 0) {
            return;
        }
        // A null taxid marks an untaxed line, so taxamt is zeroed instead.
        if (!ds.isNull("taxid")) {
            taxid = ds.getString("taxid");
            taxexp = Tax.getInstance().getTaxExp(ds.getString("taxid"));

            // Example: if the expression yields 0.1 on a base of 1, TaxPcn is 10.
            TaxPcn = BHelp.EvalDiscExp(new BigDecimal(1), taxexp).multiply(BLConst.HUNDRED, mc);
            nettprice = ds.getBigDecimal("listprice").
                subtract(ds.getBigDecimal("discamt"), mc).
                subtract(ds.getBigDecimal("disc2amt"), mc);

            pembilang = TaxPcn;
            // With TaxPcn 10 and nettprice 110, inclusive gives 110 × 10/110, about 10, and
            // exclusive gives 110 × 10/100 = 11.
            if (taxInc) {
                penyebut = BLConst.HUNDRED.add(TaxPcn, mc);
            } else {
                penyebut = BLConst.HUNDRED;
            }

            taxamt = nettprice.multiply(pembilang.divide(penyebut, mc));
            ds.setString("taxid", taxid);
            ds.setBigDecimal("taxamt", taxamt);
        } else {
            ds.setBigDecimal("taxamt", BigDecimal.ZERO);
        }
    }

    /**
     * Returns an ItemExplode for the line's quantity. It is either split by ItemList.getQtyExplode
     * into up to three unit levels with level-specific prices, or kept whole in the row's own
     * unit.
     */
    public ItemExplode itemExplode(DataSet ds, String type,
            BigDecimal qtyDue, BigDecimal price, boolean split_qty) {

        ItemExplode itemexp = new ItemExplode();
        QtyExplode qtyexplode = null;
        MathContext mc = BLUtil.MC_FOUR ;

        String itemid = ds.getString("itemid");
        qtyexplode = ItemList.getInstance().getQtyExplode(ds.getString("itemid"), qtyDue);

        // One DataRow is reused for every unit level and rewritten before each addRow.
        DataRow row = new DataRow(itemexp.getDataSet());

        if (split_qty) {
            // Levels whose quantity is zero are skipped, so only non-empty levels become rows;
            // each pass sets exactly one of satu, dua, tiga.
            for (int j = 1; j <= 3; j++) {
                boolean satu = false;
                boolean dua = false;
                boolean tiga = false;

                if (j == 1) {
                    if (qtyexplode.getQty1().compareTo(BigDecimal.ZERO) == 0) {
                        continue;
                    }
                    satu = true;
                }
                if (j == 2) {
                    if (qtyexplode.getQty2().compareTo(BigDecimal.ZERO) == 0) {
                        continue;
                    }
                    dua = true;
                }
                if (j == 3) {
                    if (qtyexplode.getQty3().compareTo(BigDecimal.ZERO) == 0) {
                        continue;
                    }
                    tiga = true;
                }

                if (satu == true) {
                    row.setString("itemid", itemid);
                    row.setBigDecimal("qty", qtyexplode.getQty1());
                    row.setString("unit", ItemList.getInstance().getUnit1(itemid));
                    row.setBigDecimal("price", price);
                }
                if (dua == true) {
                    row.setString("itemid", itemid);
                    row.setBigDecimal("qty", qtyexplode.getQty2());
                    row.setString("unit", ItemList.getInstance().getUnit2(itemid));
                    // The level-2 price is the base price times conv2 from ItemList, e.g. price
                    // 1000 and conv2 12 give 12000; level 3 works the same way with conv3.
                    row.setBigDecimal("price", price.
                            multiply(ItemList.getInstance().getConv2(itemid), mc));
                }
                if (tiga == true) {
                    row.setString("itemid", itemid);
                    row.setBigDecimal("qty", qtyexplode.getQty3());
                    row.setString("unit", ItemList.getInstance().getUnit3(itemid));
                    row.setBigDecimal("price", price.
                            multiply(ItemList.getInstance().getConv3(itemid), mc));
                }

                //add row ke dataset milik arrayitem
                itemexp.getDataSet().addRow(row);
            }
        } else {
            // Unsplit case: the whole qtyDue keeps the source row's unit and the given price, and
            // a zero qtyDue writes nothing.
            if(qtyDue.compareTo(BigDecimal.ZERO)!=0){
                itemexp.getDataSet().setString("itemid", itemid);
                itemexp.getDataSet().setBigDecimal("qty", qtyDue);
                itemexp.getDataSet().setString("unit", ds.getString("unit"));
                itemexp.getDataSet().setBigDecimal("price", price);
            }
        }

        return itemexp;
    }

    /**
     * Sets baseprice. When tax is included, only the part of listprice left after discamt has the
     * tax removed, and discamt is added back unchanged; otherwise baseprice equals listprice.
     * Example with TaxPcn 10: listprice 1210 and discamt 110 give 1100 × 100/110, about 1000, plus
     * 110, about 1110.
     */
    public void calcDetailBaseprice(DataSet dataSet, boolean taxInc) {
        BigDecimal seratus = new BigDecimal(100);

        BigDecimal basePrice;

        if (taxInc) {
            String taxexp = Tax.getInstance().getTaxExp(dataSet.getString("taxid"));
            BigDecimal TaxPcn = BHelp.EvalDiscExp(BigDecimal.ONE, taxexp).multiply(seratus);

            BigDecimal penyebut = seratus.add(TaxPcn);
            BigDecimal discamt = dataSet.getBigDecimal("discamt");
            BigDecimal hargaDisc = dataSet.getBigDecimal("listprice").subtract(discamt);
            basePrice = discamt.add(hargaDisc.multiply(seratus.divide(penyebut, BLUtil.MC_FOUR)));
        } else {
            basePrice = dataSet.getBigDecimal("listprice");
        }
        
        dataSet.setBigDecimal("baseprice", basePrice);
    }

    /**
     * Same discount as discCalc, plus totaldiscamt = discamt × qty × qtyday for the whole rental
     * line; e.g. discamt 5, qty 2 and qtyday 3 give 30. A null or empty discexp zeroes both
     * columns.
     */
    public void calcDetailDisc(DataSet ds) {
        if (ds.isNull("discexp")
                || ds.getString("discexp").length() <= 0) {
            ds.setBigDecimal("totaldiscamt", BigDecimal.ZERO);
            ds.setBigDecimal("discamt", BigDecimal.ZERO);
        } else {
            ds.setBigDecimal("discamt",
                BLUtil.setScaling(BHelp.EvalDiscExp(
                    ds.getBigDecimal("listprice"),
                    ds.getString("discexp"))));
            ds.setBigDecimal("totaldiscamt",
                 BLUtil.setScaling(ds.getBigDecimal("discamt").multiply(
                       ds.getBigDecimal("qty").multiply(ds.getBigDecimal("qtyday"))
                       )
                 )
            );
        }
    }

    /**
     * Consignment variant: totaldiscamt is discamt × qtysellin, with no day factor.
     */
    public void calcDetailConsDisc(DataSet ds) {
        if (ds.isNull("discexp")
                || ds.getString("discexp").length() <= 0) {
            ds.setBigDecimal("totaldiscamt", BigDecimal.ZERO);
            ds.setBigDecimal("discamt", BigDecimal.ZERO);
        } else {
            ds.setBigDecimal("discamt",
                BLUtil.setScaling(BHelp.EvalDiscExp(
                    ds.getBigDecimal("listprice"),
                    ds.getString("discexp"))));
            ds.setBigDecimal("totaldiscamt",
                 BLUtil.setScaling(ds.getBigDecimal("discamt").multiply(
                       ds.getBigDecimal("qtysellin")
                 )));
        }
    }

    /**
     * Computes line-level tax for a rental row, then derives the per-unit and converted amounts
     * from it. fisRate and excRate turn totaltaxamt into basftotaltaxamt and basetotaltaxamt. The
     * method reads discamt and totaldisc2amt, so the discount steps must run first.
     */
    public void calcDetailTax(DataSet ds, boolean taxInc, BigDecimal fisRate, BigDecimal excRate) {
        BigDecimal TaxPcn = BigDecimal.ZERO;
        BigDecimal nettprice = BigDecimal.ZERO;
        BigDecimal pembilang = BigDecimal.ZERO,
                penyebut = BigDecimal.ZERO;
        BigDecimal taxamt = null;
        String itemid = ds.getString("itemid");
        String taxid = null;
        String taxexp = null;
        MathContext mc = BLUtil.MC_FOUR ;

        if (ds.getRowCount()  == 0) {
            return;
        }
        
        if (!ds.isNull("taxid")) {
            //menggunakan ITEMLIST
            taxid = ItemList.getInstance().getPurcTaxID(itemid);
            taxexp = Tax.getInstance().getTaxExp(ds.getString("taxid"));

            TaxPcn = BHelp.EvalDiscExp(new BigDecimal(1), taxexp).multiply(BLConst.HUNDRED, mc);
            
            pembilang = TaxPcn;
            if (taxInc) {
                penyebut = BLConst.HUNDRED.add(TaxPcn, mc);
            } else {
                penyebut = BLConst.HUNDRED;
            }

            // Line net amount: (listprice − discamt) × qty × qtyday.
            nettprice = ds.getBigDecimal("listprice").
                subtract(ds.getBigDecimal("discamt")).
                multiply(ds.getBigDecimal("qty"), BLUtil.MC_FOUR).
                multiply(ds.getBigDecimal("qtyday"), BLUtil.MC_FOUR);
            
            // Strips included tax (divisor 100 + TaxPcn) or keeps the amount (divisor 100), then
            // subtracts the line's second discount. Example: listprice 110, discamt 0, qty 2,
            // qtyday 1 and TaxPcn 10 inclusive give 220/110 × 100, about 200.
            BigDecimal taxableamt = nettprice.divide(penyebut, mc).multiply(BLConst.HUNDRED, mc)
                    .subtract(ds.getBigDecimal("totaldisc2amt"));
            // The divisor goes back to 100 because the taxable amount is now tax-exclusive, so the
            // rate applies straight: 200 × 10/100 = 20.
            penyebut = BLConst.HUNDRED;
            taxamt = taxableamt.multiply(pembilang.divide(penyebut, mc));
            taxamt = BLUtil.setScaling(taxamt);
            // totaltaxamt gets tax scaling on top of the general scaling, and both base totals are
            // derived from the stored totaltaxamt.
            ds.setBigDecimal("totaltaxamt", BLUtil.setScalingTax(taxamt));
            ds.setBigDecimal("basftotaltaxamt",
                    BLUtil.setScalingBaseTax(ds.getBigDecimal("totaltaxamt")
                        .multiply(fisRate, BLUtil.MC_FOUR)));
            ds.setBigDecimal("basetotaltaxamt",
                BLUtil.setScalingBaseTax(ds.getBigDecimal("totaltaxamt").multiply(excRate, BLUtil.MC_FOUR)));
            ds.setBigDecimal("taxableamt", taxableamt);
            // The per-unit taxamt divides by qty only, not qtyday, so in the example it is 20/2 =
            // 10. A zero qty makes BigDecimal.divide throw ArithmeticException.
            ds.setBigDecimal("taxamt", taxamt.divide(ds.getBigDecimal("qty"), BLUtil.MC_FOUR));
        } else {
            // Untaxed line: all five tax columns are zeroed so no earlier value stays behind.
            ds.setBigDecimal("totaltaxamt", BigDecimal.ZERO);
            ds.setBigDecimal("basftotaltaxamt", BigDecimal.ZERO);
            ds.setBigDecimal("basetotaltaxamt", BigDecimal.ZERO);
            ds.setBigDecimal("taxableamt", BigDecimal.ZERO);
            ds.setBigDecimal("taxamt", BigDecimal.ZERO);
        }
    }

    /**
     * Consignment counterpart of calcDetailTax. It follows the same steps, with qtysellin in place
     * of qty × qtyday both for the net amount and for the per-unit division.
     */
    public void calcDetailConsTax(DataSet ds, boolean taxInc, BigDecimal fisRate, BigDecimal excRate) {
        BigDecimal TaxPcn = BigDecimal.ZERO;
        BigDecimal nettprice = BigDecimal.ZERO;
        BigDecimal pembilang = BigDecimal.ZERO,
                penyebut = BigDecimal.ZERO;
        BigDecimal taxamt = null;
        String itemid = ds.getString("itemid");
        String taxid = null;
        String taxexp = null;
        MathContext mc = BLUtil.MC_FOUR ;

        if (ds.getRowCount()  == 0) {
            return;
        }
        
        if (!ds.isNull("taxid")) {
            //menggunakan ITEMLIST
            taxid = ItemList.getInstance().getPurcTaxID(itemid);
            taxexp = Tax.getInstance().getTaxExp(ds.getString("taxid"));

            TaxPcn = BHelp.EvalDiscExp(new BigDecimal(1), taxexp).multiply(BLConst.HUNDRED, mc);
            
            pembilang = TaxPcn;
            if (taxInc) {
                penyebut = BLConst.HUNDRED.add(TaxPcn, mc);
            } else {
                penyebut = BLConst.HUNDRED;
            }

            nettprice = ds.getBigDecimal("listprice").
                subtract(ds.getBigDecimal("discamt")).
                multiply(ds.getBigDecimal("qtysellin"), BLUtil.MC_FOUR);
            
            BigDecimal taxableamt = nettprice.divide(penyebut, mc).multiply(BLConst.HUNDRED, mc)
                    .subtract(ds.getBigDecimal("totaldisc2amt"));
            penyebut = BLConst.HUNDRED;
            taxamt = taxableamt.multiply(pembilang.divide(penyebut, mc));
            taxamt = BLUtil.setScaling(taxamt);
            ds.setBigDecimal("totaltaxamt", BLUtil.setScalingTax(taxamt));
            ds.setBigDecimal("basftotaltaxamt",
                    BLUtil.setScalingBaseTax(ds.getBigDecimal("totaltaxamt")
                        .multiply(fisRate, BLUtil.MC_FOUR)));
            ds.setBigDecimal("basetotaltaxamt",
                BLUtil.setScalingBaseTax(ds.getBigDecimal("totaltaxamt").multiply(excRate, BLUtil.MC_FOUR)));
            ds.setBigDecimal("taxableamt", taxableamt);
            // A zero qtysellin makes this division throw ArithmeticException.
            ds.setBigDecimal("taxamt", taxamt.divide(ds.getBigDecimal("qtysellin"), BLUtil.MC_FOUR));
        } else {
            ds.setBigDecimal("totaltaxamt", BigDecimal.ZERO);
            ds.setBigDecimal("basftotaltaxamt", BigDecimal.ZERO);
            ds.setBigDecimal("basetotaltaxamt", BigDecimal.ZERO);
            ds.setBigDecimal("taxableamt", BigDecimal.ZERO);
            ds.setBigDecimal("taxamt", BigDecimal.ZERO);
        }
    }

    /**
     * Counterpart for rows keyed by faid: the net amount uses qty without qtyday, and the ItemList
     * tax id lookup is made with faid.
     */
    public void calcDetailFATax(DataSet ds, boolean taxInc, BigDecimal fisRate, BigDecimal excRate) {
        BigDecimal TaxPcn = BigDecimal.ZERO;
        BigDecimal nettprice = BigDecimal.ZERO;
        BigDecimal pembilang = BigDecimal.ZERO,
                penyebut = BigDecimal.ZERO;
        BigDecimal taxamt = null;
        String faid = ds.getString("faid");
        String taxid = null;
        String taxexp = null;
        MathContext mc = BLUtil.MC_FOUR ;

        if (ds.getRowCount()  == 0) {
            return;
        }
        if (!ds.isNull("taxid")) {
            //menggunakan ITEMLIST
            taxid = ItemList.getInstance().getPurcTaxID(faid);
            taxexp = Tax.getInstance().getTaxExp(ds.getString("taxid"));

            TaxPcn = BHelp.EvalDiscExp(new BigDecimal(1), taxexp).multiply(BLConst.HUNDRED, mc);
            
            pembilang = TaxPcn;
            if (taxInc) {
                penyebut = BLConst.HUNDRED.add(TaxPcn, mc);
            } else {
                penyebut = BLConst.HUNDRED;
            }

            nettprice = ds.getBigDecimal("listprice").
                subtract(ds.getBigDecimal("discamt")).
                multiply(ds.getBigDecimal("qty"), BLUtil.MC_FOUR);
            
            BigDecimal taxableamt = nettprice.divide(penyebut, mc).multiply(BLConst.HUNDRED, mc)
                    .subtract(ds.getBigDecimal("totaldisc2amt"));
            penyebut = BLConst.HUNDRED;
            taxamt = taxableamt.multiply(pembilang.divide(penyebut, mc));
            taxamt = BLUtil.setScaling(taxamt);
            ds.setBigDecimal("totaltaxamt", BLUtil.setScalingTax(taxamt));
            ds.setBigDecimal("basftotaltaxamt",
                    BLUtil.setScalingBaseTax(ds.getBigDecimal("totaltaxamt")
                        .multiply(fisRate, BLUtil.MC_FOUR)));
            ds.setBigDecimal("basetotaltaxamt",
                BLUtil.setScalingBaseTax(ds.getBigDecimal("totaltaxamt").multiply(excRate, BLUtil.MC_FOUR)));
            ds.setBigDecimal("taxableamt", taxableamt);
            ds.setBigDecimal("taxamt", taxamt.divide(ds.getBigDecimal("qty"), BLUtil.MC_FOUR));
        } else {
            ds.setBigDecimal("totaltaxamt", BigDecimal.ZERO);
            ds.setBigDecimal("basftotaltaxamt", BigDecimal.ZERO);
            ds.setBigDecimal("basetotaltaxamt", BigDecimal.ZERO);
            ds.setBigDecimal("taxableamt", BigDecimal.ZERO);
            ds.setBigDecimal("taxamt", BigDecimal.ZERO);
        }
    }

    /**
     * Subtotal without currency conversion, so basesubtotal ends up equal to subtotal.
     */
    public void calcDetailSubtotal(DataSet dataSet) {
        calcDetailSubtotal(dataSet, BigDecimal.ONE);
    }

    /**
     * subtotal = qty × qtyday × (baseprice − discamt), scaled, and basesubtotal = subtotal ×
     * excRate. Example: qty 2, qtyday 3, baseprice 100 and discamt 10 give 540, and excRate 2
     * gives 1080. baseprice and discamt must already be on the row.
     */
    public void calcDetailSubtotal(DataSet dataSet, BigDecimal excRate) {
        dataSet.setBigDecimal("subtotal",
                BLUtil.setScaling(dataSet.getBigDecimal("qty").multiply(dataSet.getBigDecimal("qtyday"))
                    .multiply(
                        dataSet.getBigDecimal("baseprice")
                            .subtract(dataSet.getBigDecimal("discamt")))
                ));

        dataSet.setBigDecimal("basesubtotal",
            BLUtil.setScaling(dataSet.getBigDecimal("subtotal").multiply(excRate, BLUtil.MC_FOUR)));
    }

    /**
     * Consignment subtotal: qtysellin × (baseprice − discamt), converted with excRate the same
     * way.
     */
    public void calcDetailConsSubtotal(DataSet dataSet, BigDecimal excRate) {
        dataSet.setBigDecimal("subtotal",
                BLUtil.setScaling(dataSet.getBigDecimal("qtysellin")
                    .multiply(
                        dataSet.getBigDecimal("baseprice")
                            .subtract(dataSet.getBigDecimal("discamt")))
                ));

        dataSet.setBigDecimal("basesubtotal",
            BLUtil.setScaling(dataSet.getBigDecimal("subtotal").multiply(excRate, BLUtil.MC_FOUR)));
    }

    /**
     * Update Master total of child dataset fields
     *
     * @param dataSet dataset whose subtotal is updated
     * @param oldValue previous value
     * @param newValue new value
     */
    public void updateMasterTotal(DataSet dataSet, BigDecimal oldValue,
            BigDecimal newValue) {
        // Applies only the change in one detail line rather than re-summing, and a null old or new
        // value counts as zero. Example: subtotal 500, old 100 and new 150 give 550.
        if (oldValue == null) {
            oldValue = BigDecimal.ZERO;
        }
        if (newValue == null) {
            newValue = BigDecimal.ZERO;
        }

        dataSet.setBigDecimal("subtotal",
                dataSet.getBigDecimal("subtotal").subtract(oldValue).add(
                        newValue));
    }

    /**
     * Update Master base total of child dataset fields
     *
     * @param dataSet dataset whose basesubtotal is updated
     * @param oldValue previous value
     * @param newValue new value
     */
    public void updateMasterBaseTotal(DataSet dataSet, BigDecimal oldValue,
            BigDecimal newValue) {
        // Same delta rule: a null old value acts like adding a new line, and a null new value like
        // removing one.
        if (oldValue == null) {
            oldValue = BigDecimal.ZERO;
        }
        if (newValue == null) {
            newValue = BigDecimal.ZERO;
        }

        dataSet.setBigDecimal("basesubtotal",
                dataSet.getBigDecimal("basesubtotal").subtract(oldValue).add(
                        newValue));
    }

    public void updateMasterTax(DataSet dataSet, BigDecimal oldValue,
            BigDecimal newValue) {
        // Same delta rule as updateMasterTotal, applied to the master taxamt column.
        if (oldValue == null) {
            oldValue = BigDecimal.ZERO;
        }
        if (newValue == null) {
            newValue = BigDecimal.ZERO;
        }

        dataSet.setBigDecimal("taxamt",
                dataSet.getBigDecimal("taxamt").subtract(oldValue).add(
                        newValue));
    }

    public void updateMasterBaseFTax(DataSet dataSet, BigDecimal oldValue,
            BigDecimal newValue) {
        // Same delta rule, applied to basftaxamt.
        if (oldValue == null) {
            oldValue = BigDecimal.ZERO;
        }
        if (newValue == null) {
            newValue = BigDecimal.ZERO;
        }

        dataSet.setBigDecimal("basftaxamt",
                dataSet.getBigDecimal("basftaxamt").subtract(oldValue).add(
                        newValue));
    }

    public void updateMasterBaseTax(DataSet dataSet, BigDecimal oldValue,
            BigDecimal newValue) {
        // Same delta rule, applied to basetaxamt.
        if (oldValue == null) {
            oldValue = BigDecimal.ZERO;
        }
        if (newValue == null) {
            newValue = BigDecimal.ZERO;
        }

        dataSet.setBigDecimal("basetaxamt",
                dataSet.getBigDecimal("basetaxamt").subtract(oldValue).add(newValue));
    }

    /**
     * Returns the sum of columnName over every row of dataSet, or zero for an empty DataSet. The
     * row moves run with the transaction in bypass and dataset events off, and the finally block
     * turns both back and restores the row even if a read fails.
     */
    public BigDecimal sumDetail(BTrans trans, DataSet dataSet, String columnName) {
        BigDecimal retval = BigDecimal.ZERO;
        // Remembers the cursor position so the caller's current row is the same afterwards.
        int bookmark = dataSet.getRow();
        try {
            int rowCount;
            trans.setBypass(true);
            trans.enableDataSetEvents(false);
            rowCount = dataSet.getRowCount();
            for (int i = 0; i < rowCount; i++) {
                dataSet.goToRow(i);
                retval = retval.
                        add(dataSet.getBigDecimal(columnName));
            }
        } finally {
            trans.enableDataSetEvents(true);
            dataSet.goToRow(bookmark);
            trans.setBypass(false);
        }

        return retval;
    }

    /**
     * Adds tax only when taxid is exactly "PPN"; any other id, including null, returns listPrice
     * unchanged. Example with TaxPcn 10: 100 + 100 × 10/100 = 110.
     */
    public BigDecimal getPriceWithTax(BigDecimal listPrice, String taxid) {
        BigDecimal retval = listPrice;
        
        if ("PPN".equals(taxid)) {
            String taxexp = Tax.getInstance().getTaxExp(taxid);
            MathContext mc = BLUtil.MC_FOUR ;
            BigDecimal TaxPcn = BHelp.EvalDiscExp(
                    new BigDecimal(1), taxexp).multiply(BLConst.HUNDRED, mc);

            BigDecimal pembilang = TaxPcn;
            BigDecimal penyebut = BLConst.HUNDRED;
            retval = listPrice.add(listPrice.multiply(pembilang.divide(penyebut, mc), mc));
        }
        return retval;
    }

    /**
     * Inverse of getPriceWithTax for the same "PPN" id: divides by (100 + TaxPcn)/100, e.g. 110 /
     * 1.1 = 100. Other ids return the input unchanged.
     */
    public BigDecimal getPriceBeforeTax(BigDecimal taxincPrice, String taxid) {
        BigDecimal retval = taxincPrice;
        if ("PPN".equals(taxid)) {
            String taxexp = Tax.getInstance().getTaxExp(taxid);
            MathContext mc = BLUtil.MC_FOUR ;
            BigDecimal TaxPcn = BHelp.EvalDiscExp(new BigDecimal(1), taxexp).multiply(BLConst.HUNDRED, mc);
            
            BigDecimal penyebut = BLConst.HUNDRED;
            BigDecimal pembilang = BLConst.HUNDRED.add(TaxPcn, mc);
            retval = taxincPrice.divide(pembilang.divide(penyebut, mc), mc);
        }
        return retval;
    }

}
