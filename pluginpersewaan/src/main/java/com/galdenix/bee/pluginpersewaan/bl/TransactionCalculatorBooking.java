/*
 * Computes per-row discount, tax, base price and subtotal figures on transaction detail datasets,
 * and keeps master totals in step with them. Each calc method reads and writes named columns of
 * the dataset's current row, so the caller must place the cursor on the row first. The column
 * dependencies set the order of calls: the discount methods fill discamt and totaldiscamt,
 * calcDetailBaseprice fills baseprice, the subtotal methods read baseprice and discamt, and the
 * tax methods read discamt and totaldisc2amt. The updateMaster methods shift a master column by a
 * detail's old-to-new difference, while sumDetail rebuilds a column total by visiting every row.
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
 * Holds no state of its own, so one instance can serve any number of datasets; all rates come from
 * the Tax and ItemList singletons at call time.
 */
public class TransactionCalculatorBooking {

    /**
     * Kode untuk Transaksi Pembelian
     */
    public final static String PURC = "PURC";

    /**
     * Kode untuk Transaksi Purchase Order
     */
    public final static String PO = "PO";

    /**
     * Kode untuk Transaksi Penjualan
     */
    public final static String SALE = "SALE";

    /**
     * Kode untuk Delivery Order
     */
    public final static String DELI = "DELI";

    /**
     * Calculate all detail discount amount
     *
     * @param ds detail dataset
     */
    public void discCalc(DataSet ds) {


        /*
         * Membuat pengecekan dimana tidak terjadi apa2 apabila dsDet jumlah rownya
         * adalah 0;
         */
        if (ds.getRowCount() != 0) {
            // A null or empty discexp means no discount, so discamt is forced to zero rather than
            // left over from an earlier edit of the row.
            if (ds.isNull("discexp") || ds.getString("discexp").length() <= 0) {
                ds.setBigDecimal("discamt", BigDecimal.ZERO);
            } else {
                // The discount expression is evaluated against listprice, not against a net price,
                // and the result is scaled before it is stored; totaldiscamt is not touched here,
                // unlike calcDetailDisc.
                ds.setBigDecimal("discamt",
                        BLUtil.setScaling(
                        BHelp.EvalDiscExp(ds.getBigDecimal("listprice"), ds.getString("discexp"))));
            }
        }

    }

    /**
     * Calculate all detail tax amount
     *
     * @param ds detail dataset
     */
    public void taxCalc(DataSet ds) {
        // Defaults to treating listprice as tax-exclusive.
        taxCalc(ds, false);
    }

    /**
     * Calculate all detail tax amount
     *
     * @param ds detail dataset
     */
    public void taxCalc(DataSet ds, boolean taxInc) {
        // Works on the current row only; the row-count check below keeps an empty dataset from
        // being written to.
        String taxid = null;
        String taxexp = null;
        //mengambil itemid dari ds.
        String itemid = ds.getString("itemid");
        BigDecimal TaxPcn;
        BigDecimal nettprice;
        BigDecimal penyebut;
        // Every intermediate step below uses this shared MathContext, so results are rounded at
        // each operation rather than only at the end.
        MathContext mc = BLUtil.MC_FOUR;

        /*
         * Membuat pengecekan dimana tidak terjadi apa2 apabila dsDet jumlah rownya
         * adalah 0;
         */
        if (ds.getRowCount() != 0) {
            //decide tax
            if (ds.isNull("taxid")) {
                // A row without a tax id carries no tax, so taxamt is reset to zero instead of
                // keeping an old value.
                ds.setBigDecimal("taxamt", BigDecimal.ZERO);
            } else {
                taxid = ds.getString("taxid");
                taxexp = Tax.getInstance().getTaxExp(ds.getString("taxid"));
                // Evaluating the tax expression against a base of 1 and then multiplying by 100
                // turns it into a percent, e.g. an evaluation of 0.1 gives TaxPcn 10.
                TaxPcn = BHelp.EvalDiscExp(new BigDecimal(1), taxexp);
                TaxPcn = TaxPcn.multiply(BLConst.HUNDRED, mc);
                // The net price removes both discount columns, so discamt and disc2amt must
                // already be set on the row.
                nettprice = ds.getBigDecimal("listprice").subtract(ds.getBigDecimal("discamt"), mc).subtract(ds.getBigDecimal("disc2amt"), mc);
                BigDecimal pembilang = TaxPcn;
                // For a tax-inclusive price the tax is the share pct/(100+pct) of the net price;
                // for an exclusive price it is pct/100. Example with pct 10: inclusive net 110
                // gives 110*10/110 = 10, exclusive net 100 gives 100*10/100 = 10.
                if (taxInc) {
                    penyebut = BLConst.HUNDRED.add(TaxPcn, mc);
                } else {
                    penyebut = BLConst.HUNDRED;
                }

                // The ratio is divided first under the MathContext, so the per-unit tax carries
                // that rounding; taxamt is not scaled here, unlike in calcDetailTax.
                BigDecimal taxamt = nettprice.multiply(pembilang.divide(penyebut, mc));

                // The id written back is the row's own taxid, the one the rate above comes from.
                ds.setString("taxid", taxid);

                // This is a per-unit amount; the quantity is not applied.
                ds.setBigDecimal("taxamt", taxamt);

            }
        }
    }

