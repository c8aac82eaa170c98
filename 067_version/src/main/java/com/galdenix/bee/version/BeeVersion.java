/*
 * Holds a fixed product identifier string and exposes it through a static getter.
 */
package com.galdenix.bee.version;

public class BeeVersion {

    private final static String PRODUK = "UKMPLATPLUS";

    public static String getPRODUK() {
        return PRODUK;
    }

}
