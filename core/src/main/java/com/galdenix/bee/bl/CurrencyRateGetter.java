/*
 * Contract for objects that supply an exchange rate and a fiscal rate as BigDecimal values.
 */
package com.galdenix.bee.bl;

import java.math.BigDecimal;

public interface CurrencyRateGetter {
    public BigDecimal getExcRate();
    
    public BigDecimal getFisRate();
}
