/*
 * Exposes a fixed product identifier string through a static getter.
 */
package com.galdenix.bee.version;

public class BeeVersion {
    private static final String PRODUK = "UKMLITEPLUS";

    public static String getPRODUK() {
        return PRODUK;
    }
}
