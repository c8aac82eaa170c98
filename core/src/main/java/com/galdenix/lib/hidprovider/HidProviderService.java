/*
 * Static, process-wide registry mapping string keys to HidProvider instances. Adding under an
 * existing key replaces the earlier provider, and an unknown key returns null.
 */
package com.galdenix.lib.hidprovider;

import java.util.HashMap;

public class HidProviderService {

    private static HashMap<String, HidProvider> providerMap = new HashMap<String, HidProvider>();

    public static void addProvider(String key, HidProvider hidProvider) {
        providerMap.put(key, hidProvider);
    }

    public static HidProvider getHidProvider(String key) {
        return providerMap.get(key);
    }

}
