package com.galdenix.bee.bl;

/**
 * Asks whether a change of a transaction's branch may go on when it already has detail rows.
 */
public interface BranchIdChangeHandler {

    /**
     * Greater than zero when detail rows exist that the branch change would affect.
     */
    int getDetailCount();

    /**
     * True when the change goes on; the handler may reset the detail rows first.
     */
    boolean proceedChange();
}
