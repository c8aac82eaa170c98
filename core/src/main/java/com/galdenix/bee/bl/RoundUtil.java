/*
 * Profit-margin and price helpers on BigDecimal that take the int rounding-mode constants.
 */
package com.galdenix.bee.bl;

import java.math.BigDecimal;

public class RoundUtil {
    static BigDecimal PERSEN = new BigDecimal(100);
    

    /**
     * Computes the margin on cost. Price 120 and cost 100 at scale 4 give 20/100 = 0.2000, times
     * 100, shown as 20.00 %. A null counts as zero, and a zero cost returns 100 % without
     * dividing.
     */
    public static String getProfitMargin(BigDecimal price, BigDecimal avgCost, int scale, int roundingMode) {
        String presentase = "";
        BigDecimal profitLoss = BigDecimal.ZERO;
        if (price == null) {
            price = BigDecimal.ZERO;
        }
        if (avgCost == null) {
            avgCost = BigDecimal.ZERO;
        }
        if (avgCost.compareTo(BigDecimal.ZERO) != 0) {
            profitLoss = price.subtract(avgCost);
            profitLoss = profitLoss.divide(avgCost, scale, roundingMode).multiply(PERSEN);
            profitLoss = profitLoss.setScale(2, roundingMode);
            presentase = profitLoss.toString() + " %";
        } else {
            presentase = "100 %";
        }
        return presentase;
    }

    /**
     * Adds presentase as a fraction of cost: cost 100 with 0.200 from stringToPercent gives
     * 120.000 before scaling. Both arguments must be non-null.
     */
    public static BigDecimal getPrice1(BigDecimal avgCost, BigDecimal presentase, int scale, int roundingMode) {
        BigDecimal price1 = BigDecimal.ZERO;
        price1 = avgCost.add(avgCost.multiply(presentase)).setScale(scale, roundingMode);
        return price1;
    }

    public static BigDecimal stringToPercent(String presentase) {
        BigDecimal retval;
        if (presentase == null || presentase.length() <= 0) {
            presentase = "0";
        }
        retval = (new BigDecimal(presentase));
        // "12.5" becomes 0.125, and null or empty input becomes 0.000.
        retval = retval.divide(PERSEN, 3, BigDecimal.ROUND_HALF_EVEN);
        return retval;
    }
}
