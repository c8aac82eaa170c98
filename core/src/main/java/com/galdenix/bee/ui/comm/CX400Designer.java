/*
 * Builds the ESC-prefixed command text for a SATO CX400 label printer from a barcode layout and a
 * dataset of items. The superclass constructor calls initFieldSetting, which converts the layout's
 * centimetre sizes into printer dots. setBarcodeItem must then supply the items before
 * prepareDesign is called. prepareDesign sizes the four label parts and walks the item rows,
 * laying labels across COL_MAX columns. It appends each finished page to rptDesign, which the
 * printer reads through getRptDesign. When one item fills several whole pages, it sends one page
 * with a repeat count instead of repeating the commands.
 */
package com.galdenix.bee.ui.comm;

import com.galdenix.bee.bl.Barcode;
import com.galdenix.bee.bl.BarcodeItem;
import com.galdenix.bee.bl.CrcList;
import com.borland.dx.dataset.DataSet;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Kelas ini digunakan untuk mendesain laporan barcode untuk printer SATO CX400.
 */
public class CX400Designer extends CommPortDesigner {

    /**
     * Vertical space reserved on each label; initComponentSize subtracts it from LABEL_HEIGHT
     * before splitting the rest among the label parts.
     */
    private static Logger logger = LoggerFactory.getLogger(CX400Designer.class);
    private int H_MARGIN = 10;
    private int H_BASE_REFERENCE_POINT;
    private int V_BASE_REFERENCE_POINT;
    private int START_COL;
    /**
     * Labels still to place for the current row; prepareDesign overwrites it with each row's qty
     * and counts it down as labels are placed.
     */
    private int LABEL_COUNT;

    protected com.galdenix.bee.ui.comm.CX400Designer.ComponentSize barcodeSize;
    protected com.galdenix.bee.ui.comm.CX400Designer.ComponentSize barcodeImageSize;
    protected com.galdenix.bee.ui.comm.CX400Designer.ComponentSize itemdescSize;
    protected com.galdenix.bee.ui.comm.CX400Designer.ComponentSize priceSize;
    private BarcodeItem barcodeItem;

    /**
     * Formats list prices with grouping and up to four decimals in the default locale's symbols,
     * e.g. 12500.5 becomes 12,500.5.
     */
    NumberFormat formatter = new DecimalFormat("#,##0.####");

    /**
     * Static, so shared by every designer; raising it moves the barcode, barcode text and price
     * lines up by that many dots.
     */
    public static int LIMIT_MINUS = 0;

    public CX400Designer(Barcode barcode) {
        super(barcode);
    }

