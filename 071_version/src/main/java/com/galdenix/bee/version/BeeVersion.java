/*
 * Holds a fixed product identifier string and returns it through a static getter.
 */
package com.galdenix.bee.version;

public class BeeVersion {

    private final static String PRODUK = "BEEPLAT";

    public static String getPRODUK() {
        return PRODUK;
    }
}
