package com.galdenix.bee.bl;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;

import java.math.BigDecimal;
import java.math.MathContext;

public class TransactionCalculator {
    public static final String PURC = "PURC";
    public static final String PO = "PO";
    public static final String SALE = "SALE";
    public static final String DELI = "DELI";

    /**
     * Fills discamt on the current row by evaluating discexp against listprice through
     * BHelp.EvalDiscExp, then passing the result through BLUtil.setScaling. An empty dataset is
     * left untouched. A null or empty discexp gives a zero discount instead of evaluating an empty
     * expression.
     */
    public void discCalc(final DataSet ds) {
        if (ds.getRowCount() != 0) {
            if (ds.isNull("discexp") ||
                ds.getString("discexp").length() <= 0) {
                ds.setBigDecimal("discamt", BigDecimal.ZERO);
            } else {
                ds.setBigDecimal("discamt",
                                 BLUtil.setScaling(BHelp.EvalDiscExp(ds.
                        getBigDecimal("listprice"), ds.getString("discexp"))));
            }
        }
    }

    /**
     * Same as taxCalc with taxInc false, so listprice is treated as excluding tax.
     */
    public void taxCalc(final DataSet ds) {
        taxCalc(ds, false);
    }

    /**
     * Writes the per-unit taxamt from the net price listprice minus discamt minus disc2amt. Take a
     * rate where EvalDiscExp on 1 gives 0.1, so TaxPcn is 10, and a net price of 110. With taxInc
     * false the tax is 110 × 10/100 = 11. With taxInc true, 110 is treated as tax-inclusive and
     * the tax is 110 × 10/110 = 10. A null taxid writes a zero taxamt.
     */
    public void taxCalc(final DataSet ds, boolean taxInc) {
        BigDecimal TaxPcn = BigDecimal.ZERO;
        BigDecimal nettprice = BigDecimal.ZERO;
        BigDecimal pembilang = BigDecimal.ZERO;
        BigDecimal penyebut = BigDecimal.ZERO;
        String itemid = ds.getString("itemid");
        String taxid = null;
        String taxexp = null;
        MathContext mc = BLUtil.MC_FOUR;

        if (ds.getRowCount() != 0) {
            if (!ds.isNull("taxid")) {
                taxid = ds.getString("taxid");
                taxexp = Tax.getInstance().getTaxExp(ds.getString("taxid"));
                // Evaluating the expression on a base of 1 yields the rate as a fraction, which is
                // turned into a percentage here.
                TaxPcn = BHelp.EvalDiscExp(new BigDecimal(1), taxexp).multiply(
                        BLConst.HUNDRED, mc);

                nettprice = ds.getBigDecimal("listprice").subtract(
                        ds.getBigDecimal("discamt"), mc).subtract(
                                ds.getBigDecimal("disc2amt"), mc);

                pembilang = TaxPcn;
                if (taxInc) {
                    penyebut = BLConst.HUNDRED.add(TaxPcn, mc);
                } else {
                    penyebut = BLConst.HUNDRED;
                }

                // The ratio pembilang/penyebut is rounded with MC_FOUR before the multiply, so the
                // result can differ slightly from multiplying nettprice by pembilang first.
                BigDecimal taxamt = nettprice.multiply(pembilang.divide(penyebut, mc));

                ds.setString("taxid", taxid);
                ds.setBigDecimal("taxamt", taxamt);
            } else {
                ds.setBigDecimal("taxamt", BigDecimal.ZERO);
            }
        }
    }

