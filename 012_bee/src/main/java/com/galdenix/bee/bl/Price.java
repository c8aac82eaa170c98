/*
 * Holds one price result: a list price and discount expression, plus a discount amount, tax id and
 * tax amount that only the private constructor and setter can fill. The public two-argument setter
 * clears those three to null, and getListPriceByUnit divides the list price by a unit conversion
 * factor.
 */
package com.galdenix.bee.bl;

import java.math.BigDecimal;
import java.math.MathContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Price {
    private static Logger logger = LoggerFactory.getLogger(Price.class);
    private BigDecimal listprice, discamt, taxamt;
    private String discexp, taxid;

    public Price() {
        setPrice(null, null, null, null, null);
    }

    public Price(BigDecimal listprice, String discexp) {
        setPrice(listprice, discexp, null, null, null);
    }

    private Price(BigDecimal listprice, String discexp, BigDecimal discamt,
            String taxid, BigDecimal taxamt) {
        setPrice(listprice, discexp, discamt, taxid, taxamt);
    }

    /**
     * Resets discount amount, tax id and tax amount to null, so a reused Price does not keep
     * earlier values.
     */
    public void setPrice(BigDecimal listprice, String discexp) {
        setPrice(listprice, discexp, null, null, null);
    }

    private void setPrice(BigDecimal listprice, String discexp,
            BigDecimal discamt, String taxid, BigDecimal taxamt) {
        this.listprice = listprice;
        this.discexp = discexp;
        this.discamt = discamt;
        this.taxid = taxid;
        this.taxamt = taxamt;
    }

    public void setListPrice(BigDecimal listprice) {
        this.listprice = listprice;
    }

    public void setDiscExp(String discexp) {
        this.discexp = discexp;
    }

    public BigDecimal getListPrice() {
        return listprice;
    }

    public String getDiscExp() {
        return discexp;
    }

    public BigDecimal getDiscAmt() {
        return discamt;
    }

    public String getTaxID() {
        return taxid;
    }

    public BigDecimal getTaxAmt() {
        return taxamt;
    }

    /**
     * Needs a list price; a zero factor throws ArithmeticException, and the quotient is rounded by
     * BLUtil.MC_FOUR, so 10 with factor 4 gives 2.5.
     */
    public BigDecimal getListPriceByUnit(BigDecimal conv) {
        MathContext mc = BLUtil.MC_FOUR;
        BigDecimal listPriceByUnit = listprice.divide(conv, mc);
        return listPriceByUnit;
    }
}
