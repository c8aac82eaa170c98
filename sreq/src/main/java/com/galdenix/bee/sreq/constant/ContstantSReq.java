/*
 * Holds the module's object codes, one of which gates the FrmPOCustom import item, plus a report
 * folder resolved under the plugins path at class load.
 */
package com.galdenix.bee.sreq.constant;

import com.galdenix.bee.confui.FileInfo;

public class ContstantSReq {

  public static final String OBJ_MODULSREQ_ROOT = "99SRQ0";
  public static final String OBJ_MODULSREQ_MENU = "99SRQ1";
  public static final String OBJ_MODULSREQ_SREQ = "99SRQ2";
  public static final String OBJ_MODULSREQ_BROWSESREQ = "99SRQ3";

  public static final String LOCATION_REPORT = FileInfo.getInstance().getPluginsPath()
          + "/PermintaanBarang/Report/";
}