    /**
     * Builds an ItemExplode holding the line's quantity, either split across up to three units or
     * kept in the row's own unit. With split_qty, ItemList.getQtyExplode breaks qtyDue into qty1
     * to qty3 for the item. Each nonzero part becomes one row, with its unit taken from getUnit1
     * to getUnit3. Its price is the given price times that unit's conversion factor, so price 1000
     * and a getConv2 of 12 give a unit-2 price of 12000.
     */
    public ItemExplode itemExplode(final DataSet ds, final String type,
                                   final BigDecimal qtyDue,
                                   final BigDecimal price,
                                   final boolean split_qty) {
        ItemExplode itemexp = new ItemExplode();
        QtyExplode qtyexplode = null;
        MathContext mc = BLUtil.MC_FOUR;
        String itemid = ds.getString("itemid");

        qtyexplode = ItemList.getInstance().getQtyExplode(ds.getString("itemid"),
                qtyDue);

        // A single DataRow buffer serves every unit. Each branch below sets all four columns
        // before addRow, so no column keeps a value from the previous unit.
        DataRow row = new DataRow(itemexp.getDataSet());

        if (split_qty) {
            // j selects the unit this pass handles, so at most one of satu, dua and tiga becomes
            // true per pass. A zero quantity for that unit continues the loop before addRow, so
            // zero parts add no row.
            for (int j = 1; j <= 3; j++) {
                boolean satu = false;
                boolean dua = false;
                boolean tiga = false;
                if (j == 1) {
                    if (qtyexplode.getQty1().compareTo(BigDecimal.ZERO) == 0) {
                        continue;
                    } else {
                        satu = true;
                    }
                }
                if (j == 2) {
                    if (qtyexplode.getQty2().compareTo(BigDecimal.ZERO) == 0) {
                        continue;
                    } else {
                        dua = true;
                    }
                }
                if (j == 3) {
                    if (qtyexplode.getQty3().compareTo(BigDecimal.ZERO) == 0) {
                        continue;
                    } else {
                        tiga = true;
                    }
                }
                if (satu) {
                    row.setString("itemid", itemid);
                    row.setBigDecimal("qty", qtyexplode.getQty1());
                    row.setString("unit", ItemList.getInstance().getUnit1(itemid));
                    // The unit-1 price is the price passed in, with no conversion factor applied.
                    row.setBigDecimal("price", price);
                }
                if (dua) {
                    row.setString("itemid", itemid);
                    row.setBigDecimal("qty", qtyexplode.getQty2());
                    row.setString("unit", ItemList.getInstance().getUnit2(itemid));
                    row.setBigDecimal("price",
                                      price.multiply(ItemList.getInstance().
                                              getConv2(itemid), mc));
                }
                if (tiga) {
                    row.setString("itemid", itemid);
                    row.setBigDecimal("qty", qtyexplode.getQty3());
                    row.setString("unit", ItemList.getInstance().getUnit3(itemid));
                    row.setBigDecimal("price",
                                      price.multiply(ItemList.getInstance().
                                              getConv3(itemid), mc));
                }
                itemexp.getDataSet().addRow(row);
            }
        } else {
            // A zero qtyDue leaves the ItemExplode dataset unchanged. Otherwise the given
            // quantity, the row's unit and the price go onto its current row.
            if (qtyDue.compareTo(BigDecimal.ZERO) != 0) {
                itemexp.getDataSet().setString("itemid", itemid);
                itemexp.getDataSet().setBigDecimal("qty", qtyDue);
                itemexp.getDataSet().setString("unit", ds.getString("unit"));
                itemexp.getDataSet().setBigDecimal("price", price);
            }
        }
        return itemexp;
    }

    /**
     * Writes baseprice, the per-unit price without tax but with the discount still counted in, so
     * that calcDetailSubtotal can subtract discamt from it. With taxInc, the discounted part
     * listprice − discamt is stripped of tax by multiplying by 100/(100 + TaxPcn). For example,
     * listprice 115, discamt 5 and TaxPcn 10 give hargaDisc 110, then 110 × 100/110 = 100, and
     * baseprice 5 + 100 = 105. Without taxInc, baseprice is just listprice. Because it reads
     * discamt, that column must already be current.
     */
    public void calcDetailBaseprice(final DataSet dataSet, boolean taxInc) {
        BigDecimal basePrice = BigDecimal.ZERO;
        BigDecimal seratus = new BigDecimal(100);
        BigDecimal TaxPcn = BigDecimal.ZERO;
        BigDecimal penyebut = BigDecimal.ZERO;
        BigDecimal hargaDisc = BigDecimal.ZERO;
        BigDecimal discamt = BigDecimal.ZERO;
        String taxexp = null;

        if (taxInc) {
            // base price = discount + discounted price with the tax taken out
            taxexp = Tax.getInstance().getTaxExp(dataSet.getString("taxid"));
            // This multiply takes no MathContext, unlike the other tax paths in this class, so
            // TaxPcn is not rounded here.
            TaxPcn = BHelp.EvalDiscExp(BigDecimal.ONE, taxexp).multiply(seratus);
            penyebut = seratus.add(TaxPcn);
            discamt = dataSet.getBigDecimal("discamt");
            hargaDisc = dataSet.getBigDecimal("listprice").subtract(discamt);
            basePrice = discamt.add(hargaDisc.multiply(seratus.divide(penyebut,
                    BLUtil.MC_FOUR)));
        } else {
            basePrice = dataSet.getBigDecimal("listprice");
        }
        dataSet.setBigDecimal("baseprice", basePrice);

    }

