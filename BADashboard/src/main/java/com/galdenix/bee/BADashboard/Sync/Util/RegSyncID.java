/*
 * Registry key names read through SyncReg for the auto-sync settings, the API and license keys,
 * and the last sync date. SYNC_PERIODE holds minutes or a time list, depending on the mode.
 */
package com.galdenix.bee.BADashboard.Sync.Util;

public class RegSyncID {
    public static String Sync_ApiKey = "SYNC_APIKEY";
    public static String Sync_Auto = "SYNC_AUTO";
    public static String Sync_Mode = "SYNC_MODE";
    public static String Sync_Periode = "SYNC_PERIODE";

    public static String Sync_LicenseKey = "SYNC_LICENSEKEY";
    public static String Sync_ExpDate = "SYNC_EXPDATE";
    public static String Sync_LastDate = "SYNC_LASTDATE";}
