/*
 * Exposes a fixed product identifier string through a static getter, needing no instance.
 */
package com.galdenix.bee.version;

public class BeeVersion {
    private static final String PRODUK = "BEEGOLD";

    public BeeVersion() {
    }

    public static String getPRODUK() {
        return PRODUK;
    }

}