    /**
     * Sets the per-unit discamt from discexp and listprice, and the line total totaldiscamt as
     * discamt × qty, each passed through setScaling. For example, listprice 100 with an expression
     * giving 10 and qty 3 yields discamt 10 and totaldiscamt 30. A null or empty discexp zeroes
     * both columns. Unlike discCalc, it does not first check for an empty dataset.
     */
    public void calcDetailDisc(final DataSet ds) {
        if (ds.isNull("discexp") ||
            ds.getString("discexp").length() <= 0) {
            ds.setBigDecimal("totaldiscamt", BigDecimal.ZERO);
            ds.setBigDecimal("discamt", BigDecimal.ZERO);
        } else {
            ds.setBigDecimal("discamt",
                             BLUtil.setScaling(BHelp.EvalDiscExp(ds.
                    getBigDecimal("listprice"), ds.getString("discexp"))));
            ds.setBigDecimal("totaldiscamt",
                             BLUtil.setScaling(ds.getBigDecimal("discamt").
                                               multiply(ds.getBigDecimal("qty"))));
        }
    }

    /**
     * Same as calcDetailDisc, but the line total multiplies discamt by qtysellin instead of qty.
     */
    public void calcDetailConsDisc(final DataSet ds) {
        if (ds.isNull("discexp") ||
            ds.getString("discexp").length() <= 0) {
            ds.setBigDecimal("totaldiscamt", BigDecimal.ZERO);
            ds.setBigDecimal("discamt", BigDecimal.ZERO);
        } else {
            ds.setBigDecimal("discamt",
                             BLUtil.setScaling(BHelp.EvalDiscExp(ds.
                    getBigDecimal("listprice"), ds.getString("discexp"))));
            ds.setBigDecimal("totaldiscamt",
                             BLUtil.setScaling(ds.getBigDecimal("discamt").
                                               multiply(ds.
                    getBigDecimal("qtysellin"))));
        }
    }

