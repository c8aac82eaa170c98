package com.galdenix.bee.bl;

import com.galdenix.lib.dbswing.constants.LibAccessConstants;

/**
 * Access-right codes used as string keys; the values must stay unchanged, because the keys are
 * matched by value.
 */
public interface AccessConstants extends LibAccessConstants {

  public static final String ACCESS_BPACC = "BPACC";
  
  public static final String ACCESS_QTYSETTING = "QTYSETTING";

  public static final String ACCESS_CHANGE = "CHG";

  /**
   * Tutup setiap form, kecuali yang belum diimplementasikan
   */
  public static final String ACCESS_CLOSE = "CLOSE";

  /**
   * Set tax inclusive di PO, SL, PR, Return.
   */
  public static final String ACCESS_TAXINC = "TAXINC";

  /**
   * Boleh ubah cost
   */
  public static final String ACCESS_COST = "COST";

  /**
   * Boleh ubah discount
   */
  public static final String ACCESS_DISC = "DISC";
  /**
   * Boleh akses composite discount di master item
   */
  public static final String ACCESS_DISC_MASTER = "DISC_MASTER";

  /**
   * Boleh edit transaksi
   */
  public static final String ACCESS_POS_EDIT = "POS_EDIT";

  /**
   * Boleh edit harga
   */
  public static final String ACCESS_PRICE_EDIT = "PRICE_EDIT";

  /**
   * Boleh edit counter
   */
  public static final String ACCESS_PERLM = "PERLM";

  /**
   * Boleh edit GL (Edit balance)
   */
  public static final String ACCESS_LR = "LR";

  /**
   * Otorisasi HPP
   */
  public static final String ACCESS_HPP = "HPP";

  /**
   * Otorisasi untuk set perhitungan rekap kunjungan per hour
   */
  public static final String ACCESS_DML = "DML";
  /**
   * Boleh akses side-bar
   */
  public static final String ACCESS_SLBLW = "SLBLW";

  /**
   * Otorisasi untuk ngeliat dashboard
   */
  public static final String ACCESS_DASHBOARD = "DASHBOARD";

  /**
   * Otorisasi untuk ngliat kalender
   */
  public static final String ACCESS_CALENDAR = "CALENDAR";

  /**
   * Permission to see the reminder.
   */
  public static final String ACCESS_REMINDER = "REMINDER";

  /**
   * Otorisasi untuk cancel transaksi
   */
  public static final String ACCESS_CANCEL = "CANCEL";

}
