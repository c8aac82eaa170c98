/*
 * Callback interface with a single no-argument, void beforeShow method.
 */
package com.galdenix.lib.dbswing;

public interface  BeforeShowHandler {
    public void beforeShow();
}
