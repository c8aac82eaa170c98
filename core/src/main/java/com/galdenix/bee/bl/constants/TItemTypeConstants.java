/*
 * Item scope codes; ITYPE_FAKTUR holds "TOTAMT", not its own name.
 */
package com.galdenix.bee.bl.constants;

public interface TItemTypeConstants {
    String ITYPE_ITEM = "ITEM";
    String ITYPE_FAKTUR = "TOTAMT";
    String ITYPE_ITEMGROUP = "ITGRP";
    String ITYPE_BRAND = "BRAND";
    String ITYPE_ALL = "ALL";
}