    /**
     * Computes the per-unit taxableamt and taxamt for the current row and the line's tax totals in
     * three forms. totaltaxamt is taxamt × qty, basftotaltaxamt scales it by fisRate and
     * basetotaltaxamt scales it by excRate. The tax expression is looked up from the row's taxid
     * column. A null taxid zeroes all five tax columns, and an empty dataset is left untouched.
     */
    public void calcDetailTax(final DataSet ds, boolean taxInc,
                              BigDecimal fisRate, BigDecimal excRate) {
        BigDecimal TaxPcn = BigDecimal.ZERO;
        BigDecimal nettprice = BigDecimal.ZERO;
        BigDecimal pembilang = BigDecimal.ZERO;
        BigDecimal penyebut = BigDecimal.ZERO;
        String itemid = ds.getString("itemid");
        String taxid = null;
        String taxexp = null;
        MathContext mc = BLUtil.MC_FOUR;

        if (ds.getRowCount() != 0) {
            if (!ds.isNull("taxid")) {
                taxid = ItemList.getInstance().getPurcTaxID(itemid);
                taxexp = Tax.getInstance().getTaxExp(ds.getString("taxid"));
                TaxPcn = BHelp.EvalDiscExp(new BigDecimal(1), taxexp).multiply(
                        BLConst.HUNDRED, mc);
                pembilang = TaxPcn;
                if (taxInc) {
                    penyebut = BLConst.HUNDRED.add(TaxPcn, mc);
                } else {
                    penyebut = BLConst.HUNDRED;
                }
                // totaldisc2amt is a row total, so it is divided by qty to get a per-unit amount;
                // a zero qty takes no per-unit share.
                nettprice = ds.getBigDecimal("listprice").subtract(
                        ds.getBigDecimal("discamt")).subtract(
                                ds.getBigDecimal("qty").signum() == 0 ? BigDecimal.ZERO
                                : ds.getBigDecimal("totaldisc2amt").divide(ds.
                        getBigDecimal("qty"), BLUtil.MC_FOUR));
                // taxableamt strips the tax out when taxInc is set and equals the net price
                // otherwise. Take taxInc, TaxPcn 10, listprice 110, discamt 0, totaldisc2amt 0 and
                // qty 2. Then taxableamt = 110/110 × 100 = 100, taxamt = 100 × 10/100 = 10 and
                // totaltaxamt = 20. With excRate 15000, basetotaltaxamt = 300000.
                BigDecimal taxableamt = nettprice.divide(penyebut, mc).multiply(BLConst.
                        HUNDRED, mc);

                // The divisor goes back to HUNDRED because the tax is now charged on the tax-free
                // taxableamt, whichever way taxInc was set.
                penyebut = BLConst.HUNDRED;

                BigDecimal taxamt = taxableamt.
                        multiply(pembilang.divide(penyebut, mc));
                // taxamt is scaled before it is multiplied by qty, so totaltaxamt is the scaled
                // unit tax times the quantity.
                taxamt = BLUtil.setScaling(taxamt);

                ds.setBigDecimal("totaltaxamt", taxamt.multiply(ds.getBigDecimal("qty")));
                // Both converted totals read totaltaxamt back from the row, so they must come
                // after the line that writes it.
                ds.setBigDecimal("basftotaltaxamt", BLUtil.setScaling(ds.getBigDecimal("totaltaxamt").multiply(fisRate, BLUtil.MC_FOUR)));
                ds.setBigDecimal("basetotaltaxamt", BLUtil.setScaling(ds.getBigDecimal("totaltaxamt").multiply(excRate, BLUtil.MC_FOUR)));
                ds.setBigDecimal("taxableamt", taxableamt);
                ds.setBigDecimal("taxamt", taxamt);
            } else {
                ds.setBigDecimal("totaltaxamt", BigDecimal.ZERO);
                ds.setBigDecimal("basftotaltaxamt", BigDecimal.ZERO);
                ds.setBigDecimal("basetotaltaxamt", BigDecimal.ZERO);
                ds.setBigDecimal("taxableamt", BigDecimal.ZERO);
                ds.setBigDecimal("taxamt", BigDecimal.ZERO);
            }
        }
    }

    /**
     * Same calculation as calcDetailTax, with qtysellin in place of qty. qtysellin both spreads
     * totaldisc2amt per unit and multiplies the unit tax into totaltaxamt, and a zero qtysellin
     * takes no per-unit share of totaldisc2amt.
     */
    public void calcDetailConsTax(final DataSet ds, boolean taxInc,
                              BigDecimal fisRate, BigDecimal excRate) {
        BigDecimal TaxPcn = BigDecimal.ZERO;
        BigDecimal nettprice = BigDecimal.ZERO;
        BigDecimal pembilang = BigDecimal.ZERO;
        BigDecimal penyebut = BigDecimal.ZERO;
        String itemid = ds.getString("itemid");
        String taxid = null;
        String taxexp = null;
        MathContext mc = BLUtil.MC_FOUR;

        if (ds.getRowCount() != 0) {
            if (!ds.isNull("taxid")) {
                taxid = ItemList.getInstance().getPurcTaxID(itemid);
                taxexp = Tax.getInstance().getTaxExp(ds.getString("taxid"));
                TaxPcn = BHelp.EvalDiscExp(new BigDecimal(1), taxexp).multiply(
                        BLConst.HUNDRED, mc);
                pembilang = TaxPcn;
                if (taxInc) {
                    penyebut = BLConst.HUNDRED.add(TaxPcn, mc);
                } else {
                    penyebut = BLConst.HUNDRED;
                }
                nettprice = ds.getBigDecimal("listprice").subtract(
                        ds.getBigDecimal("discamt")).subtract(
                                ds.getBigDecimal("qtysellin").signum() == 0 ? BigDecimal.ZERO
                                : ds.getBigDecimal("totaldisc2amt").divide(ds.
                        getBigDecimal("qtysellin"), BLUtil.MC_FOUR));
                BigDecimal taxableamt = nettprice.divide(penyebut, mc).multiply(BLConst.
                        HUNDRED, mc);

                penyebut = BLConst.HUNDRED;

                BigDecimal taxamt = taxableamt.
                        multiply(pembilang.divide(penyebut, mc));
                taxamt = BLUtil.setScaling(taxamt);

                ds.setBigDecimal("totaltaxamt", taxamt.multiply(ds.getBigDecimal("qtysellin")));
                ds.setBigDecimal("basftotaltaxamt", BLUtil.setScaling(ds.getBigDecimal("totaltaxamt").multiply(fisRate, BLUtil.MC_FOUR)));
                ds.setBigDecimal("basetotaltaxamt", BLUtil.setScaling(ds.getBigDecimal("totaltaxamt").multiply(excRate, BLUtil.MC_FOUR)));
                ds.setBigDecimal("taxableamt", taxableamt);
                ds.setBigDecimal("taxamt", taxamt);
            } else {
                ds.setBigDecimal("totaltaxamt", BigDecimal.ZERO);
                ds.setBigDecimal("basftotaltaxamt", BigDecimal.ZERO);
                ds.setBigDecimal("basetotaltaxamt", BigDecimal.ZERO);
                ds.setBigDecimal("taxableamt", BigDecimal.ZERO);
                ds.setBigDecimal("taxamt", BigDecimal.ZERO);
            }
        }
    }


