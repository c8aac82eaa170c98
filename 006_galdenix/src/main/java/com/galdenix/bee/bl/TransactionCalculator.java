/*
 * Computes the money figures of one transaction line on a DataExpress DataSet and keeps header
 * totals in step. Discount methods turn the row's discexp into discamt, and totaldiscamt where a
 * quantity is involved. Base-price, tax and subtotal methods then read discamt back, so the
 * discount step has to run first. Tax rates and the taxable-base factor come from the Tax
 * singleton as expressions, evaluated with BHelp.EvalDiscExp and BLUtil.eval. The updateMaster
 * methods apply a line's old-to-new change to a header column, and sumDetail adds up one column
 * over every row.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Keeps no state besides static string constants; every method works on the arguments passed in,
 * mostly on the current row of the DataSet, and on the Tax and ItemList singletons.
 */
public class TransactionCalculator {
  public TransactionCalculator() {
  }

  public static final String PURC = "PURC";
  public static final String PO = "PO";
  public static final String SALE = "SALE";
  public static final String DELI = "DELI";

  /**
   * Tests the row count before trimming '+' signs, so an empty dataset is left untouched; a null
   * or empty discexp sets discamt to zero.
   */
  public void discCalc(com.borland.dx.dataset.DataSet ds) {

    if (ds.getRowCount() == 0) {
      return;
    }

    checkplus(ds);

    if (!ds.isNull("discexp") && ds.getString("discexp").length() > 0) {
      ds.setBigDecimal("discamt", getDetailDiscAmt(ds));
    }
    else {
      ds.setBigDecimal("discamt", BigDecimal.ZERO);
    }
  }

  public void taxCalc(com.borland.dx.dataset.DataSet ds) {
    taxCalc(ds, false);
  }

  /**
   * Writes only taxamt, which is the tax on one unit, since nettprice is not multiplied by a
   * quantity. When taxInc is true, listprice is read as already including tax.
   */
  public void taxCalc(com.borland.dx.dataset.DataSet ds, boolean taxInc) {
    String itemid = ds.getString("itemid");

    MathContext mc = BLUtil.MC_FOUR;

    // Unlike discCalc, the trim happens before the row-count test, and itemid has already been
    // read.
    checkplus(ds);

    if (ds.getRowCount() == 0) {
      return;
    }

    if (!ds.isNull("taxid")) {
      String taxid = ds.getString("taxid");
      String taxexp = Tax.getInstance().getTaxExp(ds.getString("taxid"));
      // Evaluating the tax expression against 1 and multiplying by 100 gives the rate as a
      // percentage figure; for example, an evaluation result of 0.1 gives 10.
      BigDecimal TaxPcn = BHelp.EvalDiscExp(new BigDecimal(1), taxexp).multiply(BLConst.HUNDRED, mc);

      String calcdpp = Tax.getInstance().getCalcDPP(ds.getString("taxid"));
      BigDecimal calcdppamt = BLUtil.eval(calcdpp);

      BigDecimal nettprice = ds.getBigDecimal("listprice").subtract(ds.getBigDecimal("discamt"), mc);
      BigDecimal pembilang = TaxPcn;
      BigDecimal penyebut;
      if (taxInc) {
        // For a tax-inclusive price the divisor is 100 plus the rate times the base factor, so 10
        // and 1 give 110, and dividing by it then multiplying by 100 removes the tax.
        penyebut = BLConst.HUNDRED.add(TaxPcn.multiply(calcdppamt, mc), mc);
      }
      else {
        penyebut = BLConst.HUNDRED;
      }

      // Worked case: listprice 110, discamt 0, taxInc true, rate 10, factor 1 gives 110/110*100 =
      // 100. With disc2amt 0, times 1, taxableamt is 100. The subtraction comes before the factor
      // because the calls chain left to right.
      BigDecimal taxableamt = nettprice.divide(penyebut, mc).multiply(BLConst.HUNDRED, mc) //check Price Excluding Tax
          .subtract(ds.getBigDecimal("disc2amt")).multiply(calcdppamt, mc);
      // Reset to 100 so that the next line applies the rate as a fraction; 100 * 10/100 gives a
      // taxamt of 10.
      penyebut = BLConst.HUNDRED;
      // This product is not limited by mc and is not scaled, unlike the totals in calcDetailTax.
      BigDecimal taxamt = taxableamt.multiply(pembilang.divide(penyebut, mc));

      // The id written back is the row's own taxid, the one the rate above comes from.
      ds.setString("taxid", taxid);
      ds.setBigDecimal("taxamt", taxamt);
    }
    else {
      ds.setBigDecimal("taxamt", BigDecimal.ZERO);
    }
  }