    /**
     * Runs from the superclass constructor, before this class's field initializers, so it must not
     * read H_MARGIN or formatter. No field it sets may get an initializer, or that initializer
     * would overwrite the value. Every length is converted from centimetres to dots and truncated.
     * Note the mapping: the dataset's bottom margin feeds REPORT_LEFT_MARGIN, top feeds right,
     * left feeds top and right feeds bottom.
     */
    @Override
    protected void initFieldSetting() {
        BigDecimal CM_TO_DOT = CX400Constants.CM_TO_INCH.multiply(CX400Constants.INCH_TO_MM).
                multiply(CX400Constants.DPMM);
        BigDecimal TWO = BigDecimal.ONE.add(BigDecimal.ONE);

        REPORT_PAGE_WIDTH = barcode.getDataSet().getBigDecimal(
                "pagewidth").multiply(CM_TO_DOT).
                setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_PAGE_HEIGHT = barcode.getDataSet().getBigDecimal(
                "pageheight").multiply(CM_TO_DOT).
                setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_LEFT_MARGIN = barcode.getDataSet().getBigDecimal(
                "bottommargin").multiply(CM_TO_DOT).subtract(CX400Constants.
                ERROR_RANGE).
                setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_RIGHT_MARGIN = barcode.getDataSet().getBigDecimal(
                "topmargin").multiply(CM_TO_DOT).subtract(CX400Constants.
                ERROR_RANGE).
                setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_TOP_MARGIN = barcode.getDataSet().getBigDecimal(
                "leftmargin").multiply(CM_TO_DOT).
                setScale(0, BigDecimal.ROUND_DOWN).intValue();

        REPORT_BOTTOM_MARGIN = barcode.getDataSet().getBigDecimal(
                "rightmargin").multiply(CM_TO_DOT).
                setScale(0, BigDecimal.ROUND_DOWN).intValue();

        // Four dots are added to the converted pitch, so each column starts four dots further
        // right than the raw pitch gives.
        REPORT_HORIZONTAL_PITCH = barcode.getDataSet().getBigDecimal(
                "horizontalpitch").multiply(CM_TO_DOT).
                setScale(0, BigDecimal.ROUND_DOWN).intValue() + 4;
        REPORT_VERTICAL_PITCH = barcode.getDataSet().getBigDecimal(
                "verticalpitch").multiply(CM_TO_DOT).
                setScale(0, BigDecimal.ROUND_DOWN).intValue();

        ROW_MAX = barcode.getDataSet().getShort("rowmax");
        COL_MAX = barcode.getDataSet().getShort("colmax");
        FONT_SIZE = barcode.getDataSet().getShort("fontsize");
        BARCODE_TYPE = CX400Constants.getBarcodeType(barcode.getDataSet().
                getString("barcodetype"));

        LABEL_WIDTH = barcode.getBigDecimal("width").multiply(CM_TO_DOT).
                setScale(0, BigDecimal.ROUND_DOWN).intValue();
        LABEL_HEIGHT = barcode.getBigDecimal("height").multiply(CM_TO_DOT).
                setScale(0, BigDecimal.ROUND_DOWN).intValue();

        BigDecimal PAGE_WIDTH = barcode.getDataSet().getBigDecimal(
                "pagewidth").multiply(CM_TO_DOT).
                setScale(0, BigDecimal.ROUND_DOWN);

        BigDecimal RIGHT_MARGIN = barcode.getDataSet().getBigDecimal(
                "rightmargin").multiply(CM_TO_DOT).subtract(CX400Constants.
                ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN);

        // Centres the page within MAX_PRINT_WIDTH: (MAX_PRINT_WIDTH - PAGE_WIDTH) / 2, rounded
        // down. It then adds RIGHT_MARGIN, which already has ERROR_RANGE subtracted, subtracts
        // ERROR_RANGE again, and adds 2 and then 4. prepareDesign sends the result as the
        // horizontal base reference of every page.
        H_BASE_REFERENCE_POINT = CX400Constants.MAX_PRINT_WIDTH.subtract(
                PAGE_WIDTH).divide(TWO, 0, BigDecimal.ROUND_DOWN).add(
                RIGHT_MARGIN).
                subtract(CX400Constants.ERROR_RANGE).add(TWO).intValue() + 4;

    }

    /**
     * Splits LABEL_HEIGHT - H_MARGIN into 40% for the barcode image and 20% each for the
     * description, barcode text and price, using integer division. For example, a height of 210
     * dots leaves 200, giving 80, 40, 40 and 40.
     */
    private void initComponentSize() {
        barcodeImageSize = new ComponentSize(LABEL_WIDTH,
                ((LABEL_HEIGHT - H_MARGIN) * 4) / 10);
        barcodeSize = new ComponentSize(LABEL_WIDTH,
                ((LABEL_HEIGHT - H_MARGIN) * 2) / 10);
        itemdescSize = new ComponentSize(LABEL_WIDTH,
                ((LABEL_HEIGHT - H_MARGIN) * 2) / 10);
        priceSize = new ComponentSize(LABEL_WIDTH,
                ((LABEL_HEIGHT - H_MARGIN) * 2) / 10);
    }