    /**
     * Same calculation as calcDetailTax on qty, reading the same row columns. The rate again comes
     * from the row's taxid column, and a zero qty takes no per-unit share of totaldisc2amt.
     */
    public void calcDetailFATax(final DataSet ds, boolean taxInc,
                              BigDecimal fisRate, BigDecimal excRate) {
        BigDecimal TaxPcn = BigDecimal.ZERO;
        BigDecimal nettprice = BigDecimal.ZERO;
        BigDecimal pembilang = BigDecimal.ZERO;
        BigDecimal penyebut = BigDecimal.ZERO;
        String faid = ds.getString("faid");
        String taxid = null;
        String taxexp = null;
        MathContext mc = BLUtil.MC_FOUR;

        if (ds.getRowCount() != 0) {
            if (!ds.isNull("taxid")) {
                taxid = ItemList.getInstance().getPurcTaxID(faid);
                taxexp = Tax.getInstance().getTaxExp(ds.getString("taxid"));
                TaxPcn = BHelp.EvalDiscExp(new BigDecimal(1), taxexp).multiply(
                        BLConst.HUNDRED, mc);
                pembilang = TaxPcn;
                if (taxInc) {
                    penyebut = BLConst.HUNDRED.add(TaxPcn, mc);
                } else {
                    penyebut = BLConst.HUNDRED;
                }
                nettprice = ds.getBigDecimal("listprice").subtract(
                        ds.getBigDecimal("discamt")).subtract(
                                ds.getBigDecimal("qty").signum() == 0 ? BigDecimal.ZERO
                                : ds.getBigDecimal("totaldisc2amt").divide(ds.
                        getBigDecimal("qty"), BLUtil.MC_FOUR));
                BigDecimal taxableamt = nettprice.divide(penyebut, mc).multiply(BLConst.
                        HUNDRED, mc);

                penyebut = BLConst.HUNDRED;

                BigDecimal taxamt = taxableamt.
                        multiply(pembilang.divide(penyebut, mc));
                taxamt = BLUtil.setScaling(taxamt);

                ds.setBigDecimal("totaltaxamt", taxamt.multiply(ds.getBigDecimal("qty")));
                ds.setBigDecimal("basftotaltaxamt", BLUtil.setScaling(ds.getBigDecimal("totaltaxamt").multiply(fisRate, BLUtil.MC_FOUR)));
                ds.setBigDecimal("basetotaltaxamt", BLUtil.setScaling(ds.getBigDecimal("totaltaxamt").multiply(excRate, BLUtil.MC_FOUR)));
                ds.setBigDecimal("taxableamt", taxableamt);
                ds.setBigDecimal("taxamt", taxamt);
            } else {
                ds.setBigDecimal("totaltaxamt", BigDecimal.ZERO);
                ds.setBigDecimal("basftotaltaxamt", BigDecimal.ZERO);
                ds.setBigDecimal("basetotaltaxamt", BigDecimal.ZERO);
                ds.setBigDecimal("taxableamt", BigDecimal.ZERO);
                ds.setBigDecimal("taxamt", BigDecimal.ZERO);
            }
        }
    }


