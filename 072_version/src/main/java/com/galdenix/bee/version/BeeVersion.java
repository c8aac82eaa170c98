/*
 * Holds one fixed product identifier string, exposed only through a static getter.
 */
package com.galdenix.bee.version;

public class BeeVersion {
    
    private static final String PRODUK = "UKMPLAT";
    
    public static String getPRODUK() {
        return PRODUK;
    }
    
}
