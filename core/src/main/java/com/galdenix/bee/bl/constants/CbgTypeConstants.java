/*
 * Defines the one-letter string codes for the cheque and giro types.
 */
package com.galdenix.bee.bl.constants;

public class CbgTypeConstants {
  public static final String CHEQUE = "C";
  public static final String GIRO = "G";
}
