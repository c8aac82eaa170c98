/*
 * Holds one fixed product identifier string and returns it through a static getter.
 */
package com.galdenix.bee.version;

public class BeeVersion {

    private static final String PRODUK = "UKMLITE";

    public static String getPRODUK() {
        return PRODUK;
    }
}
