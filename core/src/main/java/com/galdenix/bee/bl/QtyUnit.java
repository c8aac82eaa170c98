/*
 * Pairs a BigDecimal quantity with a unit string, both kept as given and read back through
 * getters.
 */
package com.galdenix.bee.bl;

import java.math.BigDecimal;

public class QtyUnit {

    protected BigDecimal qty;
    protected String unit;

    public QtyUnit(BigDecimal qty, String unit) {
        this.qty = qty;
        this.unit = unit;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public String getUnit() {
        return unit;
    }

}
