/*
 * Carries one amount plus two flags that tell the receiving listener whether freight and the cost
 * total should follow the change; the fields have no setters, so values are fixed at construction.
 */
package com.galdenix.bee.purccost.bl;

import java.math.BigDecimal;

public class AmountChange {
    private boolean updateFreight = false;
    private boolean updateCostTotal = false;
    private BigDecimal amount;

    /**
     * The amount sits between the two flags in the argument list, so swapping the boolean
     * arguments compiles silently.
     */
    public AmountChange(boolean updateFreight, BigDecimal amount, boolean updateCostTotal) {
        this.updateFreight = updateFreight;
        this.amount = amount;
        this.updateCostTotal = updateCostTotal;
    }

    public boolean isUpdateCostTotal() {
        return updateCostTotal;
    }

    public boolean isUpdateFreight() {
        return updateFreight;
    }

    public BigDecimal getAmount() {
        return amount;
    }

}