    /**
     * Uses an exchange rate of one, so basesubtotal ends up as subtotal passed through setScaling
     * again.
     */
    public void calcDetailSubtotal(DataSet dataSet) {
        calcDetailSubtotal(dataSet, BigDecimal.ONE);
    }

    /**
     * Computes subtotal = qty × (baseprice − discamt), then basesubtotal = subtotal × excRate.
     * calcDetailBaseprice adds discamt back in for tax-inclusive prices, so the subtraction here
     * leaves the tax-free discounted price. For example, qty 2, baseprice 105 and discamt 5 give
     * subtotal 200, and excRate 15000 then gives basesubtotal 3000000. basesubtotal reads subtotal
     * from the row, so the two writes must stay in this order.
     */
    public void calcDetailSubtotal(DataSet dataSet, BigDecimal excRate) {
        dataSet.setBigDecimal("subtotal", BLUtil.setScaling(dataSet.getBigDecimal(
                "qty").multiply(
                        dataSet.getBigDecimal("baseprice").subtract(dataSet.
                getBigDecimal("discamt")))));
        dataSet.setBigDecimal("basesubtotal",
                              BLUtil.setScaling(dataSet.getBigDecimal(
                                      "subtotal").multiply(excRate, BLUtil.MC_FOUR)));
    }

    /**
     * Same as calcDetailSubtotal, using qtysellin as the quantity.
     */
    public void calcDetailConsSubtotal(DataSet dataSet, BigDecimal excRate) {
        dataSet.setBigDecimal("subtotal", BLUtil.setScaling(dataSet.getBigDecimal(
                "qtysellin").multiply(
                        dataSet.getBigDecimal("baseprice").subtract(dataSet.
                getBigDecimal("discamt")))));
        dataSet.setBigDecimal("basesubtotal",
                              BLUtil.setScaling(dataSet.getBigDecimal(
                                      "subtotal").multiply(excRate, BLUtil.MC_FOUR)));
    }

    /**
     * Keeps the header subtotal in step when one line changes, without summing every line again:
     * it subtracts the line's old value and adds the new one. With subtotal 500, old 100 and new
     * 150, the header becomes 550. A null value counts as zero, so an added line can pass null as
     * oldValue and a removed line null as newValue.
     */
    public void updateMasterTotal(DataSet dataSet, BigDecimal oldValue,
                                  BigDecimal newValue) {
        if (oldValue == null) {
            oldValue = BigDecimal.ZERO;
        }
        if (newValue == null) {
            newValue = BigDecimal.ZERO;
        }
        dataSet.setBigDecimal("subtotal",
                              dataSet.getBigDecimal("subtotal").subtract(
                                      oldValue).add(newValue));
    }

    /**
     * Same old-out, new-in adjustment as updateMasterTotal, applied to basesubtotal.
     */
    public void updateMasterBaseTotal(DataSet dataSet, BigDecimal oldValue,
                                      BigDecimal newValue) {
        if (oldValue == null) {
            oldValue = BigDecimal.ZERO;
        }
        if (newValue == null) {
            newValue = BigDecimal.ZERO;
        }
        dataSet.setBigDecimal("basesubtotal",
                              dataSet.getBigDecimal("basesubtotal").subtract(
                                      oldValue).add(newValue));
    }

    /**
     * Same adjustment, applied to the header taxamt column.
     */
    public void updateMasterTax(DataSet dataSet, BigDecimal oldValue,
                                BigDecimal newValue) {
        if (oldValue == null) {
            oldValue = BigDecimal.ZERO;
        }
        if (newValue == null) {
            newValue = BigDecimal.ZERO;
        }
        dataSet.setBigDecimal("taxamt",
                              dataSet.getBigDecimal("taxamt").subtract(
                                      oldValue).add(newValue));
    }

    /**
     * Same adjustment, applied to the header basftaxamt column.
     */
    public void updateMasterBaseFTax(DataSet dataSet, BigDecimal oldValue,
                                BigDecimal newValue) {
        if (oldValue == null) {
            oldValue = BigDecimal.ZERO;
        }
        if (newValue == null) {
            newValue = BigDecimal.ZERO;
        }
        dataSet.setBigDecimal("basftaxamt",
                              dataSet.getBigDecimal("basftaxamt").subtract(
                                      oldValue).add(newValue));
    }

