package com.galdenix.bee.ui.myswing;

/**
 * Callback untuk transaksi, DueDate
 */
public interface TermManager {
    /**
     * Number of days until the transaction falls due.
     */
    public short getDueDays();
}
