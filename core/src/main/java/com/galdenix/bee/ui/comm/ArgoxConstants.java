/*
 * Supplies the conversion factors, centring width, margin correction and barcode type table that
 * ArgoxDesainer reads when it turns layout settings into printer dots and codes. getBarcodeType
 * returns the code of the last table entry whose stored reference equals ref, or "-1" when none
 * matches.
 */
package com.galdenix.bee.ui.comm;

import java.math.BigDecimal;

public class ArgoxConstants {
    public static final BigDecimal CM_TO_INCH = new BigDecimal("0.3937007879");
    public static final BigDecimal DPMM = new BigDecimal("8");//dot per milimeter
    public static final BigDecimal INCH_TO_MM = new BigDecimal("25.4");
    public static final BigDecimal MAX_PRINT_WIDTH = new BigDecimal("832");//dalam pixel

    /**
     * Zero, so subtracting it leaves the margins and H_BASE_REFERENCE_POINT unchanged.
     */
    public static final BigDecimal ERROR_RANGE = new BigDecimal("0");

//Barcode Types
    public static final String BARTYPE_UCC128 = "0";

    /**
     * Triples of code, name and stored reference; rows with no stored reference use "-1".
     */
    public static final String[][][] BARCODE_TYPE = {
        {{        "0", "UCC 128", "21"}},
        {{        "1", "Code 128", "5"}},
        {{        "1A", "Code 128A", "6"}},
        {{        "1B", "Code 128B", "7"}},
        {{        "1C", "Code 128C", "8"}},
        {{        "2", "Interleaved 2 of 5", "13"}},
        {{        "2C", "Interleaved 2 of 5 with check sum digit", "-1"}},
        {{        "2D", "Interleaved 2 of 5 with human readable check", "-1"}},
        {{        "2G", "German Postcode", "-1"}},
        {{        "2M", "Matrix 2 of 5", "20"}},
        {{        "2U", "UPC Interleaved 2 of 5", "-1"}},
        {{        "3", "Code 3 of 9", "2"}},
        {{        "3C", "Code 3 of 9 with check sum digit", "26"}},
        {{        "9", "Code93", "9"}},
        {{        "E30", "EAN-13", "-1"}},
        {{        "E32", "EAN-13 2 digit add-on", "-1"}},
        {{        "E35", "EAN-13 5 digit add-on", "-1"}},
        {{        "E80", "EAN-8", "-1"}},
        {{        "E82", "EAN-8 2 digit add-on", "-1"}},
        {{        "E85", "EAN-8 5 digit add-on", "-1"}},
        {{        "K", "Codabar", "4"}},
        {{        "P", "Postnet", "-1"}},
        {{        "UA0", "UPC-A", "22"}},
        {{        "UA2", "UPC-A 2 digit add-on", "-1"}},
        {{        "UA5", "UPC-A 5 digit add-on", "-1"}},
        {{        "UE0", "UPC-E", "-1"}},
        {{        "UE2", "UPC-E 2 digit add-on", "-1"}},
        {{        "UE5", "UPC-E 5 digit add-on", "-1"}}    };

    public ArgoxConstants() {
    }

    /**
     * Example: ref "21" yields "0", "5" yields "1" and "9" yields "9"; an unknown ref such as "1"
     * yields "-1".
     */
    public static String getBarcodeType(String ref) {
        String retval = "-1";
        for (int i = 0; i < BARCODE_TYPE.length; i++) {
            for (int j = 0; j < BARCODE_TYPE[i].length; j++) {
                if (BARCODE_TYPE[i][j][2].equals(ref)) {
                    retval = BARCODE_TYPE[i][j][0];
                    break;
                }
            }
        }
        return retval;
    }
}