    /**
     * Same adjustment, applied to the header basetaxamt column.
     */
    public void updateMasterBaseTax(DataSet dataSet, BigDecimal oldValue,
                                BigDecimal newValue) {
        if (oldValue == null) {
            oldValue = BigDecimal.ZERO;
        }
        if (newValue == null) {
            newValue = BigDecimal.ZERO;
        }
        dataSet.setBigDecimal("basetaxamt",
                              dataSet.getBigDecimal("basetaxamt").subtract(
                                      oldValue).add(newValue));
    }


    /**
     * Recomputes a column total by visiting rows 0 to getRowCount − 1 and adding each value; an
     * empty dataset returns zero. The current row is saved first and restored in finally. For the
     * walk, dataset events are disabled and trans bypass is set, and both are undone even if the
     * loop throws.
     */
    public BigDecimal sumDetail(BTrans trans, DataSet dataSet,
                                String columnName) {
        BigDecimal retval = BigDecimal.ZERO;
        int bookmark = dataSet.getRow();
        int rowCount;
        try {
            trans.setBypass(true);
            trans.enableDataSetEvents(false);
            rowCount = dataSet.getRowCount();
            for (int i = 0; i < rowCount; i++) {
                dataSet.goToRow(i);
                retval = retval.add(dataSet.getBigDecimal(columnName));
            }
        } finally {
            // Events are switched back on before returning to the saved row, while bypass is still
            // set, so that final move runs with events enabled under bypass.
            trans.enableDataSetEvents(true);
            dataSet.goToRow(bookmark);
            trans.setBypass(false);
        }
        return retval;
    }

    /**
     * To get the price with tax using PPN tax code.
     * @param listPrice BigDecimal
     * @param taxid String
     * @return BigDecimal
     */
    public BigDecimal getPriceWithTax(BigDecimal listPrice, String taxid) {
        BigDecimal retval = listPrice;
        String taxexp = null;
        MathContext mc = BLUtil.MC_FOUR;
        BigDecimal TaxPcn;
        BigDecimal pembilang;
        BigDecimal penyebut;

        // Only the PPN code adds tax; any other taxid, including null, returns listPrice
        // unchanged. With TaxPcn 10, a listPrice of 200 becomes 200 + 200 × 10/100 = 220.
        if ("PPN".equals(taxid)) {
            taxexp = Tax.getInstance().getTaxExp(taxid);
            TaxPcn = BHelp.EvalDiscExp(new BigDecimal(1), taxexp).multiply(
                        BLConst.HUNDRED, mc);
            pembilang = TaxPcn;
            penyebut = BLConst.HUNDRED;
            retval = listPrice.add(listPrice.multiply(pembilang.divide(penyebut, mc), mc));
        }

        return retval;
    }

    /**
     * To get the price before tax using PPN tax code.
     * @param taxincPrice BigDecimal
     * @param taxid String
     * @return BigDecimal
     */
    public BigDecimal getPriceBeforeTax(BigDecimal taxincPrice, String taxid) {
        BigDecimal retval = taxincPrice;
        String taxexp = null;
        MathContext mc = BLUtil.MC_FOUR;
        BigDecimal TaxPcn;
        BigDecimal pembilang;
        BigDecimal penyebut;

        // Reverses getPriceWithTax for PPN: with TaxPcn 10, 220 / (110/100) = 200. Any other taxid
        // returns the price unchanged. The inner ratio and the division are each rounded with
        // MC_FOUR, so converting a price one way and back can miss the starting value slightly.
        if ("PPN".equals(taxid)) {
            taxexp = Tax.getInstance().getTaxExp(taxid);
            TaxPcn = BHelp.EvalDiscExp(new BigDecimal(1), taxexp).multiply(
                        BLConst.HUNDRED, mc);
            penyebut = BLConst.HUNDRED;
            pembilang = BLConst.HUNDRED.add(TaxPcn, mc);
            retval = taxincPrice.divide(pembilang.divide(penyebut, mc), mc);
        }

        return retval;
    }

}
