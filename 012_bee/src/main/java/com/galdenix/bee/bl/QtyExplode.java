/*
 * Mutable holder for three BigDecimal quantities and a minus flag. The quantities start at zero,
 * are read through getters, and can be zeroed again with reset.
 */
package com.galdenix.bee.bl;

import java.math.BigDecimal;

public class QtyExplode {

    public BigDecimal qty1 = BigDecimal.ZERO;
    public BigDecimal qty2;
    public BigDecimal qty3;
    public boolean minus = false;

    public QtyExplode() {
        qty2 = BigDecimal.ZERO;
        qty3 = BigDecimal.ZERO;
    }

    /**
     * Zeroes the three quantities but leaves minus as it is.
     */
    public void reset() {
        qty1 = BigDecimal.ZERO;
        qty2 = BigDecimal.ZERO;
        qty3 = BigDecimal.ZERO;
    }

    public BigDecimal getQty1() {
        return qty1;
    }

    public BigDecimal getQty2() {
        return qty2;
    }

    public BigDecimal getQty3() {
        return qty3;
    }

}
