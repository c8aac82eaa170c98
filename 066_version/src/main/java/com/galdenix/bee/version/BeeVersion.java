/*
 * Exposes a fixed product code string through one static getter.
 */
package com.galdenix.bee.version;

public class BeeVersion {

    private static final String PRODUK = "BEEMFG";

    public static String getPRODUK() {
        return PRODUK;
    }
}
