/*
 * String codes naming how a cost is spread: by subtotal or by quantity.
 */
package com.galdenix.bee.purccost.bl.constant;

public interface CostDistType {

    public static final String DISTTYPE_SUBTOTAL = "SUBTOTAL";
    public static final String DISTTYPE_QTY = "QTY";

}
