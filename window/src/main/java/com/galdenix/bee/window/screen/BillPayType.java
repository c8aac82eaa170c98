package com.galdenix.bee.window.screen;

/**
 * Constant for Bill Payment
 *
 */
public interface BillPayType {

    /**
     * Payment Type for CASH
     */
    public static final String TYPE_CASH = "CASH";
    /**
     * Payment Type for CREDIT
     */
    public static final String TYPE_CREDIT = "CREDIT";
    /**
     * Payment Type for DEBIT
     */
    public static final String TYPE_DEBIT = "DEBIT";
}
