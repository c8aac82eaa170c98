/*
 * Declares one method, getCrcId, returning a String that implementers supply.
 */
package com.galdenix.bee.ui;

public interface CurrencyGetter {
    public String getCrcId();
}
