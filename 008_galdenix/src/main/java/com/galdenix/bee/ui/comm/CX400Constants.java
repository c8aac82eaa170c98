/*
 * Holds conversion factors, control characters and barcode type codes, plus a table that maps a
 * stored reference to a type code. getBarcodeType scans every entry and returns the code of the
 * last one whose third element equals ref, or "-1" when none does. Its break leaves only the inner
 * loop, and each row holds a single entry.
 */
package com.galdenix.bee.ui.comm;

import java.math.BigDecimal;

public class CX400Constants {
    /**
     * Together with INCH_TO_MM and DPMM, the product is just above 80, which gives about 80 dots
     * per centimetre.
     */
    public static final BigDecimal CM_TO_INCH = new BigDecimal("0.3937007879");
    public static final BigDecimal DPMM = new BigDecimal("8");//dot per milimeter
    public static final BigDecimal INCH_TO_MM = new BigDecimal("25.4");
    public static final BigDecimal MAX_PRINT_WIDTH = new BigDecimal("832");//dalam pixel

    /**
     * Nonzero here, whereas ArgoxConstants sets it to 0.
     */
    public static final BigDecimal ERROR_RANGE = new BigDecimal("1.12");

    //Prefix
    public static final String ESC = (char)27+""; //1Bh
    public static final String STX = ""+(char)2; //02h
    public static final String ETX = ""+(char)3; //03h
    public static final String ENQ = ""+(char)5; //05h
    public static final String CAN = ""+(char)24; //18h
    //Parameter Settings
    public static final String OFFLINE = "@";

    //Barcode Types
    public static final String BARTYPE_CODABAR = "0";
    public static final String BARTYPE_CODA39 = "1";
    public static final String BARTYPE_INT25 = "2";
    public static final String BARTYPE_EAN13 = "3";
    public static final String BARTYPE_EAN8 = "4";
    public static final String BARTYPE_IND25 = "5";
    public static final String BARTYPE_MAX25 = "6";
    public static final String BARTYPE_RES1 = "7";
    public static final String BARTYPE_RES2 = "8";
    public static final String BARTYPE_RES3 = "9";
    public static final String BARTYPE_MSI = "A";
    public static final String BARTYPE_RES4 = "B";
    public static final String BARTYPE_CODE93 = "C";
    public static final String BARTYPE_RES5 = "D";
    public static final String BARTYPE_UPCE = "E";
    public static final String BARTYPE_BOOKLAND = "F";
    public static final String BARTYPE_COD128 = "G";
    public static final String BARTYPE_UCC128 = "I";

    /**
     * Each row wraps a single triple of code, name and stored reference; several rows share the
     * code "G" with different references, and types with no stored reference use "-1".
     */
    public static final String[][][] BARCODE_TYPE = {
        {{        "0", "Codabar", "4"}},
        {{        "1", "Code 39", "9"}},
        {{        "2", "Interleaved 2 of 5 (I 2/5)", "13"}},
        {{        "3", "UPC-A / EAN-13", "22/11"}},
        {{        "4", "EAN-8", "10"}},
        {{        "5", "Industial 2 of 5", "-1"}},
        {{        "6", "Matrix 2 of 5", "-1"}},
        {{        "7", "reserved", "-1"}},
        {{        "8", "reserved", "-1"}},
        {{        "9", "reserved", "-1"}},
        {{        "A", "MSI", "-1"}},
        {{        "B", "reserved", "-1"}},
        {{        "C", "Code 93", "-1"}},
        {{        "D", "reserved", "-1"}},
        {{        "E", "UPC-E", "-1"}},
        {{        "F", "Bookland", "3"}},
        {{        "G", "Code 128", "5"}},
        {{        "G", "Code 128A", "6"}},
        {{        "G", "Code 128B", "7"}},
        {{        "G", "Code 128C", "8"}},
        {{        "I", "UCC 128", "21"}}};


    public CX400Constants() {
    }
    /**
     * Example: ref "5" yields "G" and "22/11" yields "3"; "22" alone matches no entry and yields
     * "-1".
     */
    public static String getBarcodeType(String ref){
        String retval = "-1";
        for (int i = 0; i < BARCODE_TYPE.length; i++) {
            for (int j = 0; j < BARCODE_TYPE[i].length; j++) {
                if(BARCODE_TYPE[i][j][2].equals(ref)){
                    retval = BARCODE_TYPE[i][j][0];
                    break;
                }
            }
        }
        return retval;
    }
}