    /**
     * Requires setBarcodeItem first. Each dataset row prints qty labels. Each label stacks
     * description, barcode, barcode text and optional price at x = 1 + (column - 1) * pitch, so
     * columns are numbered from 1 starting at START_COL. A page is closed with ESC Q1 ESC Z once
     * the column passes COL_MAX. Pages of one row and of later rows continue in the same column
     * sequence.
     */
    @Override
    /**
     * UNTUK HALAMAN CODE CX400, fontsize harus di konversi
     */
    public void prepareDesign() {
        initComponentSize();
        int columnCounter = START_COL;
        String ESC = Character.toString((char) 0x1B);
        rptDesign = new StringBuffer();
        CrcList crcList = CrcList.getInstance();
        // A descsize of zero or less leaves descriptions untruncated.
        int maxDesc = barcode.getShort("descsize");

        // True when no page is open; the next label must first emit ESC A and the base reference
        // command.
        boolean begin = true;

        //cetak file sing barcode e ketangkep
        DataSet ds = barcodeItem.getDataSet();
        // The row cursor is moved to walk every row and is restored in the finally block, so
        // callers keep their current row.
        int bookmark = ds.getRow();
        try {
            for (int i = 0; i < ds.getRowCount(); i++) {
                ds.goToRow(i);
                LABEL_COUNT = ds.getBigDecimal("qty").intValue();
                int COUNT = LABEL_COUNT;
                boolean showPrice = ds.getBoolean("showprice");
                String localBarcode = ds.getString("barcode");
                String itemdesc = ds.getString("itemdesc");
                String crcsymbol = crcList.getCrcSymbol(ds.getString("crcid"));

                if (maxDesc > 0) {
                    if (itemdesc.length() > maxDesc) {
                        itemdesc = itemdesc.substring(0, maxDesc);
                    }
                }

                // The price is formatted once per row and reused for every copy of that row's
                // label.
                String listprice = formatter.format(ds.getBigDecimal("listprice").
                        doubleValue());

                for (int j = 0; j < COUNT; j++) {
                    if (begin) {
                        rptDesign.append(String.format("%sA\n", ESC));
                        rptDesign.append(String.format("%sA3H%sV0004\n", ESC,
                                getFourDigitCode(H_BASE_REFERENCE_POINT)));
                        begin = false;
                    }

                    rptDesign.append(String.format(
                            "%sH%s%sV%s%sL%s%sXU%s\n", ESC,
                            getFourDigitCode(1 + (columnCounter - 1) *
                                             REPORT_HORIZONTAL_PITCH),
                            ESC, getFourDigitCode(1), ESC,
                            getFourDigitCode(201), ESC, itemdesc));

                    // The barcode starts two dots below the description height. Its symbol height
                    // is the image height minus 10, padded to three digits, and a "2" is inserted
                    // before the data only for type I.
                    rptDesign.append(String.format(
                            "%sH%s%sV%s%sB%s%s%s%s%s\n", ESC,
                            getFourDigitCode(1 + (columnCounter - 1) *
                                             REPORT_HORIZONTAL_PITCH),
                            ESC, getFourDigitCode(itemdescSize.getHeight() -
                                                  LIMIT_MINUS + 2), ESC,
                            BARCODE_TYPE, getTwoDigitCode(2),
                            getThreeDigitCode(barcodeImageSize.getHeight() -
                                              10), getUCC128Code(BARCODE_TYPE),
                            localBarcode));

                    rptDesign.append(String.format(
                            "%sH%s%sV%s%sL%s%sXU%s\n", ESC,
                            getFourDigitCode(1 + (columnCounter - 1) *
                                             REPORT_HORIZONTAL_PITCH),
                            ESC, getFourDigitCode(itemdescSize.getHeight() +
                                                  barcodeImageSize.getHeight() -
                                                  (LIMIT_MINUS + 3)), ESC,
                            getFourDigitCode(102), ESC, localBarcode));

                    if (showPrice) {
                        rptDesign.append(String.format(
                                "%sH%s%sV%s%sL%s%sXU%s.%s\n", ESC,
                                getFourDigitCode(1 + (columnCounter - 1) *
                                                 REPORT_HORIZONTAL_PITCH),
                                ESC, getFourDigitCode(itemdescSize.getHeight() +
                                barcodeImageSize.getHeight() +
                                barcodeSize.getHeight() -
                                (LIMIT_MINUS + 3)), ESC,
                                getFourDigitCode(getFontSizeCode()), ESC,
                                crcsymbol, listprice));
                    }
                    columnCounter++;
                    LABEL_COUNT--;
                    // The page is full. It is closed with a print count of 1, and the next label
                    // starts a new page at column 1.
                    if (columnCounter > COL_MAX) {

                        rptDesign.append(String.format("%sQ1\n", ESC));
                        rptDesign.append(String.format("%sZ\n", ESC));
                        begin = true;
                        columnCounter = 1;

                        // Example with qty 10, COL_MAX 3 and START_COL 1: the page closes at j = 2
                        // with LABEL_COUNT 7, giving (7 - 2) / 3 = 1 bulk page. LABEL_COUNT then
                        // becomes 4, and j is set to 5 so the loop resumes at j = 6 for the last 4
                        // labels. Zero or a negative result means no bulk page.
                        int printQty = (LABEL_COUNT - j) / COL_MAX;

                        if (printQty > 0) {
                            LABEL_COUNT = LABEL_COUNT - (printQty * COL_MAX);

                            // begin was just set to true above, so this always opens the bulk
                            // page.
                            if (begin) {
                                rptDesign.append(String.format("%sA\n", ESC));
                                rptDesign.append(String.format("%sA3H%sV0004\n",
                                        ESC,
                                        getFourDigitCode(
                                        H_BASE_REFERENCE_POINT)));

                            }

                            // The bulk page is filled from column 1 across all COL_MAX columns
                            // with identical labels. The printer repeats it through the Q count
                            // below, rather than the commands being sent again.
                            for (int k = 0; k < COL_MAX; k++) {
                                rptDesign.append(String.format(
                                        "%sH%s%sV%s%sL%s%sXU%s\n", ESC,
                                        getFourDigitCode(1 + (k) *
                                                         REPORT_HORIZONTAL_PITCH),
                                        ESC, getFourDigitCode(1), ESC,
                                        getFourDigitCode(201), ESC, itemdesc));

                                rptDesign.append(String.format(
                                        "%sH%s%sV%s%sB%s%s%s%s%s\n", ESC,
                                        getFourDigitCode(1 + (k) *
                                                         REPORT_HORIZONTAL_PITCH),
                                        ESC,
                                        getFourDigitCode(itemdescSize.
                                        getHeight() - LIMIT_MINUS + 2),
                                        ESC,
                                        BARCODE_TYPE, getTwoDigitCode(2),
                                        getThreeDigitCode(barcodeImageSize.
                                        getHeight() - 10),
                                        getUCC128Code(BARCODE_TYPE),
                                        localBarcode));

                                rptDesign.append(String.format(
                                        "%sH%s%sV%s%sL%s%sXU%s\n", ESC,
                                        getFourDigitCode(1 + (k) *
                                                         REPORT_HORIZONTAL_PITCH),
                                        ESC,
                                        getFourDigitCode(itemdescSize.
                                        getHeight() +
                                        barcodeImageSize.getHeight() -
                                        (LIMIT_MINUS + 3)), ESC,
                                        getFourDigitCode(102), ESC,
                                        localBarcode));

                                if (showPrice) {
                                    rptDesign.append(String.format(
                                            "%sH%s%sV%s%sL%s%sXU%s.%s\n", ESC,
                                            getFourDigitCode(1 + (k) *
                                                             REPORT_HORIZONTAL_PITCH),
                                            ESC, getFourDigitCode(itemdescSize.
                                            getHeight() +
                                            barcodeImageSize.getHeight() +
                                            barcodeSize.getHeight() -
                                            (LIMIT_MINUS + 3)), ESC,
                                            getFourDigitCode(getFontSizeCode()),
                                            ESC,
                                            crcsymbol, listprice));
                                }
                            }

                            rptDesign.append(String.format("%sQ%d\n", ESC,
                                    printQty));
                            rptDesign.append(String.format("%sZ\n", ESC));
                            // skip the labels already printed in bulk
                            j = COUNT - (LABEL_COUNT + 1);
                            begin = true;
                        }
                    }
                }
            }
        } finally {
            ds.goToRow(bookmark);
        }

        // Closes a last page that has fewer than COL_MAX labels; without this, those labels would
        // never be printed.
        if (!begin) {
            rptDesign.append(String.format("%sQ1\n", ESC));
            rptDesign.append(String.format("%sZ\n", ESC));
        }

        // Final command sequence appended after all pages.
        rptDesign.append(String.format("%sA%s*%sZ\n", ESC, ESC, ESC));

    }

