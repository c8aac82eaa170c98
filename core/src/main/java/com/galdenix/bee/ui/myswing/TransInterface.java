package com.galdenix.bee.ui.myswing;

/**
 * Interface untuk implement control panel pada transaksi
 */

public interface TransInterface {
    /**
     * Actions a transaction control panel dispatches to its form.
     */
    public void doNew();
    public void doOpen();
    public void doEdit();
    public void doSave();
    public void doCancel();
    public void doDelete();
    public void doVoid();
    public void doPrint();
    public void doRefresh();
}
