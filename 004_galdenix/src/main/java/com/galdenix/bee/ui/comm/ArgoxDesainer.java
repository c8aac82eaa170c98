/*
 * Builds a text command stream for a label printer from a barcode layout and a list of items, then
 * either writes it to standard output or sends it as raw bytes to a matching print service. The
 * constructor reads page, margin, pitch, font and barcode settings from the layout's data set and
 * converts centimetre values to printer dots. setBarcodeItem, and usually setSTART_COL, must be
 * called before prepareDesign. prepareDesign walks every item row and emits one block per label
 * copy, filling columns left to right and then moving down a row. The design is rebuilt into
 * rptDesign on each preview or print call, and the row position lives in the static CURRENT_ROW,
 * which all instances share.
 */
package com.galdenix.bee.ui.comm;

import com.galdenix.bee.bl.Barcode;
import com.galdenix.bee.bl.BarcodeItem;
import com.galdenix.bee.bl.CrcList;
import com.galdenix.bee.conf.ConfMgr;
import com.borland.dx.dataset.DataSet;

import java.math.BigDecimal;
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
    /**
     * START_COL is the column, counted from 1, that receives the first label; LABEL_COUNT is
     * overwritten with each row's qty during prepareDesign.
     */
    private int START_COL, LABEL_COUNT;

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
     * These four sizes are recreated by initComponentSize at the start of every prepareDesign run.
     */
    protected ComponentSize barcodeSize;
    protected ComponentSize barcodeImageSize;
    protected ComponentSize itemdescSize;
    protected ComponentSize priceSize;
    private BarcodeItem barcodeItem;
    /**
     * Groups thousands and keeps up to four decimals without trailing zeros, so 12500.5 becomes
     * "12,500.5" and 3 becomes "3".
     */
    NumberFormat formatter = new DecimalFormat("#,##0.####");
    /**
     * Static, so every instance reads and writes the same values; prepareDesign sets CURRENT_ROW
     * back to 0 before it places any label.
     */
    public static int LIMIT_MINUS, CURRENT_COL, CURRENT_ROW;
    Barcode barcode;
    /**
     * Holds the command text built by the latest prepareDesign call; printing and preview both
     * read it.
     */
    protected StringBuffer rptDesign;

    public ArgoxDesainer(Barcode barcode) {
        this.barcode = barcode;
        initFieldSetting();
    }

    protected void initFieldSetting() {
        // Factor that turns centimetres into printer dots: centimetres to inches, inches to
        // millimetres, then dots per millimetre.
        final BigDecimal CM_TO_DOT = (ArgoxConstants.CM_TO_INCH).multiply(ArgoxConstants.INCH_TO_MM)
                .multiply(ArgoxConstants.DPMM);
        final BigDecimal TWO = (BigDecimal.ONE).add(BigDecimal.ONE);

        // margins are read from the rotated sides of the page
        REPORT_PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pagewidth").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_PAGE_HEIGHT = barcode.getDataSet().getBigDecimal("pageheight").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        // The error range is subtracted before truncation, so it shifts the left and right margins
        // but not the top and bottom ones.
        REPORT_LEFT_MARGIN = barcode.getDataSet().getBigDecimal("bottommargin").multiply(CM_TO_DOT).subtract(ArgoxConstants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_RIGHT_MARGIN = barcode.getDataSet().getBigDecimal("topmargin").multiply(CM_TO_DOT).subtract(ArgoxConstants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN).intValue();

        REPORT_TOP_MARGIN = barcode.getDataSet().getBigDecimal("leftmargin").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_BOTTOM_MARGIN = barcode.getDataSet().getBigDecimal("rightmargin").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        // Four dots are added to every horizontal step, so column n starts 4*(n-1) dots further
        // right than the raw pitch would place it.
        REPORT_HORIZONTAL_PITCH = barcode.getDataSet().getBigDecimal("horizontalpitch").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue() + 4;
        REPORT_VERTICAL_PITCH = barcode.getDataSet().getBigDecimal("verticalpitch").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        // Counts and sizes come straight from short columns, with no unit conversion.
        ROW_MAX = barcode.getDataSet().getShort("rowmax");
        COL_MAX = barcode.getDataSet().getShort("colmax");
        FONT_SIZE = barcode.getDataSet().getShort("fontsize");
        FONT_DESC_SIZE = barcode.getDataSet().getShort("fontdescsize");
        FONT_BARCODE_SIZE = barcode.getDataSet().getShort("fontbarcodesize");
        BARCODE_NARROW = barcode.getDataSet().getShort("barcodenarrow");
        BARCODE_WIDTH = barcode.getDataSet().getShort("barcodewidth");
        BARCODE_HEIGHT = barcode.getDataSet().getShort("barcodeheight");

        // The stored barcode type id is turned into a printer code through the ArgoxConstants
        // lookup.
        BARCODE_TYPE = ArgoxConstants.getBarcodeType(barcode.getDataSet().getString("barcodetype"));

        // Label width and height are read from the barcode record itself, not from its page data
        // set.
        LABEL_WIDTH = barcode.getBigDecimal("width").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        LABEL_HEIGHT = barcode.getBigDecimal("height").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();

        BigDecimal PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pagewidth").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN);
        BigDecimal RIGHT_MARGIN = barcode.getDataSet().getBigDecimal("rightmargin").multiply(CM_TO_DOT).subtract(ArgoxConstants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN);
        // Centres the page inside the maximum print width and then offsets by the right margin.
        // For example, a difference of 200 dots, a right margin of 40 and a zero error range give
        // 200/2 + 40 - 0 + 2 + 4 = 146.
        H_BASE_REFERENCE_POINT =
                ArgoxConstants.MAX_PRINT_WIDTH.subtract(PAGE_WIDTH)
                .divide(TWO, 0, BigDecimal.ROUND_DOWN).add(RIGHT_MARGIN).subtract(ArgoxConstants.ERROR_RANGE).add(TWO).intValue()
                + 4;

    }

    private void initComponentSize() {
        // Splits the label height minus 10 dots in the ratio 4:2:2:2 with integer division. A
        // label 160 dots high gives 150, so the image gets 60 and each of the other parts gets 30.
        barcodeImageSize = new ComponentSize(LABEL_WIDTH, ((LABEL_HEIGHT - 10) * 4 / 10));
        barcodeSize = new ComponentSize(LABEL_WIDTH, ((LABEL_HEIGHT - 10) * 2 / 10));
        itemdescSize = new ComponentSize(LABEL_WIDTH, ((LABEL_HEIGHT - 10) * 2 / 10));
        priceSize = new ComponentSize(LABEL_WIDTH, ((LABEL_HEIGHT - 10) * 2 / 10));
    }

    public void prepareDesign() {
        initComponentSize();
        // This counter is never read; placement uses COL_COUNTER, which starts one before
        // START_COL (columns count from 1), so the first label lands in column START_COL.
        int columnCounter = START_COL;
        int COL_COUNTER = START_COL - 1;
        String ESC = "" + (char) 27;
        rptDesign = new StringBuffer();
        CrcList crcList = CrcList.getInstance();

        // A descsize of 0 or less turns off description truncation.
        int maxDesc = barcode.getShort("descsize");
        //Print a label
        boolean begin = true;
        // barcodeItem must already be set through setBarcodeItem; the data set's cursor is moved
        // here and restored in the finally block.
        DataSet ds = barcodeItem.getDataSet();
        int bookmark = ds.getRow();
        // The design always starts with this opening line and ends with the "P1" line appended
        // after all labels.
        rptDesign.append(String.format("N\n"));
        
        CURRENT_ROW = 0;
        try {
            for (int i = 0; i < ds.getRowCount(); i++) {
                ds.goToRow(i);

                // qty is truncated to an int, so 2.9 prints two copies; zero or a negative qty
                // prints none of that row.
                LABEL_COUNT = ds.getBigDecimal("qty").intValue();
                int COUNT = LABEL_COUNT;
                
                boolean showPrice = ds.getBoolean("showprice");
                String barcode = ds.getString("barcode");
                String itemdesc = ds.getString("itemdesc");
                String itemid = ds.getString("itemid");
                String crcsymbol = crcList.getCrcSymbol(ds.getString("crcid"));

                // Example: with descsize 10, "Chocolate Milk" becomes "Chocolate ".
                if (maxDesc > 0 && itemdesc.length() > maxDesc) {
                    itemdesc = itemdesc.substring(0, maxDesc);
                }
                // Backslashes are doubled before quotes are escaped, so the backslash added in
                // front of each quote is not doubled again: a"b\ becomes a\"b\\.
                itemdesc = itemdesc.replace("\\", "\\\\").replace("\"", "\\\"");
                String listprice = formatter.format(ds.getBigDecimal("listprice").doubleValue());

                // Each copy takes the next column slot; COL_COUNTER carries over between item
                // rows, so items share rows.
                for (int j = 0; j < COUNT; j++) {
                    COL_COUNTER++;
                    // The x position is shared by the description, barcode and price of one label:
                    // left margin plus (column - 1) horizontal pitches. The y position is top
                    // margin plus CURRENT_ROW vertical pitches.
                    rptDesign.append(String.format("A%s,%s,0,%d,1,1,N,\"%s\"\n",
                            REPORT_LEFT_MARGIN + (COL_COUNTER - 1) * REPORT_HORIZONTAL_PITCH,
                            REPORT_TOP_MARGIN + (CURRENT_ROW) * REPORT_VERTICAL_PITCH, 
                            FONT_DESC_SIZE,itemdesc));
                    // The barcode is placed 25 dots below the description line.
                    rptDesign.append(String.format("B%s,%s,0,%s,%d,%d,%d,B,\"%s\"\n",
                            REPORT_LEFT_MARGIN + (COL_COUNTER - 1) * REPORT_HORIZONTAL_PITCH,
                            25 + REPORT_TOP_MARGIN + (CURRENT_ROW) * REPORT_VERTICAL_PITCH, BARCODE_TYPE, BARCODE_NARROW, BARCODE_WIDTH, BARCODE_HEIGHT, barcode));
                    if (showPrice) {
                        // The price line sits 100 dots below the description and reads as the
                        // currency symbol, a dot and the formatted list price.
                        rptDesign.append(String.format("A%s,%s,0,%d,1,1,N,\"%s. %s\"\n",
                                REPORT_LEFT_MARGIN + (COL_COUNTER - 1) * REPORT_HORIZONTAL_PITCH,
                                100 + REPORT_TOP_MARGIN + (CURRENT_ROW) * REPORT_VERTICAL_PITCH, 
                                FONT_SIZE, crcsymbol, listprice));
                    }
                    
                    // Wrap: with COL_MAX 3 and START_COL 1, labels go to columns 1, 2 and 3, then
                    // CURRENT_ROW rises and the fourth label starts column 1 of the next row.
                    if (COL_COUNTER == COL_MAX) {
                        CURRENT_ROW++;
                        COL_COUNTER = 0;
                    }
                }
            }
        } finally {
            // Restores the row the caller was on, even if reading a column throws.
            ds.goToRow(bookmark);
        }

        rptDesign.append(String.format("P1\n"));

    }

    public void testPreviewText() {
        // Builds the same text that printBarcode would send and writes it to standard output
        // instead.
        prepareDesign();
        System.out.println(rptDesign.toString());
    }

    public void printBarcode() {
        prepareDesign();
        try {
            PrintService psArgox = null;
            String sPrinterName = null;

            // Null flavor and attributes ask for every installed print service.
            PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);

            for (int i = 0; i < services.length; i++) {

                // get the name of the printer
                PrintServiceAttribute attr = services[i].getAttribute(PrinterName.class);
                sPrinterName = ((PrinterName) attr).getValue();
                // pick the configured printer or any Argox printer
                if (sPrinterName.equalsIgnoreCase(
                        System.getProperty("barcode.printer"))
                        || sPrinterName.equalsIgnoreCase(
                        ConfMgr.getInstance().getValByTag("text2"))
                        || sPrinterName.toLowerCase().indexOf("argox") >= 0) {
                    
                    // The first service whose name equals the barcode.printer system property,
                    // equals the "text2" config value (both ignoring case), or contains "argox" is
                    // used. An unset property simply never matches.
                    psArgox = services[i];
                    break;
                }

            }

            // With no matching service nothing is sent, and only a console message is written.
            if (psArgox == null) {
                System.out.println("Printer Argox tidak ditemukan");
                return;
            }

            DocPrintJob job = psArgox.createPrintJob();
            // getBytes without a charset encodes with the platform default, so non-ASCII
            // description text depends on the host encoding.
            byte[] by = rptDesign.toString().getBytes();
            // AUTOSENSE leaves it to the print service to interpret the raw bytes; no page
            // attributes are passed.
            DocFlavor flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
            Doc doc = new SimpleDoc(by, flavor, null);
            job.print(doc, null);
        } catch (PrintException e) {
            // Print failures are only logged to standard error; the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * Sums a column over all rows, truncating each value to an int first (1.7 + 2.6 gives 3). The
     * caller's current row is restored afterwards.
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

    public void setLABEL_COUNT(int LABEL_COUNT) {
        this.LABEL_COUNT = LABEL_COUNT;
    }

    /**
     * Left-pads with zeros to four characters: 7 gives "0007"; values already four or more digits
     * long, such as 12345, come back unchanged.
     */
    public String getFourDigitCode(int value) {
        String valueString = "" + value;
        for (int valueLength = valueString.length(); valueLength < 4;
                valueLength++) {
            valueString = "0" + valueString;
        }
        return valueString;
    }

    /**
     * Same zero padding to three characters: 5 gives "005".
     */
    public String getThreeDigitCode(int value) {
        String valueString = "" + value;
        for (int valueLength = valueString.length(); valueLength < 3;
                valueLength++) {
            valueString = "0" + valueString;
        }
        return valueString;
    }

    /**
     * Same zero padding to two characters: 9 gives "09".
     */
    public String getTwoDigitCode(int value) {
        String valueString = "" + value;
        for (int valueLength = valueString.length(); valueLength < 2;
                valueLength++) {
            valueString = "0" + valueString;
        }
        return valueString;
    }

    public void setBarcodeItem(BarcodeItem barcodeItem) {
        this.barcodeItem = barcodeItem;
    }

    /**
     * Returns "2" only for barcode type "0" and an empty string for every other type.
     */
    private String getUCC128Code(String BARCODE_TYPE) {
        String retval = "";
        if (BARCODE_TYPE.equals("0")) {
            retval = "2";
        }
        return retval;
    }

    /**
     * FONT_SIZE 4 maps to 304, any size of 5 or more to size*100+size (5 gives 505), and anything
     * below 4 to 202.
     */
    private int getFontSizeCode() {
        if (FONT_SIZE >= 4) {
            if (FONT_SIZE == 4) {
                return (FONT_SIZE - 1) * 100 + FONT_SIZE;
            }
            return FONT_SIZE * 100 + FONT_SIZE;
        }
        return 202;
    }

    /**
     * Holds a width and height in dots for one part of a label; the values are fixed once
     * constructed.
     */
    protected class ComponentSize {

        private int width;
        private int height;

        public ComponentSize(int width, int height) {
            this.width = width;
            this.height = height;
            // Every construction prints its size to standard output, so each prepareDesign call
            // writes four such lines.
            System.out.println("H : " + height + " -> W : " + width);
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
