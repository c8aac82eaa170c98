/*
 * Holds the unit factors and lookup tables used to turn label settings into printer codes.
 * getBarcodeType maps a stored barcode id to the printer's barcode letter code. getFontType maps a
 * point size to a font letter or a nominal size. CM_TO_INCH × INCH_TO_MM × DPMM comes to about 80,
 * which is the number of dots per centimetre.
 */
package com.galdenix.bee.ui.comm;

import java.math.BigDecimal;

public class GodexConstants {
    public final static BigDecimal CM_TO_INCH           = new BigDecimal("0.3937007879");
    public final static BigDecimal DPMM                 = new BigDecimal("8");
    public final static BigDecimal INCH_TO_MM           = new BigDecimal("25.4");
    public final static BigDecimal MAX_PRINT_WIDTH      = new BigDecimal("832");
    /**
     * Zero, so subtracting the error range leaves margins unchanged.
     */
    public final static BigDecimal ERROR_RANGE          = new BigDecimal("0");

    public final static String BARTYPE_UCC128 = "0";
    /**
     * Each entry pairs a font letter with its nominal point size; getFontType picks the column by
     * index, 0 for the letter and 1 for the size.
     */
    public static final String[][] FONT_TYPE = {{"A", "6"}, {"B", "8"}, {"C", "10"},{"D", "12"}, {"E", "14"}, {"F", "18"}, {"G", "24"}, {"H", "30"}};
    /**
     * Each entry is {printer code, display name, stored id}, with one entry per group. Several
     * entries share the id "-1", and some printer codes repeat, such as "Q2" and "T".
     */
    public final static String[][][] BARCODE_TYPE = { {{"R", "UCC 128", "21"}},
                                                    { {"Q", "Code 128", "5"}},
                                                    { {"Q2", "Code 128A", "6"}},
                                                    { {"Q2", "Code 128B", "7"}},
                                                    { {"Q2", "Code 128C", "8"}},
                                                    { {"T", "Interleaved 2 of 5", "13"}},
                                                    { {"2C", "Interleaved 2 of 5 with check sum digit", "-1"}},
                                                    { {"2D", "Interleaved 2 of 5 with human readable check", "-1"}},
                                                    { {"2G", "German Postcode", "-1"}},
                                                    { {"2M", "Matrix 2 of 5", "20"}},
                                                    { {"T", "UPC Interleaved 2 of 5", "-1"} },
                                                    { {"A", "Code 3 of 9", "2"}},
                                                    { {"A2", "Code 3 of 9 with check sum digit", "26"}},
                                                    { {"P", "Code93", "9"}},
                                                    { {"E", "EAN-13", "-1"}},
                                                    { {"F", "EAN-13 2 digit add-on", "-1"}},
                                                    { {"G", "EAN-13 5 digit add-on", "-1"}},
                                                    { {"B", "EAN-8", "-1"}},
                                                    { {"C", "EAN-8 2 digit add-on", "-1"}},
                                                    { {"D", "EAN-8 5 digit add-on", "-1"}},
                                                    { {"O", "Codabar", "4"}},
                                                    { {"S", "Postnet", "-1"}},
                                                    { {"H", "UPC-A", "22"}},
                                                    { {"I", "UPC-A 2 digit add-on", "-1"}},
                                                    { {"J", "UPC-A 5 digit add-on", "-1"}},
                                                    { {"K", "UPC-E", "-1"}},
                                                    { {"L", "UPC-E 2 digit add-on", "-1"}},
                                                    { {"M", "UPC-E 5 digit add-on", "-1"}}
                                                    };

    /**
     * Searches every entry for a stored id equal to ref. The break leaves only the inner loop, so
     * when ids repeat the last match wins: ref "-1" gives "M". A ref that matches nothing, or
     * null, gives "-1".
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
    
    /**
     * Picks the smallest bucket that holds the size. For example, 11 falls into the ≤12 bucket, so
     * i = 0 returns "D" and i = 1 returns "12". Sizes of 6 or less use row 0, and 25 or more use
     * row 7. An index other than 0 or 1 throws ArrayIndexOutOfBoundsException.
     */
    public static String getFontType(int size, int i) {
        String retval = null;
       
        // Checked first, so 30 and above goes straight to the largest font, before any of the
        // upper-bound tests.
        if (size >= 30) {
           retval = FONT_TYPE[7][i];
        } else if(size <= 6) {
           retval = FONT_TYPE[0][i];
        } else if(size <= 8) {
           retval = FONT_TYPE[1][i];
        } else if(size <= 10) {
           retval = FONT_TYPE[2][i];
        }else if(size <= 12) {
           retval = FONT_TYPE[3][i];
        }else if(size <= 14) {
           retval = FONT_TYPE[4][i];
        }else if(size <= 18) {
           retval = FONT_TYPE[5][i];
        }else if(size <= 24) {
           retval = FONT_TYPE[6][i];
        } else {
           retval = FONT_TYPE[7][i];
        
        }
        
        return retval;
    }
}
