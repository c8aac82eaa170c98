package com.galdenix.bee.ui.comm;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class CX400Constants {

    private static CX400Constants singleton;

    public final static BigDecimal CM_TO_INCH = new BigDecimal("0.3937007879");
    public final static BigDecimal DPMM = new BigDecimal(8d); // dot per millimeter
    public final static BigDecimal INCH_TO_MM = new BigDecimal("25.4");
    public final static BigDecimal MAX_PRINT_WIDTH = new BigDecimal(832);
    public final static BigDecimal ERROR_RANGE = new BigDecimal("1.12");

    //ASCII
    public final static String ESC = "\u001B";
    public final static String STX = "\u0002";
    public final static String ETX = "\u0003";
    public final static String ENQ = "\u0005";
    public final static String CAN = "\u0018";

    //ESC @
    public final static String OFFLINE = "@";

    public final static String BARTYPE_CODABAR = "0"; // codabar
    public final static String BARTYPE_CODA39 = "1"; // code 39
    public final static String BARTYPE_INT25 = "2"; // interleaved 2 of 5
    public final static String BARTYPE_EAN13 = "3"; // UPC-A/EAN-13
    public final static String BARTYPE_EAN8 = "4"; // EAN-8
    public final static String BARTYPE_IND25 = "5"; // industrial 2 of 5
    public final static String BARTYPE_MAX25 = "6"; // matrix 2 of 5
    public final static String BARTYPE_RES1 = "7"; // reserved
    public final static String BARTYPE_RES2 = "8"; // reserved
    public final static String BARTYPE_RES3 = "9"; // reserved
    public final static String BARTYPE_MSI = "A"; // MSI
    public final static String BARTYPE_RES4 = "B"; // reserved
    public final static String BARTYPE_CODE93 = "C"; // code 93
    public final static String BARTYPE_RES5 = "D"; // reserved
    public final static String BARTYPE_UPCE = "E"; // UPC-E
    public final static String BARTYPE_BOOKLAND = "F"; // Bookland : EAN
    public final static String BARTYPE_COD128 = "G"; // Code 128 A/B/C
    public final static String BARTYPE_UCC128 = "I"; // UCC 128

    public final static String[][][] BARCODE_TYPE = {{
        {BARTYPE_CODABAR, "Codabar", "4"}}, {{
        BARTYPE_CODA39, "Code 39", "9"}}, {{
        BARTYPE_INT25, "Interleaved 2 of 5 (I 2/5)", "13"}}, {{
        BARTYPE_EAN13, "UPC-A / EAN-13", "22/11"}}, {{
        BARTYPE_EAN8, "EAN-8", "10"}}, {{
        BARTYPE_IND25, "Industial 2 of 5", "-1"}}, {{
        BARTYPE_MAX25, "Matrix 2 of 5", "-1"}}, {{
        BARTYPE_RES1, "reserved", "-1"}}, {{
        BARTYPE_RES2, "reserved", "-1"}}, {{
        BARTYPE_RES3, "reserved", "-1"}}, {{
        BARTYPE_MSI, "MSI", "-1"}}, {{
        BARTYPE_RES4, "reserved", "-1"}}, {{
        BARTYPE_CODE93, "Code 93", "-1"}}, {{
        BARTYPE_RES5, "reserved", "-1"}}, {{
        BARTYPE_UPCE, "UPC-E", "-1"}}, {{
        BARTYPE_BOOKLAND, "Bookland", "3"}}, {{
        BARTYPE_COD128, "Code 128", "5"}}, {{
        BARTYPE_COD128, "Code 128A", "6"}}, {{
        BARTYPE_COD128, "Code 128B", "7"}}, {{
        BARTYPE_COD128, "Code 128C", "8"}}, {{
        BARTYPE_UCC128, "UCC 128", "21"}}};

    public static String getBarcodeType(String ref) {
        String retval = "-1";

        for (int i = 0; i < BARCODE_TYPE.length; i++) {
            for (int j = 0; j < BARCODE_TYPE[i].length; j++) {
                if (BARCODE_TYPE[i][j][2].equals(ref)) {
                    retval = BARCODE_TYPE[i][j][0];
                    j = BARCODE_TYPE[i].length;
                }
            }
        }
        return retval;
    }

    private HashMap<String, SatoFont> fontMap = new HashMap<String, SatoFont>();

    public CX400Constants() {
        initFontMap();
    }

    public static CX400Constants getInstance() {
        if (singleton == null) {
            singleton = new CX400Constants();
        }
        return singleton;
    }

    public SatoFont getCandidateFont(int textLength, int componentWidth, int componentHeight,
            int expand, int charPitch) {
        SatoFont retval = getInstance().getFontMap().get("U");
        if (textLength == 0) {
            return retval;
        }
        int pitchTotal = textLength * charPitch;
        int remainWidth = (componentWidth - pitchTotal - 4) / expand;
        int fontWidth = remainWidth / textLength; // sisa lebar per 1 karakter
        int remainHeight = (componentHeight - 2) / expand;
        Set fontName = fontMap.keySet();
        Iterator nameIterator = fontName.iterator();
        while (nameIterator.hasNext()) {
            SatoFont font = fontMap.get(nameIterator.next());
            if ((remainWidth / (font.getWidth() * textLength)) >= 1
                    && (remainHeight / font.getHeight() == 1)) {
                if (retval != null) {
                    if ((remainHeight % font.getHeight() > 0)) {
                        if (retval.getIndent() < font.getIndent()) {
                            retval = font;
                        }
                    }
                } else {
                    retval = font;
                }
            }
        }
        return retval;
    }

    private void initFontMap() {
        getFontMap().put("U", new SatoFont("U", 5, 9, 2));
        getFontMap().put("XU", new SatoFont("XU", 5, 9, 1));
        getFontMap().put("S", new SatoFont("S", 8, 15, 4));
        getFontMap().put("XS", new SatoFont("XS", 17, 17, 3));
        getFontMap().put("M", new SatoFont("M", 13, 20, 6));
        getFontMap().put("XM", new SatoFont("XM", 24, 24, 5));
        getFontMap().put("OA", new SatoFont("OA", 15, 22, 8));
        getFontMap().put("OB", new SatoFont("OB", 20, 24, 7));
    }

    public HashMap<String, SatoFont> getFontMap() {
        return fontMap;
    }

    public void setFontMap(HashMap<String, SatoFont> fontMap) {
        this.fontMap = fontMap;
    }

    public int getBarcodeImagePosition(int barcodeLength, int labelWidth) {
        int retval = 0;
        if (barcodeLength == 4) {
            retval = (labelWidth - 92) / 2;
        } else if (barcodeLength == 6) {
            retval = (labelWidth - 128) / 2;
        } else if (barcodeLength == 8) {
            retval = (labelWidth - 166) / 2;
        } else if (barcodeLength == 10) {
            retval = (labelWidth - 198) / 2;
        } else if (barcodeLength == 12) {
            retval = (labelWidth - 236) / 2;
        }
        retval = retval + 1;
        return retval;
    }
}
