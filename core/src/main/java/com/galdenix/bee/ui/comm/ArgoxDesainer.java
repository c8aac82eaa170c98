/*
 * Turns a barcode label layout and a list of item rows into a plain-text command script for an
 * Argox label printer, and sends it as raw bytes through Java print services. The constructor
 * reads page size, margins, pitches, fonts and barcode settings from the Barcode's data set once,
 * scaling lengths to printer dots. After setBarcodeItem supplies the items, prepareDesign walks
 * them and emits qty copies of each label across COL_MAX columns and down ROW_MAX rows, printing
 * and restarting the buffer when a page fills. testPreviewText shows the script on standard
 * output, and printBarcode selects a printer and submits it. The current row lives in a static
 * field shared by every instance.
 */
package com.galdenix.bee.ui.comm;

import com.galdenix.bee.bl.Barcode;
import com.galdenix.bee.bl.BarcodeItem;
import com.galdenix.bee.bl.CrcList;
import com.galdenix.bee.conf.ConfMgr;
import com.borland.dx.dataset.DataSet;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.standard.PrinterName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArgoxDesainer {

    private static Logger logger = LoggerFactory.getLogger(ArgoxDesainer.class);

    private int H_MARGIN = 10;
    private int H_BASE_REFERENCE_POINT;
    private int V_BASE_REFERENCE_POINT;
    private int START_COL;
    private int LABEL_COUNT;
    protected int REPORT_PAGE_WIDTH;
    protected int REPORT_PAGE_HEIGHT;
    protected int REPORT_LEFT_MARGIN;
    protected int REPORT_RIGHT_MARGIN;
    protected int REPORT_TOP_MARGIN;
    protected int REPORT_BOTTOM_MARGIN;
    protected int REPORT_HORIZONTAL_PITCH;
    protected int REPORT_VERTICAL_PITCH;
    protected int ROW_MAX;
    protected int COL_MAX;
    protected int FONT_SIZE;
    protected int FONT_DESC_SIZE;
    protected int FONT_BARCODE_SIZE;
    protected String BARCODE_TYPE;
    protected int LABEL_HEIGHT;
    protected int LABEL_WIDTH;
    protected int BARCODE_NARROW;
    protected int BARCODE_WIDTH;
    protected int BARCODE_HEIGHT;
    /**
     * These part sizes are filled by initComponentSize at the start of each prepareDesign call and
     * stay null until then.
     */
    protected ComponentSize barcodeSize;
    protected ComponentSize barcodeImageSize;
    protected ComponentSize itemdescSize;
    protected ComponentSize priceSize;
    private BarcodeItem barcodeItem;
    /**
     * Formats prices with digit grouping and at most four decimals, dropping trailing zeros, using
     * the default locale's symbols; in an English locale 12500.5 becomes 12,500.5.
     */
    NumberFormat formatter = new DecimalFormat("#,##0.####");

    public static int LIMIT_MINUS = 0;
    public static int CURRENT_COL = 0;
    /**
     * Static, so every instance shares it: it is the row on the current page where the next label
     * goes, and prepareDesign resets it to 0 before building.
     */
    public static int CURRENT_ROW = 0;
    Barcode barcode;
    protected StringBuffer rptDesign;

    /**
     * Layout values are read once here, so later changes to the Barcode's data set do not reach
     * this instance; only descsize is read again on each prepareDesign call.
     */
    public ArgoxDesainer(Barcode barcode) {
        this.barcode = barcode;
        initFieldSetting();
    }

    protected void initFieldSetting() {
        // One scale factor, the product of three ArgoxConstants factors, turns every length column
        // into printer dots; each scaled result is then truncated toward zero by setScale(0,
        // DOWN), so 37.8 dots becomes 37.
        BigDecimal CM_TO_DOT = ArgoxConstants.CM_TO_INCH
            .multiply(ArgoxConstants.INCH_TO_MM)
            .multiply(ArgoxConstants.DPMM);
        BigDecimal TWO = BigDecimal.ONE.add(BigDecimal.ONE);

        REPORT_PAGE_WIDTH = barcode.getDataSet()
            .getBigDecimal("pagewidth")
            .multiply(CM_TO_DOT).setScale(0, RoundingMode.DOWN).intValue();
        REPORT_PAGE_HEIGHT = barcode.getDataSet()
            .getBigDecimal("pageheight")
            .multiply(CM_TO_DOT).setScale(0, RoundingMode.DOWN).intValue();

        // margin atas itu bottom, margin kijo itu top
        REPORT_LEFT_MARGIN = barcode.getDataSet()
            .getBigDecimal("bottommargin")
            .multiply(CM_TO_DOT).subtract(ArgoxConstants.ERROR_RANGE)
            .setScale(0, RoundingMode.DOWN).intValue();
        REPORT_RIGHT_MARGIN = barcode.getDataSet()
            .getBigDecimal("topmargin")
            .multiply(CM_TO_DOT)
            .subtract(ArgoxConstants.ERROR_RANGE)
            .setScale(0, RoundingMode.DOWN).intValue();

        // The rotation continues here: the top and bottom margins come from the leftmargin and
        // rightmargin columns, and unlike the left and right margins they have no ERROR_RANGE
        // subtracted.
        REPORT_TOP_MARGIN = barcode.getDataSet()
            .getBigDecimal("leftmargin")
            .multiply(CM_TO_DOT).setScale(0, RoundingMode.DOWN).intValue();
        REPORT_BOTTOM_MARGIN = barcode.getDataSet()
            .getBigDecimal("rightmargin")
            .multiply(CM_TO_DOT).setScale(0, RoundingMode.DOWN).intValue();

        // Four dots are added after truncation, so a scaled pitch of 200.7 becomes 200 + 4 = 204
        // dots between column origins.
        REPORT_HORIZONTAL_PITCH = barcode.getDataSet()
            .getBigDecimal("horizontalpitch")
            .multiply(CM_TO_DOT).setScale(0, RoundingMode.DOWN).intValue() + 4;
        REPORT_VERTICAL_PITCH = barcode.getDataSet()
            .getBigDecimal("verticalpitch")
            .multiply(CM_TO_DOT).setScale(0, RoundingMode.DOWN).intValue();
        // Counts and sizes are read as shorts and are not scaled; a ROW_MAX of zero or less turns
        // off paging in prepareDesign.
        ROW_MAX = barcode.getDataSet().getShort("rowmax");
        COL_MAX = barcode.getDataSet().getShort("colmax");
        FONT_SIZE = barcode.getDataSet().getShort("fontsize");
        FONT_DESC_SIZE = barcode.getDataSet().getShort("fontdescsize");
        FONT_BARCODE_SIZE = barcode.getDataSet().getShort("fontbarcodesize");
        BARCODE_NARROW = barcode.getDataSet().getShort("barcodenarrow");
        BARCODE_WIDTH = barcode.getDataSet().getShort("barcodewidth");
        BARCODE_HEIGHT = barcode.getDataSet().getShort("barcodeheight");
        // The stored barcode type is mapped through ArgoxConstants.getBarcodeType to the value
        // that is written into each barcode command.
        BARCODE_TYPE = ArgoxConstants.getBarcodeType(barcode.getDataSet()
            .getString("barcodetype"));

        // The label size is taken from the Barcode itself rather than from its data set, and is
        // scaled and truncated the same way.
        LABEL_WIDTH = barcode.getBigDecimal("width")
            .multiply(CM_TO_DOT).setScale(0, RoundingMode.DOWN).intValue();
        LABEL_HEIGHT = barcode.getBigDecimal("height")
            .multiply(CM_TO_DOT).setScale(0, RoundingMode.DOWN).intValue();

        BigDecimal PAGE_WIDTH = barcode.getDataSet()
            .getBigDecimal("pagewidth")
            .multiply(CM_TO_DOT).setScale(0, RoundingMode.DOWN);

        // Unlike REPORT_RIGHT_MARGIN, this value uses the rightmargin column, and it already has
        // ERROR_RANGE subtracted before the formula below subtracts it again.
        BigDecimal RIGHT_MARGIN = barcode.getDataSet()
            .getBigDecimal("rightmargin")
            .multiply(CM_TO_DOT).subtract(ArgoxConstants.ERROR_RANGE)
            .setScale(0, RoundingMode.DOWN);

        // Centres the page within the maximum print width and then shifts by the margin: half the
        // spare width, truncated, plus RIGHT_MARGIN, minus ERROR_RANGE, plus 2, plus 4. With a
        // spare width of 101 dots, RIGHT_MARGIN 30 and ERROR_RANGE 3, that gives 50 + 30 - 3 + 2 +
        // 4 = 83.
        H_BASE_REFERENCE_POINT = ((ArgoxConstants.MAX_PRINT_WIDTH
            .subtract(PAGE_WIDTH)).divide(TWO, 0, RoundingMode.DOWN)
            .add(RIGHT_MARGIN).subtract(ArgoxConstants.ERROR_RANGE).add(TWO))
            .intValue() + 4;
    }

    /**
     * Splits the label height, less 10 dots, into 40% for the barcode image and 20% each for the
     * barcode text, the description and the price, using integer division; a label 110 dots high
     * gives 40, 20, 20 and 20. Every part takes the full label width.
     */
    private void initComponentSize() {
        barcodeImageSize = new ComponentSize(LABEL_WIDTH,
            ((LABEL_HEIGHT - 10) * 4) / 10);
        barcodeSize = new ComponentSize(LABEL_WIDTH,
            ((LABEL_HEIGHT - 10) * 2) / 10);
        itemdescSize = new ComponentSize(LABEL_WIDTH,
            ((LABEL_HEIGHT - 10) * 2) / 10);
        priceSize = new ComponentSize(LABEL_WIDTH,
            ((LABEL_HEIGHT - 10) * 2) / 10);
    }

    /**
     * Rebuilds rptDesign from scratch on each call. setBarcodeItem must have been called first,
     * because the item rows come from its data set, and START_COL should be set when labels are
     * not meant to begin in the first column.
     */
    public void prepareDesign() {
        initComponentSize();
        int columnCounter = START_COL;
        // Columns count from 1: COL_COUNTER starts one before START_COL, so the first label
        // lands in column START_COL.
        int COL_COUNTER = START_COL - 1;
        String itemdesc, itemid, listprice, crcsymbol, barcode;
        String ESC = "\u001B";
        boolean showPrice;
        rptDesign = new StringBuffer();
        CrcList crcList = CrcList.getInstance();
        int maxDesc;
        maxDesc = this.barcode.getShort("descsize");
        boolean begin = true;
        DataSet ds = barcodeItem.getDataSet();
        int COUNT;
        // The cursor is saved so that the finally block can restore the caller's current row, even
        // when building fails.
        int bookmark = ds.getRow();
        // "N" opens the script by clearing the image buffer, and the closing "P1" prints it once
        // (a full page of ROW_MAX rows is printed and cleared on the way).
        rptDesign.append(String.format("N\n"));
        CURRENT_ROW = 0;
        try {
            for (int i = 0; i < ds.getRowCount(); i++) {
                ds.goToRow(i);
                // The row's qty, truncated to an int, sets how many identical labels the row
                // prints; a zero or negative qty prints none.
                LABEL_COUNT = ds.getBigDecimal("qty").intValue();
                COUNT = LABEL_COUNT;
                showPrice = ds.getBoolean("showprice");
                barcode = ds.getString("barcode");
                itemdesc = ds.getString("itemdesc");
                itemid = ds.getString("itemid");
                crcsymbol = crcList.getCrcSymbol(ds.getString("crcid"));
                // A descsize of zero or less leaves descriptions untruncated; truncation happens
                // before escaping, so added escape characters can make the quoted text longer than
                // descsize.
                if (maxDesc > 0) {
                    if (itemdesc.length() > maxDesc) {
                        itemdesc = itemdesc.substring(0, maxDesc);
                    }
                }
                // Backslashes must be doubled before quotes are escaped, or the backslash added in
                // front of each quote would itself be doubled; the text a"b becomes a\"b inside
                // the command's double quotes.
                itemdesc = itemdesc.replace("\\", "\\\\").replace("\"", "\\\"");
                barcode = barcode.replace("\\", "\\\\").replace("\"", "\\\"");
                listprice = formatter.format(ds
                    .getBigDecimal("listprice").doubleValue());
                // loop to print label based by item quantity
                for (int j = 0; j < COUNT; j++) {
                    // print the filled page and start a new one once all rows are used
                    if (ROW_MAX > 0 && CURRENT_ROW >= ROW_MAX) {
                        // With ROW_MAX 2 and COL_MAX 3, the seventh label finds CURRENT_ROW at 2,
                        // so the six labels already built are printed and a fresh buffer is begun.
                        rptDesign.append("P1\nN\n");
                        CURRENT_ROW = 0;
                    }
                    // The counter advances before drawing, so it holds the 1-based column of the
                    // label being drawn. x is REPORT_LEFT_MARGIN plus (column - 1) horizontal
                    // pitches, and y is REPORT_TOP_MARGIN plus CURRENT_ROW vertical pitches; with
                    // a margin of 20 and a pitch of 204, column 2 starts at x = 224.
                    COL_COUNTER++;
                    rptDesign.append(String.format(
                        "A%s,%s,0,%d,1,1,N,\"%s\"\n",
                        (REPORT_LEFT_MARGIN + ((COL_COUNTER - 1) * REPORT_HORIZONTAL_PITCH)),
                        (REPORT_TOP_MARGIN + (CURRENT_ROW * REPORT_VERTICAL_PITCH)),
                        FONT_DESC_SIZE,
                        itemdesc)); // Item Description
                    // The barcode is drawn at the same x as the description and 25 dots lower,
                    // using the escaped barcode text and the BARCODE_NARROW, BARCODE_WIDTH and
                    // BARCODE_HEIGHT values read from the layout.
                    rptDesign.append(String.format(
                        "B%s,%s,0,%s,%d,%d,%d,B,\"%s\"\n",
                        (REPORT_LEFT_MARGIN + ((COL_COUNTER - 1) * REPORT_HORIZONTAL_PITCH) + 0),
                        (25 + REPORT_TOP_MARGIN + (CURRENT_ROW * REPORT_VERTICAL_PITCH)),
                        BARCODE_TYPE,
                        BARCODE_NARROW,
                        BARCODE_WIDTH,
                        BARCODE_HEIGHT,
                        barcode));
                    // The price line sits 100 dots below the label's top, joins the currency
                    // symbol and the formatted list price, and is written only for rows whose
                    // showprice flag is set.
                    if (showPrice) { // harga meneh
                        rptDesign.append(String.format(
                            "A%s,%s,0,%d,1,1,N,\"%s. %s\"\n",
                            (REPORT_LEFT_MARGIN + ((COL_COUNTER - 1) * REPORT_HORIZONTAL_PITCH) + 0),
                            (100 + REPORT_TOP_MARGIN + (CURRENT_ROW * REPORT_VERTICAL_PITCH)),
                            FONT_SIZE,
                            crcsymbol,
                            listprice
                        ));
                    }

                    // move to the next row once the last column is filled
                    if (COL_COUNTER == COL_MAX) {
                        // Wrapping happens after the label is drawn, and the counter is reset to 0
                        // so the next increment gives column 1 on the new row; only the first
                        // label of the whole run honours START_COL.
                        CURRENT_ROW++;
                        COL_COUNTER = 0;
                    }
                }
            }
        } finally {
            ds.goToRow(bookmark);
        }
        // The closing P1 prints whatever remains in the buffer, including a page that is only
        // partly filled.
        rptDesign.append(String.format("P1\n"));
    }

    /**
     * Builds the script and writes it to standard output without contacting any printer.
     */
    public void testPreviewText() {
        prepareDesign();
        System.out.println(rptDesign.toString());
    }

    /**
     * Builds the script, then sends it to the first print service whose name matches the selection
     * rule; if none matches, it reports this on standard output and returns without printing.
     */
    public void printBarcode() {
        prepareDesign();

        try {
            PrintService psArgox = null;
            String sPrinterName = null;
            PrintService[] services = PrintServiceLookup.lookupPrintServices(
                null, null);

            for (int i = 0; i < services.length; i++) {
                PrintServiceAttribute attr = services[i]
                    .getAttribute(PrinterName.class);

                sPrinterName = ((PrinterName) attr).getValue();

                // With no text2 setting, a printer matches when its name equals the
                // barcode.printer system property, ignoring case, or contains argox in any case;
                // with text2 set, only a case-insensitive match of that exact name counts.
                if (ConfMgr.getInstance().getValByTag("text2") == null
                    || ConfMgr.getInstance().getValByTag("text2").length() <= 0) {
                    if (sPrinterName.equalsIgnoreCase(System
                        .getProperty("barcode.printer"))
                        || sPrinterName.toLowerCase().indexOf("argox") >= 0) {
                        psArgox = services[i];
                        break;
                    }
                } else {
                    if (sPrinterName.equalsIgnoreCase(ConfMgr.getInstance()
                        .getValByTag("text2"))) {
                        psArgox = services[i];
                        break;
                    }
                }
            }

            if (psArgox == null) {
                System.out.println("Printer Argox tidak ditemukan");
                return;
            }

            DocPrintJob job = psArgox.createPrintJob();

            // The script is turned into bytes in the platform default charset and sent with an
            // autosensing byte flavour, which leaves the printer to interpret the commands.
            byte[] by = rptDesign.toString().getBytes();
            DocFlavor flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
            Doc doc = new SimpleDoc(by, flavor, null);
            job.print(doc, null);

        } catch (PrintException e) {
            // Print failures are logged and then rethrown unchecked, so callers receive them as a
            // RuntimeException.
            logger.error("Print job failed", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Sums a column over every row, truncating each row's value to an int first, so 1.7 and 2.6
     * give 3; afterwards the cursor is restored, as in prepareDesign.
     */
    private int sumColumnValue(DataSet ds, String columnName) {
        int retval = 0;
        int bookmark = ds.getRow();
        try {
            for (int i = 0; i < ds.getRowCount(); i++) {
                ds.goToRow(i);
                retval += ds.getBigDecimal(columnName).intValue();
            }
        } finally {
            ds.goToRow(bookmark);
        }
        return retval;
    }

    public void setH_BASE_REFERENCE_POINT(int H_BASE_REFERENCE_POINT) {
        this.H_BASE_REFERENCE_POINT = H_BASE_REFERENCE_POINT;
    }

    public void setV_BASE_REFERENCE_POINT(int V_BASE_REFERENCE_POINT) {
        this.V_BASE_REFERENCE_POINT = V_BASE_REFERENCE_POINT;
    }

    public void setSTART_COL(int START_COL) {
        this.START_COL = START_COL;
    }

    /**
     * prepareDesign overwrites this value with each row's qty, so a value set here does not
     * survive the next build.
     */
    public void setLABEL_COUNT(int LABEL_COUNT) {
        this.LABEL_COUNT = LABEL_COUNT;
    }

    /**
     * Left-pads the decimal form with zeros to four characters: 7 gives 0007, while 12345 is
     * returned unchanged.
     */
    public String getFourDigitCode(int value) {
        String valueString = "" + value;
        int valueLength = valueString.length();
        for (; valueLength < 4; valueLength++) {
            valueString = "0" + valueString;
        }
        return valueString;
    }

    /**
     * Same padding to three characters, so 7 gives 007.
     */
    public String getThreeDigitCode(int value) {
        String valueString = "" + value;
        int valueLength = valueString.length();
        for (; valueLength < 3; valueLength++) {
            valueString = "0" + valueString;
        }
        return valueString;
    }

    /**
     * Same padding to two characters, so 7 gives 07.
     */
    public String getTwoDigitCode(int value) {
        String valueString = "" + value;
        int valueLength = valueString.length();
        for (; valueLength < 2; valueLength++) {
            valueString = "0" + valueString;
        }
        return valueString;
    }

    public void setBarcodeItem(BarcodeItem barcodeItem) {
        this.barcodeItem = barcodeItem;
    }

    /**
     * Holds the width and height of one label part; the constructor also writes both values to
     * standard output.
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

    /**
     * Returns 2 only for barcode type 0, and an empty string for every other type.
     */
    private String getUCC128Code(String BARCODE_TYPE) {
        String retval = "";
        if (BARCODE_TYPE.equals("0")) {
            retval = "2";
        }
        return retval;
    }

    /**
     * Returns font code 202 for sizes below 4 and 304 for size 4; for larger sizes it repeats the
     * size as hundreds plus units, so size 5 gives 505.
     */
    private int getFontSizeCode() {
        int retval = 202;
        if (FONT_SIZE >= 4) {
            if (FONT_SIZE == 4) {
                retval = ((FONT_SIZE - 1) * 100) + FONT_SIZE;
            } else {
                retval = (FONT_SIZE * 100) + FONT_SIZE;
            }
        }
        return retval;
    }
}
