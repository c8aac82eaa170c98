/*
 * Shared constants for the POS module: string object ids that the menu actions return from
 * getObjId, and the folder where report files are looked up.
 */
package com.galdenix.bee.pos.constant;

import com.galdenix.bee.confui.FileInfo;

public interface ConstantsPos {

    public static final String OBJ_POSMODULE_ROOT = "99POS0";
    public static final String OBJ_POSMODULE_POS_MANAGER = "843001";
    public static final String OBJ_POSMODULE_POS_PANEL = "843002";
    public static final String OBJ_POSMODULE_POS_PRICE = "843003";
    public static final String OBJ_POSMODULE_POS_SALE = "845005";

    public static final String OBJ_POSMODULE_POS_REPORT_ROOT = "848000";
    public static final String OBJ_POSMODULE_POS_REPORT_SHIFT = "848001";
    public static final String OBJ_POSMODULE_POS_REPORT_RKPCARABAYAR = "848002";
    public static final String OBJ_POSMODULE_POS_REPORT_PAYMENT = "848003";
    public static final String OBJ_POSMODULE_POS_REPORT_SETORAN = "848004";

    /**
     * Unlike the literal ids, this value is not a compile-time constant, so it is computed when
     * the interface is initialized, by appending "/Pos/Report/" to the plugins path returned by
     * FileInfo.
     */
    public static final String LOCATION_REPORT = FileInfo.getInstance().getPluginsPath()
                                                 + "/Pos/Report/";
}
