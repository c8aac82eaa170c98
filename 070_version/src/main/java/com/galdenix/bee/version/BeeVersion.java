/*
 * Supplies a fixed product name through one static getter.
 */
package com.galdenix.bee.version;

public class BeeVersion {

  private static final String PRODUK = "BEELITE";

  public static String getPRODUK() {
    return PRODUK;
  }

}