    /**
     * Splits qtyDue of an item into up to three unit levels via ItemList and returns them as rows
     * of a new ItemExplode dataset; type is not read.
     */
    public ItemExplode itemExplode(DataSet ds, String type, BigDecimal qtyDue, BigDecimal price, boolean split_qty) {

        ItemExplode itemexp = new ItemExplode();
        QtyExplode qtyexplode = null;
        DataRow row;

        MathContext mc = BLUtil.MC_FOUR;

        //Ambil Itemid
        String itemid = ds.getString("itemid");

        //inisialisasi qtyexplode itemlist.
        qtyexplode = ItemList.getInstance().getQtyExplode(ds.getString("itemid"), qtyDue);

        // One DataRow buffer is reused for every level; each pass overwrites itemid, qty, unit and
        // price before addRow copies it, so no stale value leaks between levels.
        row = new DataRow(itemexp.getDataSet());
        // With split_qty each of levels 1 to 3 whose exploded quantity is non-zero yields one row,
        // and zero levels are skipped by continue, so the result may hold zero to three rows.
        if (split_qty) {
            for (int j = 1; j <= 3; j++) {
                // The flags are reset on each pass and only the one matching j can become true, so
                // exactly one branch below fills the row.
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

                if (satu) {
                    row.setString("itemid", itemid);
                    row.setBigDecimal("qty", qtyexplode.getQty1());
                    row.setString("unit", ItemList.getInstance().getUnit1(itemid));
                    // Level 1 keeps the price as given, which makes it the reference unit for the
                    // conversions below.
                    row.setBigDecimal("price", price);
                }

                if (dua) {
                    row.setString("itemid", itemid);
                    row.setBigDecimal("qty", qtyexplode.getQty2());
                    row.setString("unit", ItemList.getInstance().getUnit2(itemid));
                    // Level 2 price is the level 1 price times the item's conv2 factor, e.g. price
                    // 5 with conv2 12 gives 60.
                    row.setBigDecimal("price", price.multiply(ItemList.getInstance().getConv2(itemid), mc));
                }

                if (tiga) {
                    row.setString("itemid", itemid);
                    row.setBigDecimal("qty", qtyexplode.getQty3());
                    row.setString("unit", ItemList.getInstance().getUnit3(itemid));
                    // Level 3 is priced the same way with conv3.
                    row.setBigDecimal("price", price.multiply(ItemList.getInstance().getConv3(itemid), mc));
                }
                itemexp.getDataSet().addRow(row);
            }

        } else {
            // Without splitting, the whole qtyDue stays in the detail row's own unit and is
            // written into the current row of the result dataset rather than through addRow; a
            // zero qtyDue leaves the result untouched.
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
     * Works out the pre-tax price stored in baseprice; calcDetailSubtotal later subtracts discamt
     * from it, so it must run first.
     */
    public void calcDetailBaseprice(DataSet dataSet, boolean taxInc) {
        BigDecimal basePrice;
        BigDecimal seratus = new BigDecimal(100);

        if (taxInc) { // price include tax
            String taxid = dataSet.getString("taxid"); //ambil taxid detail;
            String taxexp = Tax.getInstance().getTaxExp(taxid); //ambil taxexp dari taxid
            //bandingkan nilai taxid dengan taxex yang ada dalam db untuk mendapatkan pajak beserta persentasinya
            BigDecimal TaxPcn = BHelp.EvalDiscExp(BigDecimal.ONE, taxexp);
            // Here the percent and denominator are computed without a MathContext; only the final
            // division is rounded.
            TaxPcn = TaxPcn.multiply(seratus);
            BigDecimal penyebut = seratus.add(TaxPcn);
            BigDecimal discamt = dataSet.getBigDecimal("discamt");
            BigDecimal hargaDisc = dataSet.getBigDecimal("listprice").subtract(discamt);
            // Only the discounted part is stripped of tax, and discamt is added back so that
            // baseprice minus discamt in calcDetailSubtotal leaves the tax-free discounted price.
            // Example with pct 10, listprice 110, discamt 11: 99*100/110 = 90, baseprice 101, and
            // 101 - 11 = 90.
            basePrice = discamt.add(hargaDisc.multiply(seratus.divide(penyebut, BLUtil.MC_FOUR)));
        } else { // price not include tax
            // An exclusive listprice is already pre-tax, so it is copied unchanged and discamt is
            // not involved.
            basePrice = dataSet.getBigDecimal("listprice");

        }
        dataSet.setBigDecimal("baseprice", basePrice);
    }

    /**
     * Unlike discCalc this has no row-count check, so the dataset must have a current row.
     */
    public void calcDetailDisc(DataSet ds) {
        if (ds.isNull("discexp") || ds.getString("discexp").length() <= 0) {
            ds.setBigDecimal("totaldiscamt", BigDecimal.ZERO);
            ds.setBigDecimal("discamt", BigDecimal.ZERO);
        } else {
            ds.setBigDecimal("discamt",
                    BLUtil.setScaling(
                    BHelp.EvalDiscExp(ds.getBigDecimal("listprice"), ds.getString("discexp"))));
            // The row total discount spans both quantity and days, e.g. discamt 10, qty 2, qtyday
            // 3 gives 60.
            ds.setBigDecimal("totaldiscamt",
                    BLUtil.setScaling(ds.getBigDecimal("discamt").multiply(ds.getBigDecimal("qty").multiply(ds.getBigDecimal("qtyday")))));
        }
    }

    /**
     * Same as calcDetailDisc but the total discount is scaled by qtysellin alone, with no day
     * count.
     */
    public void calcDetailConsDisc(DataSet ds) {
        if (ds.isNull("discexp") || ds.getString("discexp").length() <= 0) {
            ds.setBigDecimal("totaldiscamt", BigDecimal.ZERO);
            ds.setBigDecimal("discamt", BigDecimal.ZERO);
        } else {
            ds.setBigDecimal("discamt",
                    BLUtil.setScaling(
                    BHelp.EvalDiscExp(ds.getBigDecimal("listprice"), ds.getString("discexp"))));
            ds.setBigDecimal("totaldiscamt",
                    BLUtil.setScaling(ds.getBigDecimal("discamt").multiply(ds.getBigDecimal("qtysellin"))));
        }
    }

    /**
     * Fills the row's total, base-currency and per-unit tax; fisRate and excRate convert the total
     * tax into the two base amounts.
     */
    public void calcDetailTax(DataSet ds, boolean taxInc, BigDecimal fisRate, BigDecimal excRate) {
        BigDecimal TaxPcn = BigDecimal.ZERO;
        BigDecimal nettprice = BigDecimal.ZERO;
        BigDecimal penyebut = BigDecimal.ZERO;
        String itemid = ds.getString("itemid");
        String taxid = null;
        String taxexp = null;

        MathContext mc = BLUtil.MC_FOUR;
        if (ds.getRowCount() != 0) {
            //decide tax
            if (ds.isNull("taxid")) {
                // Every tax column is zeroed together so the row stays consistent when its tax id
                // is cleared.
                ds.setBigDecimal("totaltaxamt", BigDecimal.ZERO);
                ds.setBigDecimal("basftotaltaxamt", BigDecimal.ZERO);
                ds.setBigDecimal("basetotaltaxamt", BigDecimal.ZERO);
                ds.setBigDecimal("taxableamt", BigDecimal.ZERO);
                ds.setBigDecimal("taxamt", BigDecimal.ZERO);
            } else {
                //Cari Taxid yang ada di Itemlist
                taxid = ItemList.getInstance().getPurcTaxID(itemid);
                // The rate is taken from the row's own taxid column.
                taxexp = Tax.getInstance().getTaxExp(ds.getString("taxid"));
                TaxPcn = BHelp.EvalDiscExp(new BigDecimal(1), taxexp);
                TaxPcn = TaxPcn.multiply(BLConst.HUNDRED, mc);

                BigDecimal pembilang = TaxPcn;
                if (taxInc) {
                    penyebut = BLConst.HUNDRED.add(TaxPcn, mc);
                } else {
                    penyebut = BLConst.HUNDRED;
                }
                // The net amount covers the whole row, (listprice - discamt) * qty * qtyday, e.g.
                // (100 - 10) * 2 * 3 = 540.
                nettprice = ds.getBigDecimal("listprice").subtract(ds.getBigDecimal("discamt")).multiply(
                        ds.getBigDecimal("qty"), BLUtil.MC_FOUR).multiply(
                        ds.getBigDecimal("qtyday"), BLUtil.MC_FOUR);

                // Dividing by penyebut and multiplying by 100 removes any included tax, then the
                // row-level second discount totaldisc2amt is taken off. With pct 10 and 540 net:
                // exclusive gives 540, inclusive gives about 490.91 before that discount.
                BigDecimal taxableamt = nettprice.divide(penyebut, mc).multiply(BLConst.HUNDRED, mc).subtract(ds.getBigDecimal("totaldisc2amt"));
                // ------------------------------------------Tax Amount----------------------------
                //Hitung besar Totaltaxamt:
                penyebut = BLConst.HUNDRED;
                // The denominator is reset to 100 because taxableamt is already tax-free, so the
                // tax is plainly pct of it: 540 at 10 gives 54.
                BigDecimal taxamt = taxableamt.multiply(pembilang.divide(penyebut, mc));
                taxamt = BLUtil.setScaling(taxamt); //set scaling taxamt
                
                // totaltaxamt is stored first because the two base amounts below read it back from
                // the dataset.
                ds.setBigDecimal("totaltaxamt", BLUtil.setScalingTax(taxamt));
                ds.setBigDecimal("basftotaltaxamt",
                        BLUtil.setScalingBaseTax(ds.getBigDecimal("totaltaxamt").multiply(fisRate, BLUtil.MC_FOUR)));
                ds.setBigDecimal("basetotaltaxamt",
                        BLUtil.setScalingBaseTax(ds.getBigDecimal("totaltaxamt").multiply(excRate, BLUtil.MC_FOUR)));
                ds.setBigDecimal("taxableamt", taxableamt);
                // The per-unit tax divides by qty but not by qtyday, e.g. 54 / 2 = 27; qty must be
                // non-zero or BigDecimal division throws ArithmeticException.
                ds.setBigDecimal("taxamt", taxamt.divide(ds.getBigDecimal("qty"), BLUtil.MC_FOUR));
            }
        }
    }

    /**
     * Same steps as calcDetailTax, but qtysellin takes the place of qty times qtyday.
     */
    public void calcDetailConsTax(DataSet ds, boolean taxInc, BigDecimal fisRate, BigDecimal excRate) {
        BigDecimal TaxPcn = BigDecimal.ZERO;
        BigDecimal nettprice = BigDecimal.ZERO;
        BigDecimal penyebut = BigDecimal.ZERO;
        String itemid = ds.getString("itemid");
        String taxid = null;
        String taxexp = null;

        MathContext mc = BLUtil.MC_FOUR;
        if (ds.getRowCount() != 0) {
            //decide tax
            if (ds.isNull("taxid")) {
                ds.setBigDecimal("totaltaxamt", BigDecimal.ZERO);
                ds.setBigDecimal("basftotaltaxamt", BigDecimal.ZERO);
                ds.setBigDecimal("basetotaltaxamt", BigDecimal.ZERO);
                ds.setBigDecimal("taxableamt", BigDecimal.ZERO);
                ds.setBigDecimal("taxamt", BigDecimal.ZERO);
            } else {
                //Cari Taxid yang ada di Itemlist
                taxid = ItemList.getInstance().getPurcTaxID(itemid);
                taxexp = Tax.getInstance().getTaxExp(ds.getString("taxid"));
                TaxPcn = BHelp.EvalDiscExp(new BigDecimal(1), taxexp);
                TaxPcn = TaxPcn.multiply(BLConst.HUNDRED, mc);

                BigDecimal pembilang = TaxPcn;
                if (taxInc) {
                    penyebut = BLConst.HUNDRED.add(TaxPcn, mc);
                } else {
                    penyebut = BLConst.HUNDRED;
                }
                // Here the net amount is (listprice - discamt) * qtysellin.
                nettprice = ds.getBigDecimal("listprice").subtract(ds.getBigDecimal("discamt")).multiply(
                        ds.getBigDecimal("qtysellin"), BLUtil.MC_FOUR);

                BigDecimal taxableamt = nettprice.divide(penyebut, mc).multiply(BLConst.HUNDRED, mc).subtract(ds.getBigDecimal("totaldisc2amt"));
                // ------------------------------------------Tax Amount----------------------------
                //Hitung besar Totaltaxamt:
                penyebut = BLConst.HUNDRED;
                BigDecimal taxamt = taxableamt.multiply(pembilang.divide(penyebut, mc));
                taxamt = BLUtil.setScaling(taxamt); //set scaling taxamt
                
                ds.setBigDecimal("totaltaxamt", BLUtil.setScalingTax(taxamt));
                ds.setBigDecimal("basftotaltaxamt",
                        BLUtil.setScalingBaseTax(ds.getBigDecimal("totaltaxamt").multiply(fisRate, BLUtil.MC_FOUR)));
                ds.setBigDecimal("basetotaltaxamt",
                        BLUtil.setScalingBaseTax(ds.getBigDecimal("totaltaxamt").multiply(excRate, BLUtil.MC_FOUR)));
                ds.setBigDecimal("taxableamt", taxableamt);
                // The per-unit tax divides by qtysellin, which must be non-zero.
                ds.setBigDecimal("taxamt", taxamt.divide(ds.getBigDecimal("qtysellin"), BLUtil.MC_FOUR));
            }
        }
    }

    /**
     * Same steps as calcDetailTax for rows keyed by faid, where the net amount is scaled by qty
     * alone with no day count.
     */
    public void calcDetailFATax(DataSet ds, boolean taxInc, BigDecimal fisRate, BigDecimal excRate) {
        BigDecimal TaxPcn = BigDecimal.ZERO;
        BigDecimal nettprice = BigDecimal.ZERO;
        BigDecimal penyebut = BigDecimal.ZERO;
        String faid = ds.getString("faid");
        String taxid = null;
        String taxexp = null;

        MathContext mc = BLUtil.MC_FOUR;
        if (ds.getRowCount() != 0) {
            //decide tax
            if (ds.isNull("taxid")) {
                ds.setBigDecimal("totaltaxamt", BigDecimal.ZERO);
                ds.setBigDecimal("basftotaltaxamt", BigDecimal.ZERO);
                ds.setBigDecimal("basetotaltaxamt", BigDecimal.ZERO);
                ds.setBigDecimal("taxableamt", BigDecimal.ZERO);
                ds.setBigDecimal("taxamt", BigDecimal.ZERO);
            } else {
                //Cari Taxid yang ada di Itemlist
                taxid = ItemList.getInstance().getPurcTaxID(faid);
                taxexp = Tax.getInstance().getTaxExp(ds.getString("taxid"));
                TaxPcn = BHelp.EvalDiscExp(new BigDecimal(1), taxexp);
                TaxPcn = TaxPcn.multiply(BLConst.HUNDRED, mc);

                BigDecimal pembilang = TaxPcn;
                if (taxInc) {
                    penyebut = BLConst.HUNDRED.add(TaxPcn, mc);
                } else {
                    penyebut = BLConst.HUNDRED;
                }
                // Here the net amount is (listprice - discamt) * qty.
                nettprice = ds.getBigDecimal("listprice").subtract(ds.getBigDecimal("discamt")).multiply(
                        ds.getBigDecimal("qty"), BLUtil.MC_FOUR);

                BigDecimal taxableamt = nettprice.divide(penyebut, mc).multiply(BLConst.HUNDRED, mc).subtract(ds.getBigDecimal("totaldisc2amt"));
                // ------------------------------------------Tax Amount----------------------------
                //Hitung besar Totaltaxamt:
                penyebut = BLConst.HUNDRED;
                BigDecimal taxamt = taxableamt.multiply(pembilang.divide(penyebut, mc));
                taxamt = BLUtil.setScaling(taxamt); //set scaling taxamt
                
                ds.setBigDecimal("totaltaxamt", BLUtil.setScalingTax(taxamt));
                ds.setBigDecimal("basftotaltaxamt",
                        BLUtil.setScalingBaseTax(ds.getBigDecimal("totaltaxamt").multiply(fisRate, BLUtil.MC_FOUR)));
                ds.setBigDecimal("basetotaltaxamt",
                        BLUtil.setScalingBaseTax(ds.getBigDecimal("totaltaxamt").multiply(excRate, BLUtil.MC_FOUR)));
                ds.setBigDecimal("taxableamt", taxableamt);
                // qty must be non-zero for this division.
                ds.setBigDecimal("taxamt", taxamt.divide(ds.getBigDecimal("qty"), BLUtil.MC_FOUR));
            }
        }
    }

    public void calcDetailSubtotal(DataSet dataSet) {
        // An exchange rate of 1 makes basesubtotal equal to subtotal.
        calcDetailSubtotal(dataSet, BigDecimal.ONE);
    }

    public void calcDetailSubtotal(DataSet dataSet, BigDecimal excRate) {
        // Subtotal is qty * qtyday * (baseprice - discamt), e.g. 2 * 3 * (100 - 10) = 540;
        // baseprice must already be set by calcDetailBaseprice.
        dataSet.setBigDecimal("subtotal",
                BLUtil.setScaling(dataSet.getBigDecimal("qty").multiply(dataSet.getBigDecimal("qtyday")).multiply(
                dataSet.getBigDecimal("baseprice").subtract(
                dataSet.getBigDecimal("discamt")))));
        // The base subtotal reads back the subtotal just stored, so these two writes must keep
        // this order.
        dataSet.setBigDecimal("basesubtotal",
                BLUtil.setScaling(dataSet.getBigDecimal("subtotal").multiply(excRate,
                BLUtil.MC_FOUR)));
    }

    /**
     * Same as calcDetailSubtotal with qtysellin in place of qty times qtyday.
     */
    public void calcDetailConsSubtotal(DataSet dataSet, BigDecimal excRate) {
        dataSet.setBigDecimal("subtotal",
                BLUtil.setScaling(dataSet.getBigDecimal("qtysellin").multiply(
                dataSet.getBigDecimal("baseprice").subtract(
                dataSet.getBigDecimal("discamt")))));
        dataSet.setBigDecimal("basesubtotal",
                BLUtil.setScaling(dataSet.getBigDecimal("subtotal").multiply(excRate,
                BLUtil.MC_FOUR)));
    }

    /**
     * Applies a detail change to the master subtotal by the difference instead of re-summing, e.g.
     * master 500, old 100, new 150 gives 550. A null old or new counts as zero, so adding a row
     * passes null as old and removing one passes null as new.
     */
    public void updateMasterTotal(DataSet dataSet, BigDecimal oldValue, BigDecimal newValue) {
        if (oldValue == null) {
            oldValue = BigDecimal.ZERO;
        }
        if (newValue == null) {
            newValue = BigDecimal.ZERO;
        }
        dataSet.setBigDecimal("subtotal",
                dataSet.getBigDecimal("subtotal").subtract(oldValue).add(newValue));
    }

    /**
     * Same delta update for the master basesubtotal.
     */
    public void updateMasterBaseTotal(DataSet dataSet, BigDecimal oldValue, BigDecimal newValue) {
        if (oldValue == null) {
            oldValue = BigDecimal.ZERO;
        }
        if (newValue == null) {
            newValue = BigDecimal.ZERO;
        }
        dataSet.setBigDecimal("basesubtotal",
                dataSet.getBigDecimal("basesubtotal").subtract(oldValue).add(newValue));
    }

    /**
     * Same delta update for the master taxamt.
     */
    public void updateMasterTax(DataSet dataSet, BigDecimal oldValue, BigDecimal newValue) {
        if (oldValue == null) {
            oldValue = BigDecimal.ZERO;
        }
        if (newValue == null) {
            newValue = BigDecimal.ZERO;
        }
        dataSet.setBigDecimal("taxamt",
                dataSet.getBigDecimal("taxamt").subtract(oldValue).add(newValue));
    }

    /**
     * Same delta update for the master basftaxamt.
     */
    public void updateMasterBaseFTax(DataSet dataSet, BigDecimal oldValue, BigDecimal newValue) {
        if (oldValue == null) {
            oldValue = BigDecimal.ZERO;
        }
        if (newValue == null) {
            newValue = BigDecimal.ZERO;
        }
        dataSet.setBigDecimal("basftaxamt",
                dataSet.getBigDecimal("basftaxamt").subtract(oldValue).add(newValue));
    }

    /**
     * Same delta update for the master basetaxamt.
     */
    public void updateMasterBaseTax(DataSet dataSet, BigDecimal oldValue, BigDecimal newValue) {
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
     * Totals a column over all rows by moving the cursor, so the current row is saved first and
     * restored at the end.
     */
    public BigDecimal sumDetail(BTrans trans, DataSet dataSet, String columnName) {
        BigDecimal retval = BigDecimal.ZERO;
        int bookmark = dataSet.getRow();
        try {
            // Bypass is set and dataset events are off during the walk, so moving the cursor does
            // not fire the row handlers.
            trans.setBypass(true);
            trans.enableDataSetEvents(false);

            int rowCount = dataSet.getRowCount();
            for (int i = 0; i < rowCount; i++) {
                dataSet.goToRow(i);
                // A null cell in the column makes BigDecimal.add throw, which still runs the
                // finally block.
                retval = retval.add(dataSet.getBigDecimal(columnName));
            }
        } finally {
            // The finally block turns events back on, returns to the saved row and clears bypass,
            // even if summing fails.
            trans.enableDataSetEvents(true);
            dataSet.goToRow(bookmark);
            trans.setBypass(false);
        }

        return retval;
    }
    

    /**
     * Adds tax on top of a price only when taxid is the literal "PPN"; any other id, including
     * null, returns listPrice unchanged.
     */
    public BigDecimal getPriceWithTax(BigDecimal listPrice, String taxid) {
        BigDecimal retval = listPrice;
        if ("PPN".equals(taxid)) {
            String taxid_real = taxid;
            String taxexp = Tax.getInstance().getTaxExp(taxid_real); //ambil taxexp dari taxid
            //bandingkan nilai taxid dengan taxex yang ada dalam db untuk mendapatkan pajak beserta persentasinya
            BigDecimal TaxPcn = BHelp.EvalDiscExp(new BigDecimal(1), taxexp);
            TaxPcn = TaxPcn.multiply(BLConst.HUNDRED, BLUtil.MC_FOUR);

            BigDecimal pembilang = TaxPcn;
            BigDecimal penyebut = BLConst.HUNDRED;

            // price * (1 + pct/100), e.g. 100 at pct 10 gives 110.
            retval = listPrice.add(listPrice.multiply(pembilang.divide(penyebut, BLUtil.MC_FOUR),
                    BLUtil.MC_FOUR));

        }
        return retval;
    }
    
    /**
     * Inverse of getPriceWithTax for the same "PPN" id; other ids return the price as given.
     */
    public BigDecimal getPriceBeforeTax(BigDecimal taxincPrice, String taxid) {
        BigDecimal retval = taxincPrice;
        if ("PPN".equals(taxid)) {
            String taxid_real = taxid;
            String taxexp = Tax.getInstance().getTaxExp(taxid_real); //ambil taxexp dari taxid
            //bandingkan nilai taxid dengan taxex yang ada dalam db untuk mendapatkan pajak beserta persentasinya
            BigDecimal TaxPcn = BHelp.EvalDiscExp(new BigDecimal(1), taxexp);
            TaxPcn = TaxPcn.multiply(BLConst.HUNDRED, BLUtil.MC_FOUR);

            BigDecimal penyebut = BLConst.HUNDRED;
            BigDecimal pembilang = BLConst.HUNDRED.add(TaxPcn, BLUtil.MC_FOUR);

            // price / ((100 + pct)/100), e.g. 110 at pct 10 gives 100; both divisions round under
            // the MathContext, so a round trip through getPriceWithTax need not return the exact
            // starting price.
            retval = taxincPrice.divide(pembilang.divide(penyebut, BLUtil.MC_FOUR), BLUtil.MC_FOUR);

        }
        return retval;
    }
}
