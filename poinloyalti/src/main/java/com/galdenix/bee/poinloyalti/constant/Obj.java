/*
 * Holds the object id strings; the two menu action bases return BROWSE_LOYALTIPOIN and LOYALTIPOIN
 * from getObjId.
 */
package com.galdenix.bee.poinloyalti.constant;

public class Obj {

    public static final String MENU_POINRULE = "99PNL0";
    public static final String BROWSE_LOYALTIPOIN = "99PNL1";
    public static final String LOYALTIPOIN = "99PNL2";

}