    /**
     * Adds up the integer part of the named column over all rows and restores the row cursor.
     * Fractions are dropped per row, so 1.5 and 1.5 sum to 2.
     */
    private int sumColumnValue(DataSet ds, String columnName) {

        int retval = 0;
        int bookmark = ds.getRow();
        try {
            for (int i = 0; i < ds.getRowCount(); i++) {
                ds.goToRow(i);

                retval = retval + ds.getBigDecimal(columnName).intValue();
            }
        } finally {
            ds.goToRow(bookmark);
        }

        return retval;
    }

    /**
     * Replaces the value computed in initFieldSetting; since that runs during construction, a call
     * here always takes effect.
     */
    public void setH_BASE_REFERENCE_POINT(int H_BASE_REFERENCE_POINT) {
        this.H_BASE_REFERENCE_POINT = H_BASE_REFERENCE_POINT;
    }

    public void setV_BASE_REFERENCE_POINT(int V_BASE_REFERENCE_POINT) {
        this.V_BASE_REFERENCE_POINT = V_BASE_REFERENCE_POINT;
    }

    /**
     * Column the first label is placed in; positions assume a 1-based column.
     */
    public void setSTART_COL(int START_COL) {
        this.START_COL = START_COL;
    }

    public void setLABEL_COUNT(int LABEL_COUNT) {
        this.LABEL_COUNT = LABEL_COUNT;
    }

