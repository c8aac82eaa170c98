/*
 * Single callback for starting a new FA entry.
 */
package com.galdenix.bee.ui.myswing;

public interface CreateFAInterface {
    
    void doFANew();
    
}
