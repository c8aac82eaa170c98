/*
 * Named string codes for item types, shared as constants.
 */
package com.galdenix.bee.bl.constants;

public interface TItemTypeConstants {
  String ITYPE_ITEM = "ITEM";
  String ITYPE_FAKTUR = "TOTAMT";
  String ITYPE_GROUP = "GROUP";
  String ITYPE_BRAND = "BRAND";
}
