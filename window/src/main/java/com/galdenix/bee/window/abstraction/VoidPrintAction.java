/*
 * Contract for reprinting and voiding a transaction identified by transNo.
 */
package com.galdenix.bee.window.abstraction;

public interface VoidPrintAction {
    void reprint(Long hostId, String transNo);
    void doVoid(String transNo, String billNo);
}
