package com.galdenix.bee.bl;

/**
 * Product yang ditawarkan
 */
public enum Product {
    /**
     * Constant order fixes the ordinal values. Appending keeps existing ordinals unchanged.
     */
    INDOPACK, SAFEWAY;
}
