/*
 * Callback that receives a bill type as a string.
 */
package com.galdenix.bee.window.abstraction;

public interface BillTypeEventListener {
    void setBillType(String billType);
}
