/*
 * Callback for passing an allocated cost amount and whether it is being removed.
 */
package com.galdenix.bee.purccost.bl.listener;

import java.math.BigDecimal;

public interface TotalCostUpdateListener {

    public void updateTotalExpense(BigDecimal allocatedAmount, boolean isDelete);
}
