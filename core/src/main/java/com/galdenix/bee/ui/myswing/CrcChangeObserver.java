/*
 * Callback that a subject calls with the newly chosen currency.
 */
package com.galdenix.bee.ui.myswing;

public interface CrcChangeObserver {
    void updateCrc(String crc);
    
}
