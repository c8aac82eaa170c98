package com.galdenix.lib.hidprovider;

import com.galdenix.lib.hidprovider.exception.HidProviderException;

/**
 * Interface for Hid provider. This class is useful for get Local HID.
 * Local HID is HID system provided from local hardware system.
 */
public interface HidProvider {

    /**
     * Get HID system.
     * @return hid.
     */
    public String getHid() throws HidProviderException;
}
