/*
 * Subject side of the currency-change observer pair that notifies CrcChangeObserver instances.
 */
package com.galdenix.bee.ui.myswing;

public interface CrcChangeSubject {
    public void addCrcChangeObserver(CrcChangeObserver o);
    public void removeCrcChangeObserver(CrcChangeObserver o);
    public void fireCrcChange();
    
}
