/*
 * Shared constants for the business layer: dataset field names, Indonesian column captions, dialog
 * option codes and BigDecimal helpers. The class also resolves a product name from a fixed map. It
 * holds no instance state, and every member is static.
 */
package com.galdenix.bee.bl;

import java.math.BigDecimal;
import java.util.HashMap;

public class BLConst {

  public static final String AUTO = "AUTO";

  // Field names
  public static final String PRODUK = "BEEPLAT";
  /**
   * These are the column names used to read and write detail rows, so they must match the dataset
   * columns exactly, case included.
   */
  public static final String WHID = "WhID";
  public static final String ITEMID = "ItemID";
  public static final String ITEMDESC = "ItemDesc";
  public static final String UNIT = "Unit";
  public static final String QTY = "Qty";
  public static final String QTYX = "QtyX";
  public static final String TAXID = "TaxID";
  public static final String TAXAMT = "TaxAmt";
  public static final String PID = "PID";
  public static final String DISCEXP = "DiscExp";
  public static final String DISCAMT = "DiscAmt";
  public static final String ACCID = "AccID";
  /**
   * PRJID maps to "DeptID" and DEPTID to "PrjID", so each constant names the other field.
   */
  public static final String PRJID = "DeptID";
  public static final String DEPTID = "PrjID";
  public static final String BASEPRICE = "BasePrice";
  public static final String LISTPRICE = "ListPrice";
  public static final String SUBTOTAL = "SubTotal";
  public static final String SUBTOTALTAX = "SubTotalTax";
  public static final String CUSTID = "CustID";
  public static final String VENDORID = "VendorID";

  /**
   * Each caption pairs with the field constant of the same prefix. PRJID_CAP and DEPTID_CAP follow
   * the constant names, not the swapped field values.
   */
  public static final String WHID_CAP = "Gd";
  public static final String ITEMID_CAP = "Kode";
  public static final String ITEMDESC_CAP = "Nama Item";
  public static final String UNIT_CAP = "Satuan";
  public static final String QTY_CAP = "Qty";
  public static final String QTYX_CAP = "QtyX";
  public static final String TAXID_CAP = "Pajak";
  public static final String PID_CAP = "PID";
  public static final String DISCEXP_CAP = "Disc%";
  public static final String ACCID_CAP = "Acc#";
  public static final String PRJID_CAP = "Prj";
  public static final String DEPTID_CAP = "Dept";
  public static final String NOTE_CAP = "Catatan";

  public static final String ACC_WIP = "WIPINVENTORY";

  /**
   * These values equal the matching javax.swing.JOptionPane option constants, 0, 1, 2 and -1.
   */
  public static final int YES_OPTION = 0;
  public static final int NO_OPTION = 1;
  public static final int CANCEL_OPTION = 2;
  public static final int CLOSED_OPTION = -1;
  public static final BigDecimal HUNDRED = new BigDecimal("100");
  /**
   * Multiplying by MINUS flips a sign, so 5 times MINUS gives -5.
   */
  public static final BigDecimal MINUS = new BigDecimal("-1");
  /**
   * Every put uses the same key, so only the last value remains and getProductName always returns
   * "BEE Platinum".
   */
  private static final HashMap<String, String> productMap = new HashMap<String, String>() {
    {
      put(PRODUK, "UKM P.O.S");
      put(PRODUK, "UKM Lite");
      put(PRODUK, "UKM Platinum");
      put(PRODUK, "BEE P.O.S");
      put(PRODUK, "BEE Lite");
      put(PRODUK, "BEE Silver");
      put(PRODUK, "BEE Gold");
      put(PRODUK, "BEE Platinum");
    }
  };

  /** The product (edition) code of this build. */
  public static String getPRODUK() {
    // The code comes from the version class and can differ from the PRODUK constant "BEEPLAT".
    return com.galdenix.bee.version.BeeVersion.getPRODUK();
  }

  public static String getProductName() {
    // The lookup keys on the PRODUK constant and never on getPRODUK, so the edition code of the
    // build does not change the name returned.
    return productMap.get(PRODUK);
  }
}