  /**
   * Builds ItemExplode rows for one item, either split across up to three units or as a single
   * entry in the row's own unit.
   */
  public ItemExplode itemExplode(DataSet ds, String type,
                                 BigDecimal qtyDue, BigDecimal price, boolean split_qty) {
    ItemExplode itemexp = new ItemExplode();
    MathContext mc = BLUtil.MC_FOUR;
    String itemid = ds.getString("itemid");
    // Supplies three quantities, which the loop pairs with unit 1, 2 and 3 of the same item.
    QtyExplode qtyexplode = ItemList.getInstance().getQtyExplode(ds.getString("itemid"),
        qtyDue);

    // One row buffer is reused for every level, but each level sets all four columns before
    // addRow, so no value carries over from an earlier level.
    DataRow row = new DataRow(itemexp.getDataSet());
    if (split_qty) {
      // Only one of satu, dua and tiga can be true in a pass, because j selects it. A level whose
      // quantity is zero adds no row; quantities 2, 0 and 5 add two rows, for levels 1 and 3.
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

        if (satu) {
          row.setString("itemid", itemid);
          row.setBigDecimal("qty", qtyexplode.getQty1());
          row.setString("unit", ItemList.getInstance().getUnit1(itemid));
          row.setBigDecimal("price", price);
        }
        if (dua) {
          row.setString("itemid", itemid);
          row.setBigDecimal("qty", qtyexplode.getQty2());
          row.setString("unit", ItemList.getInstance().getUnit2(itemid));
          // The unit-2 price is the given price multiplied by conv2; unit 1 keeps the price as it
          // is, and unit 3 uses conv3.
          row.setBigDecimal("price",
                            price.multiply(ItemList.getInstance().getConv2(itemid),
                                           mc));
        }
        if (tiga) {
          row.setString("itemid", itemid);
          row.setBigDecimal("qty", qtyexplode.getQty3());
          row.setString("unit", ItemList.getInstance().getUnit3(itemid));
          row.setBigDecimal("price",
                            price.multiply(ItemList.getInstance().getConv3(itemid),
                                           mc));
        }

        itemexp.getDataSet().

            addRow(row);
      }
    }
    else {
      // Without splitting, the values are written into the current row of the ItemExplode dataset
      // instead of being added as a new row. A zero qtyDue leaves it unchanged.
      if (qtyDue.compareTo(BigDecimal.ZERO) != 0) {

        itemexp.getDataSet().
            setString("itemid", itemid);
        itemexp.getDataSet().
            setBigDecimal("qty", qtyDue);
        itemexp.getDataSet().
            setString("unit", ds.getString("unit"));
        itemexp.getDataSet().
            setBigDecimal("price", price);
      }
    }
    return itemexp;
  }

  /**
   * Sets baseprice; without taxInc it is just listprice. This method has no row-count test.
   */
  public void calcDetailBaseprice(DataSet dataSet, boolean taxInc) {
    BigDecimal seratus = new BigDecimal(100);
    checkplus(dataSet);
    BigDecimal basePrice;
    if (taxInc) {

      String taxexp = Tax.getInstance().getTaxExp(dataSet.getString("taxid"));
      // Unlike taxCalc, the percentage and divisor here are not limited by a MathContext; only the
      // 100/penyebut quotient uses MC_FOUR.
      BigDecimal TaxPcn = BHelp.EvalDiscExp(BigDecimal.ONE, taxexp).multiply(seratus);
      String calcdpp = Tax.getInstance().getCalcDPP(dataSet.getString("taxid"));
      BigDecimal calcdppamt = BLUtil.eval(calcdpp);
      BigDecimal penyebut = seratus.add(TaxPcn.multiply(calcdppamt, BLUtil.MC_FOUR));
      BigDecimal discamt = dataSet.getBigDecimal("discamt");
      BigDecimal hargaDisc = dataSet.getBigDecimal("listprice").subtract(discamt);
      // Only the part after the discount is stripped of tax, and discamt is added back. So
      // baseprice minus discamt is the untaxed net price: listprice 110, discamt 0, rate 10,
      // factor 1 gives 100/110, about 0.9091, so about 100.
      basePrice = discamt.add(hargaDisc.multiply(
          seratus.divide(penyebut, BLUtil.MC_FOUR)));

    }
    else {
      basePrice = dataSet.getBigDecimal("listprice");
    }

    dataSet.setBigDecimal("baseprice", basePrice);
  }

  /**
   * Evaluates discexp against listprice. The result goes through BLUtil.setScaling unless it
   * equals listprice exactly, in which case it is returned unchanged.
   */
  private BigDecimal getDetailDiscAmt(DataSet ds) {
    BigDecimal discAmtFinal = BigDecimal.ZERO;
    BigDecimal listPrice = ds.getBigDecimal("listprice");
    BigDecimal discAmt = BHelp.EvalDiscExp(listPrice, ds.getString("discexp"));
    if (listPrice.compareTo(discAmt)==0){
      discAmtFinal = discAmt;
    }
    else {
      discAmtFinal =
          BLUtil.setScaling(discAmt);
    }

    return discAmtFinal;
  }

  /**
   * Sets the per-unit discamt and the line totaldiscamt; a null or empty discexp zeroes both.
   */
  public void calcDetailDisc(DataSet ds) {

    checkplus(ds);

    if (!ds.isNull("discexp") && ds.getString("discexp").length() > 0) {
      //discount amount per detail

      ds.setBigDecimal("discamt",
                       getDetailDiscAmt(ds));

      // Reads back the discamt just written. For example, discamt 5 and qty 3 give totaldiscamt 15
      // before scaling.
      ds.setBigDecimal("totaldiscamt",
                       BLUtil.
                       setScaling(ds.getBigDecimal("discamt").multiply(
                           ds.getBigDecimal("qty"))));
    }
    else {
      ds.setBigDecimal("totaldiscamt", BigDecimal.ZERO);
      ds.setBigDecimal("discamt", BigDecimal.ZERO);
    }
  }

  /**
   * Same as calcDetailDisc, except that the line total uses qtysellin as the quantity.
   */
  public void calcDetailConsDisc(DataSet ds) {

    checkplus(ds);

    if (!ds.isNull("discexp") && ds.getString("discexp").length() > 0) {
      //discount amount per detail

      ds.setBigDecimal("discamt",
                       getDetailDiscAmt(ds));

      ds.setBigDecimal("totaldiscamt",
                       BLUtil.
                       setScaling(ds.getBigDecimal("discamt").multiply(
                           ds.getBigDecimal("qtysellin"))));
    }
    else {
      ds.setBigDecimal("totaldiscamt", BigDecimal.ZERO);
      ds.setBigDecimal("discamt", BigDecimal.ZERO);
    }
  }

  /**
   * Computes the line tax for the whole quantity, its two converted copies, the taxable base and
   * the per-unit tax. A row with a null taxid gets all five columns set to zero.
   */
  public void calcDetailTax(DataSet ds, boolean taxInc, BigDecimal fisRate, BigDecimal excRate) {
      String itemid = ds.getString("itemid");
      String taxid = null;

      MathContext mc = BLUtil.MC_FOUR;

      checkplus(ds);

      if (ds.getRowCount() == 0) {
        return;
      }

      if (!ds.isNull("taxid")) {
        // The purchase tax id looked up for the item goes into the local taxid. The rate and
        // factor below are read from the row's own taxid column.
        taxid = ItemList.getInstance().getPurcTaxID(itemid);
        String taxexp = Tax.getInstance().getTaxExp(ds.getString("taxid"));
        BigDecimal TaxPcn = BHelp.EvalDiscExp(new BigDecimal(1), taxexp).multiply(BLConst.HUNDRED, mc);

        String calcdpp = Tax.getInstance().getCalcDPP(ds.getString("taxid"));
        BigDecimal calcdppamt = BLUtil.eval(calcdpp);

        BigDecimal pembilang = TaxPcn;
        BigDecimal penyebut;
        if (taxInc) {
          penyebut = BLConst.HUNDRED.add(TaxPcn.multiply(calcdppamt, mc), mc);
        }
        else {
          penyebut = BLConst.HUNDRED;
        }

        // The net price is multiplied by qty, so unlike taxCalc every figure here is for the whole
        // line.
        BigDecimal nettprice = ds.getBigDecimal("listprice").subtract(ds.getBigDecimal("discamt"))
            .multiply(ds.getBigDecimal("qty"), BLUtil.MC_FOUR);

        // The line-level totaldisc2amt is taken off after tax is removed and before the base
        // factor is applied; it is not the per-unit disc2amt that taxCalc uses.
        BigDecimal taxableamt = nettprice.divide(penyebut, mc).multiply(BLConst.HUNDRED, mc) //check Price Excluding Tax
            .subtract(ds.getBigDecimal("totaldisc2amt")).multiply(calcdppamt, mc);

        penyebut = BLConst.HUNDRED;

        BigDecimal taxamt = taxableamt.multiply(pembilang.divide(penyebut, mc));
        // The amount is scaled twice: setScaling here, then setScalingTax for the stored total.
        taxamt = BLUtil.setScaling(taxamt);
        ds.setBigDecimal("totaltaxamt", BLUtil.setScalingTax(taxamt));
        // basftotaltaxamt and basetotaltaxamt are the stored total multiplied by fisRate and
        // excRate, each scaled with setScalingBaseTax.
        ds.setBigDecimal("basftotaltaxamt",
                         BLUtil.setScalingBaseTax(ds.getBigDecimal("totaltaxamt").
                             multiply(fisRate, BLUtil.MC_FOUR)));
        ds.setBigDecimal("basetotaltaxamt",
                         BLUtil.setScalingBaseTax(ds.getBigDecimal("totaltaxamt").
                             multiply(excRate, BLUtil.MC_FOUR)));
        // taxableamt is stored without any scaling.
        ds.setBigDecimal("taxableamt", taxableamt);
        // A non-null zero qty gives a zero per-unit tax, so the division below never sees zero.
        if (!ds.isNull("qty") && BigDecimal.ZERO.compareTo(ds.getBigDecimal("qty")) == 0) {
          ds.setBigDecimal("taxamt", BigDecimal.ZERO);
        }
        else if (!ds.isNull("qty") || BigDecimal.ZERO.compareTo(ds.getBigDecimal("qty")) > 0) {
          ds.setBigDecimal("taxamt",
                           taxamt.divide(ds.getBigDecimal("qty"), BLUtil.MC_FOUR));
        } //end else
      } //end if
      else {
        ds.setBigDecimal("totaltaxamt", BigDecimal.ZERO);
        ds.setBigDecimal("basftotaltaxamt", BigDecimal.ZERO);
        ds.setBigDecimal("basetotaltaxamt", BigDecimal.ZERO);
        ds.setBigDecimal("taxableamt", BigDecimal.ZERO);
        ds.setBigDecimal("taxamt", BigDecimal.ZERO);
      }

  }

  /**
   * This matches calcDetailTax, but uses qtysellin as the quantity and divides by it for the
   * per-unit taxamt, which is zero when qtysellin is zero.
   */
  public void calcDetailConsTax(DataSet ds, boolean taxInc, BigDecimal fisRate, BigDecimal excRate) {
      String itemid = ds.getString("itemid");
      String taxid = null;

      MathContext mc = BLUtil.MC_FOUR;

      checkplus(ds);

      if (ds.getRowCount() == 0) {
        return;
      }

      if (!ds.isNull("taxid")) {
        taxid = ItemList.getInstance().getPurcTaxID(itemid);
        String taxexp = Tax.getInstance().getTaxExp(ds.getString("taxid"));
        BigDecimal TaxPcn = BHelp.EvalDiscExp(new BigDecimal(1), taxexp).multiply(BLConst.HUNDRED, mc);

        String calcdpp = Tax.getInstance().getCalcDPP(ds.getString("taxid"));
        BigDecimal calcdppamt = BLUtil.eval(calcdpp);

        BigDecimal pembilang = TaxPcn;
        BigDecimal penyebut;
        if (taxInc) {
          penyebut = BLConst.HUNDRED.add(TaxPcn.multiply(calcdppamt, mc), mc);
        }
        else {
          penyebut = BLConst.HUNDRED;
        }

        BigDecimal nettprice = ds.getBigDecimal("listprice").subtract(ds.getBigDecimal("discamt"))
            .multiply(ds.getBigDecimal("qtysellin"), BLUtil.MC_FOUR);

        BigDecimal taxableamt = nettprice.divide(penyebut, mc).multiply(BLConst.HUNDRED, mc) //check Price Excluding Tax
            .subtract(ds.getBigDecimal("totaldisc2amt")).multiply(calcdppamt, mc);

        penyebut = BLConst.HUNDRED;

        BigDecimal taxamt = taxableamt.multiply(pembilang.divide(penyebut, mc));
        // As in calcDetailTax, the per-unit value below is divided from this setScaling result
        // rather than from the setScalingTax total.
        taxamt = BLUtil.setScaling(taxamt);
        ds.setBigDecimal("totaltaxamt", BLUtil.setScalingTax(taxamt));
        ds.setBigDecimal("basftotaltaxamt",
                         BLUtil.setScalingBaseTax(ds.getBigDecimal("totaltaxamt").
                             multiply(fisRate, BLUtil.MC_FOUR)));
        ds.setBigDecimal("basetotaltaxamt",
                         BLUtil.setScalingBaseTax(ds.getBigDecimal("totaltaxamt").
                             multiply(excRate, BLUtil.MC_FOUR)));
        ds.setBigDecimal("taxableamt", taxableamt);
        ds.setBigDecimal("taxamt", ds.getBigDecimal("qtysellin").signum() == 0 ? BigDecimal.ZERO
            : taxamt.divide(ds.getBigDecimal("qtysellin"), BLUtil.MC_FOUR));

      } //end if
      else {
        ds.setBigDecimal("totaltaxamt", BigDecimal.ZERO);
        ds.setBigDecimal("basftotaltaxamt", BigDecimal.ZERO);
        ds.setBigDecimal("basetotaltaxamt", BigDecimal.ZERO);
        ds.setBigDecimal("taxableamt", BigDecimal.ZERO);
        ds.setBigDecimal("taxamt", BigDecimal.ZERO);
      }
   }

  /**
   * Same calculation as calcDetailTax, but the row is keyed by faid instead of itemid.
   */
  public void calcDetailFATax(DataSet ds, boolean taxInc, BigDecimal fisRate, BigDecimal excRate) {
        String faid = ds.getString("faid");
        String taxid = null;

        MathContext mc = BLUtil.MC_FOUR;

        checkplus(ds);

        if (ds.getRowCount() == 0) {
          return;
        }

        if (!ds.isNull("taxid")) {
          // The id passed to getPurcTaxID is faid. The rate still comes from the row's taxid
          // column.
          taxid = ItemList.getInstance().getPurcTaxID(faid);
          String taxexp = Tax.getInstance().getTaxExp(ds.getString("taxid"));
          BigDecimal TaxPcn = BHelp.EvalDiscExp(new BigDecimal(1), taxexp).multiply(BLConst.HUNDRED, mc);

          String calcdpp = Tax.getInstance().getCalcDPP(ds.getString("taxid"));
          BigDecimal calcdppamt = BLUtil.eval(calcdpp);

          BigDecimal pembilang = TaxPcn;
          BigDecimal penyebut;
          if (taxInc) {
            penyebut = BLConst.HUNDRED.add(TaxPcn.multiply(calcdppamt, mc), mc);
          }
          else {
            penyebut = BLConst.HUNDRED;
          }

          BigDecimal nettprice = ds.getBigDecimal("listprice").subtract(ds.getBigDecimal("discamt"))
              .multiply(ds.getBigDecimal("qty"), BLUtil.MC_FOUR);

          BigDecimal taxableamt = nettprice.divide(penyebut, mc).multiply(BLConst.HUNDRED, mc) //check Price Excluding Tax
              .subtract(ds.getBigDecimal("totaldisc2amt")).multiply(calcdppamt, mc);

          penyebut = BLConst.HUNDRED;

          BigDecimal taxamt = taxableamt.multiply(pembilang.divide(penyebut, mc));
          taxamt = BLUtil.setScaling(taxamt);
          ds.setBigDecimal("totaltaxamt", BLUtil.setScalingTax(taxamt));
          ds.setBigDecimal("basftotaltaxamt",
                           BLUtil.setScalingBaseTax(ds.getBigDecimal("totaltaxamt").
                               multiply(fisRate, BLUtil.MC_FOUR)));
          ds.setBigDecimal("basetotaltaxamt",
                           BLUtil.setScalingBaseTax(ds.getBigDecimal("totaltaxamt").
                               multiply(excRate, BLUtil.MC_FOUR)));
          ds.setBigDecimal("taxableamt", taxableamt);
          // signum tests for a zero quantity here, where calcDetailTax uses two comparisons.
          ds.setBigDecimal("taxamt", ds.getBigDecimal("qty").signum() == 0 ? BigDecimal.ZERO
              : taxamt.divide(ds.getBigDecimal("qty"), BLUtil.MC_FOUR));
        } //end if
        else {
          ds.setBigDecimal("totaltaxamt", BigDecimal.ZERO);
          ds.setBigDecimal("basftotaltaxamt", BigDecimal.ZERO);
          ds.setBigDecimal("basetotaltaxamt", BigDecimal.ZERO);
          ds.setBigDecimal("taxableamt", BigDecimal.ZERO);
          ds.setBigDecimal("taxamt", BigDecimal.ZERO);
        }
  }

  /**
   * Uses an exchange rate of 1, so basesubtotal is the subtotal scaled again with no conversion.
   */
  public void calcDetailSubtotal(DataSet dataSet) {
    calcDetailSubtotal(dataSet, BigDecimal.ONE);
  }

  public void calcDetailSubtotal(DataSet dataSet, BigDecimal excRate) {
    checkplus(dataSet);
    // The price used is baseprice minus discamt, so baseprice and discamt must already be set. qty
    // 3, baseprice 100 and discamt 10 give 270.
    dataSet.setBigDecimal("subtotal",
                          BLUtil.setScaling(dataSet.getBigDecimal("qty")
        .multiply(dataSet.getBigDecimal("baseprice").subtract(dataSet.getBigDecimal("discamt")))));
    // Built from the subtotal just stored; with excRate 2, the 270 above becomes 540 before
    // scaling.
    dataSet.setBigDecimal("basesubtotal",
                          BLUtil.setScaling(dataSet.getBigDecimal("subtotal").
        multiply(excRate, BLUtil.MC_FOUR)));
  }

 /**
  * Same as calcDetailSubtotal, but the quantity is qtysellin.
  */
 public void calcDetailConsSubtotal(DataSet dataSet, BigDecimal excRate) {
    checkplus(dataSet);
    dataSet.setBigDecimal("subtotal",
                          BLUtil.setScaling(dataSet.getBigDecimal("qtysellin")
        .multiply(dataSet.getBigDecimal("baseprice").subtract(dataSet.getBigDecimal("discamt")))));

    dataSet.setBigDecimal("basesubtotal",
                          BLUtil.setScaling(dataSet.getBigDecimal("subtotal").
                                            multiply(excRate, BLUtil.MC_FOUR)));
 }

  /**
   * Adjusts the header subtotal by the change in one line instead of summing again; a null old or
   * new value counts as zero.
   */
  public void updateMasterTotal(DataSet dataSet, BigDecimal oldValue, BigDecimal newValue) {
    if (oldValue == null) {
      oldValue = BigDecimal.ZERO;
    }

    if (newValue == null) {
      newValue = BigDecimal.ZERO;
    }

    // For example, a subtotal of 500, an old line value of 100 and a new one of 150 give 550.
    dataSet.setBigDecimal("subtotal",
                          dataSet.getBigDecimal("subtotal").subtract(
        oldValue).add(newValue));
  }

  /**
   * Same delta update as updateMasterTotal, applied to basesubtotal.
   */
  public void updateMasterBaseTotal(DataSet dataSet, BigDecimal oldValue, BigDecimal newValue) {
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
   * Same delta update, applied to the header taxamt.
   */
  public void updateMasterTax(DataSet dataSet, BigDecimal oldValue, BigDecimal newValue) {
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
   * Same delta update, applied to basftaxamt.
   */
  public void updateMasterBaseFTax(DataSet dataSet, BigDecimal oldValue, BigDecimal newValue) {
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
   * Same delta update, applied to basetaxamt.
   */
  public void updateMasterBaseTax(DataSet dataSet, BigDecimal oldValue, BigDecimal newValue) {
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
   * Adds columnName over every row by moving the cursor, then puts the cursor back. An empty
   * dataset gives zero.
   */
  public BigDecimal sumDetail(BTrans trans, DataSet dataSet, String columnName) {
    BigDecimal retval = BigDecimal.ZERO;
    // The current row is saved first so that the finally block can return to it even if reading a
    // value throws.
    int bookmark = dataSet.getRow();
    try {
      // Bypass is set and events are switched off before moving rows, so the row changes in the
      // loop run with events disabled.
      trans.setBypass(true);
      trans.enableDataSetEvents(false);
      int rowCount = dataSet.getRowCount();
      for (int i = 0; i < rowCount; i++) {
        dataSet.goToRow(i);
        retval = retval.add(dataSet.getBigDecimal(columnName));
      }
    }
    finally {
      // Events are switched back on before the cursor returns to the saved row, and bypass is
      // cleared only after that move.
      trans.enableDataSetEvents(true);
      dataSet.goToRow(bookmark);
      trans.setBypass(false);
    }
    return retval;
  }

  /**
   * Adds tax to a price. A null or empty taxid returns listPrice unchanged.
   */
  public BigDecimal getPriceWithTax(BigDecimal listPrice, String taxid){
    BigDecimal retval = listPrice;
    if (taxid != null && taxid.length() > 0) {
      String taxexp = Tax.getInstance().getTaxExp(taxid);
      MathContext mc = BLUtil.MC_FOUR;
      BigDecimal TaxPcn = BHelp.EvalDiscExp(new BigDecimal(1), taxexp).multiply(BLConst.HUNDRED, mc);
      String calcdpp = Tax.getInstance().getCalcDPP(taxid);
      BigDecimal calcdppamt = BLUtil.eval(calcdpp);
      BigDecimal pembilang = TaxPcn;
      BigDecimal penyebut = BLConst.HUNDRED;
      // The price plus price times factor times rate over 100: 100, factor 1 and rate 10 give 110.
      retval = listPrice.add(listPrice.multiply(calcdppamt, mc).multiply(pembilang.divide(penyebut, mc), mc));
    }
    return retval;
  }

  /**
   * Removes tax from a tax-inclusive price, reversing getPriceWithTax. A null or empty taxid
   * returns the input unchanged.
   */
  public BigDecimal getPriceBeforeTax(BigDecimal taxincPrice, String taxid){
    BigDecimal retval = taxincPrice;
    if (taxid != null && taxid.length() > 0) {
      String taxexp = Tax.getInstance().getTaxExp(taxid);
      MathContext mc = BLUtil.MC_FOUR;
      BigDecimal TaxPcn = BHelp.EvalDiscExp(new BigDecimal(1), taxexp).multiply(
          BLConst.HUNDRED, mc);
      String calcdpp = Tax.getInstance().getCalcDPP(taxid);
      BigDecimal calcdppamt = BLUtil.eval(calcdpp);
      BigDecimal penyebut = BLConst.HUNDRED.add(TaxPcn.multiply(calcdppamt, mc), mc);
      BigDecimal pembilang = BLConst.HUNDRED;
      // The multiplier is 100 over (100 plus rate times factor), taken with MC_FOUR. So 110 at
      // rate 10 and factor 1 gives 110 times 100/110, close to 100 but subject to that rounding.
      retval = taxincPrice.multiply(pembilang.divide(penyebut, mc), mc);
    }
    return retval;
  }

  // strips a leading and a trailing '+' from the discount expression
  public void checkplus(com.borland.dx.dataset.DataSet ds) {
    String tmp = null;
    if (!ds.isNull("discexp") && ds.getString("discexp").length() > 0) {
      // Removes at most one character at each end: "+10+5+" becomes "10+5", and "++5" becomes
      // "+5".
      if ("+".indexOf(ds.getString("discexp").charAt(0)) >= 0) {
        tmp = ds.getString("discexp").substring(1,
            ds.getString("discexp").length());
        ds.setString("discexp", tmp);
      }
      // discexp is read again and its length tested, because removing the leading '+' from "+"
      // leaves an empty string, where charAt(length - 1) would fail.
      if (ds.getString("discexp").length() > 0
          && "+".indexOf(ds.getString("discexp").charAt(ds.getString("discexp").length() - 1)) >= 0) {
        tmp = ds.getString("discexp").substring(0,
            ds.getString("discexp").length() - 1);
        ds.setString("discexp", tmp);
      }
    }
  }
}