    /**
     * Left-pads with zeros to four characters: 12 becomes 0012, while 12345 passes through
     * unchanged. A negative such as -5 becomes 00-5.
     */
    public String getFourDigitCode(int value) {
        String valueString = "" + value;

        for (int valueLength = valueString.length(); valueLength < 4; valueLength++) {
            valueString = "0" + valueString;
        }

        return valueString;
    }

    public String getThreeDigitCode(int value) {
        String valueString = "" + value;

        for (int valueLength = valueString.length(); valueLength < 3; valueLength++) {
            valueString = "0" + valueString;
        }

        return valueString;
    }

    public String getTwoDigitCode(int value) {
        String valueString = "" + value;

        for (int valueLength = valueString.length(); valueLength < 2; valueLength++) {
            valueString = "0" + valueString;
        }

        return valueString;
    }

    /**
     * Holds a label part's size in dots; the constructor also prints the size to standard output.
     */
    protected class ComponentSize {

        private int width;
        private int height;

        public ComponentSize(int width, int height) {
            this.width = width;
            this.height = height;
            System.out.println("H : " + height + " -> W : " + width);
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public void setBarcodeItem(BarcodeItem barcodeItem) {
        this.barcodeItem = barcodeItem;
    }

    private String getUCC128Code(String BARCODE_TYPE) {
        String retval = "";
        if (BARCODE_TYPE.equals("I")) {
            retval = "2";
        }
        return retval;
    }

    /**
     * Size code for the price line: FONT_SIZE 4 gives 304, 5 gives 505, 6 gives 606, and anything
     * below 4 gives 202.
     */
    private int getFontSizeCode() {
        if (FONT_SIZE >= 4) {
            if (FONT_SIZE == 4) {
                return ((FONT_SIZE - 1) * 100) + FONT_SIZE;
            } else {
                return (FONT_SIZE * 100) + FONT_SIZE;
            }
        } else {
            return 202;
        }
    }
}
