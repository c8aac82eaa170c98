/*
 * Builds a text command stream for an Argox label printer from a label layout record and a set of
 * item rows, then writes it to standard output or sends it to a print service. The constructor
 * reads page, margin, pitch, font and barcode settings from the Barcode's dataset once and scales
 * lengths to whole printer units. setBarcodeItem supplies the item rows, and prepareDesign walks
 * them, emitting per copy a description, a barcode and an optional price, filling columns left to
 * right and wrapping to new rows. The finished stream lives in rptDesign, which printBarcode and
 * testPreviewText rebuild on each call, while the row position is kept in a static counter shared
 * by all instances.
 */
package com.galdenix.bee.ui.comm;

import com.galdenix.bee.bl.Barcode;
import com.galdenix.bee.bl.BarcodeItem;
import com.galdenix.bee.bl.CrcList;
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

    private int START_COL;

    private int LABEL_COUNT;


    /**
     * Page geometry in scaled units, filled by initFieldSetting; the two pitches are the step
     * between neighbouring label columns and between label rows.
     */
    protected int REPORT_PAGE_WIDTH;
    protected int REPORT_PAGE_HEIGHT;
    protected int REPORT_LEFT_MARGIN;
    protected int REPORT_RIGHT_MARGIN;
    protected int REPORT_TOP_MARGIN;
    protected int REPORT_BOTTOM_MARGIN;
    protected int REPORT_HORIZONTAL_PITCH;
    protected int REPORT_VERTICAL_PITCH;
    protected int ROW_MAX;
    /**
     * Columns per printed row: prepareDesign wraps to the next row right after placing a label in
     * this column.
     */
    protected int COL_MAX;

    protected int FONT_SIZE;
    protected String BARCODE_TYPE;
    protected int LABEL_HEIGHT;
    protected int LABEL_WIDTH;

    protected int BARCODE_NARROW;
    protected int BARCODE_WIDTH;
    protected int BARCODE_HEIGHT;

    // component sizing
    protected ComponentSize barcodeSize;
    protected ComponentSize barcodeImageSize;
    protected ComponentSize itemdescSize;
    protected ComponentSize priceSize;

    private BarcodeItem barcodeItem;


    /**
     * Groups thousands and keeps up to four decimals without trailing zeros, so 12500.50 prints as
     * 12,500.5.
     */
    NumberFormat formatter = new DecimalFormat("#,##0.####");

    public static int LIMIT_MINUS;
    public static int CURRENT_COL;
    /**
     * Static, so every instance shares one row counter; prepareDesign resets it to 0 before laying
     * out labels.
     */
    public static int CURRENT_ROW;

    Barcode barcode;

    /**
     * Command text produced by prepareDesign; each call replaces it with a new buffer.
     */
    protected StringBuffer rptDesign;

    //====================================================================

    public ArgoxDesainer(Barcode barcode) {
        this.barcode = barcode;
        // All layout settings are copied into int fields here, so later edits to the layout record
        // do not reach an existing instance.
        initFieldSetting();
    }

    protected void initFieldSetting() {
        // Product of three ArgoxConstants factors; every length read below is multiplied by it and
        // truncated with ROUND_DOWN, so a scaled 2.99 becomes 2 rather than 3.
        BigDecimal CM_TO_DOT = ArgoxConstants.CM_TO_INCH.multiply(ArgoxConstants.INCH_TO_MM).multiply(ArgoxConstants.DPMM);
        BigDecimal TWO = BigDecimal.ONE.add(BigDecimal.ONE);
        REPORT_PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pagewidth").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_PAGE_HEIGHT = barcode.getDataSet().getBigDecimal("pageheight").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();

        // ERROR_RANGE is subtracted from the left and right margins before truncation; top and
        // bottom margins are not adjusted.
        REPORT_LEFT_MARGIN = barcode.getDataSet().getBigDecimal("bottommargin").multiply(CM_TO_DOT).subtract(ArgoxConstants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_RIGHT_MARGIN = barcode.getDataSet().getBigDecimal("topmargin").multiply(CM_TO_DOT).subtract(ArgoxConstants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_TOP_MARGIN = barcode.getDataSet().getBigDecimal("leftmargin").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_BOTTOM_MARGIN = barcode.getDataSet().getBigDecimal("rightmargin").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();

        // Four units are added after truncation, so a pitch that scales to 200 becomes 204 between
        // label columns.
        REPORT_HORIZONTAL_PITCH = barcode.getDataSet().getBigDecimal("horizontalpitch").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue() + 4;
        REPORT_VERTICAL_PITCH = barcode.getDataSet().getBigDecimal("verticalpitch").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();

        // Counts, font and barcode sizes are whole numbers read as shorts and used without
        // scaling.
        ROW_MAX = barcode.getDataSet().getShort("rowmax");
        COL_MAX = barcode.getDataSet().getShort("colmax");

        FONT_SIZE = barcode.getDataSet().getShort("fontsize");

        BARCODE_NARROW = barcode.getDataSet().getShort("barcodenarrow");
        BARCODE_WIDTH = barcode.getDataSet().getShort("barcodewidth");
        BARCODE_HEIGHT = barcode.getDataSet().getShort("barcodeheight");
        // The stored type name is mapped through ArgoxConstants to the code written into each
        // barcode command.
        BARCODE_TYPE = ArgoxConstants.getBarcodeType(barcode.getDataSet().getString("barcodetype"));

        // Label size is read from the Barcode object itself rather than from its dataset.
        LABEL_WIDTH = barcode.getBigDecimal("width").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        LABEL_HEIGHT = barcode.getBigDecimal("height").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();

        BigDecimal PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pagewidth").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN);
        BigDecimal RIGHT_MARGIN = barcode.getDataSet().getBigDecimal("rightmargin").multiply(CM_TO_DOT).subtract(ArgoxConstants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN);
        H_BASE_REFERENCE_POINT = ArgoxConstants.MAX_PRINT_WIDTH.subtract(PAGE_WIDTH).divide(TWO, 0, BigDecimal.ROUND_DOWN).add(RIGHT_MARGIN).subtract(ArgoxConstants.ERROR_RANGE).add(TWO).intValue() + 4;
    }

    private void initComponentSize() {
        barcodeImageSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT - 10) * 4 / 10);
        barcodeSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT - 10) * 2 / 10);
        itemdescSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT - 10) * 2 / 10);
        priceSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT - 10) * 2 / 10);

    }


    /**
     * setBarcodeItem must be called first, since rows come from that item's dataset. For each row
     * the qty column gives the number of copies; a qty of 0 emits nothing for that row. Each copy
     * gets a text line with the description, a barcode line encoding the itemid value, and a price
     * line when showprice is set, all at the same x.
     */
    public void prepareDesign() {
        initComponentSize();
        int columnCounter;
        // columnCounter is seeded from START_COL, so labels start at that column, or at column 1
        // when it is unset.
        columnCounter = START_COL;

        // The counter holds the last filled column, so it starts one below the first column to
        // use: START_COL 2 gives 1, and the first label's x becomes REPORT_LEFT_MARGIN + 1 *
        // REPORT_HORIZONTAL_PITCH.
        int COL_COUNTER = Math.max(columnCounter - 1, 0);

        String ESC = ((char) 27) + "";
        rptDesign = new StringBuffer();
        CrcList crcList = CrcList.getInstance();

        // A descsize of 0 or less turns off truncation of descriptions.
        int maxDesc = barcode.getShort("descsize");
        boolean begin = true;

        DataSet ds = barcodeItem.getDataSet();
        // The caller's current row is saved and restored in the finally block, so the cursor
        // position survives the loop even when it throws.
        int bookmark = ds.getRow();
        // The stream opens with an N line and, after all label commands, ends with a P1 line.
        rptDesign.append(String.format("N\n"));
        CURRENT_ROW = 0;
        try {
            for (int i = 0; i < ds.getRowCount(); i++) {
                ds.goToRow(i);
                LABEL_COUNT = ds.getBigDecimal("qty").intValue();
                int COUNT = LABEL_COUNT;

                boolean showPrice = ds.getBoolean("showprice");
                String barcode = ds.getString("barcode");
                String itemdesc = ds.getString("itemdesc");
                String itemid = ds.getString("itemid");
                String crcsymbol = crcList.getCrcSymbol(ds.getString("crcid"));
                if (maxDesc > 0 && itemdesc.length() > maxDesc) {
                    itemdesc = itemdesc.substring(0, maxDesc);
                }
                // Backslashes are doubled before quotes are escaped; reversing the order would
                // double the backslashes just added for the quotes and break the quoted text
                // field.
                itemdesc = itemdesc.replace("\\", "\\\\").replace("\"", "\\\"");
                String listprice = formatter.format(ds.getBigDecimal("listprice").doubleValue());
                for (int j = 0; j < COUNT; j++) {
                    // The column advances before drawing; the description sits at the row's top y,
                    // the barcode 25 units and the price 100 units below it, all at x =
                    // REPORT_LEFT_MARGIN + (COL_COUNTER - 1) * REPORT_HORIZONTAL_PITCH.
                    COL_COUNTER++;
                    //print item desc
                    rptDesign.append(String.format("A%s,%s,0,%d,1,1,N,\"%s\"\n",
                            REPORT_LEFT_MARGIN + (COL_COUNTER - 1) * REPORT_HORIZONTAL_PITCH,
                            REPORT_TOP_MARGIN + (CURRENT_ROW) * REPORT_VERTICAL_PITCH,
                            FONT_SIZE, itemdesc));
                    //print barcode
                    rptDesign.append(String.format("B%s,%s,0,%s,%d,%d,%d,B,\"%s\"\n",
                            REPORT_LEFT_MARGIN + (COL_COUNTER - 1) * REPORT_HORIZONTAL_PITCH,
                            25 + REPORT_TOP_MARGIN + (CURRENT_ROW) * REPORT_VERTICAL_PITCH,
                            BARCODE_TYPE, BARCODE_NARROW, BARCODE_WIDTH, BARCODE_HEIGHT, itemid));
                    //print price
                    if (showPrice) {
                        // The price text is the currency symbol, a dot and a space, then the
                        // formatted price, so symbol S with 12500 gives "S. 12,500".
                        rptDesign.append(String.format("A%s,%s,0,%d,1,1,N,\"%s. %s\"\n",
                                REPORT_LEFT_MARGIN + (COL_COUNTER - 1) * REPORT_HORIZONTAL_PITCH,
                                100 + REPORT_TOP_MARGIN + (CURRENT_ROW) * REPORT_VERTICAL_PITCH,
                                FONT_SIZE, crcsymbol, listprice));
                    }

                    // With COL_MAX 3 and START_COL 2, the first copy lands in column 2 and the
                    // second in column 3, which wraps, so the third starts column 1 of the next
                    // row; the counter carries over between dataset rows, so a new item continues
                    // where the previous one stopped.
                    if (COL_COUNTER == COL_MAX) {
                        CURRENT_ROW++;
                        COL_COUNTER = 0;
                    }
                }

            }
        } finally {
            ds.goToRow(bookmark);
        }
        rptDesign.append(String.format("P1\n"));
    }

    /**
     * Builds the same stream as printBarcode but writes it to standard output instead of a
     * printer.
     */
    public void testPreviewText() {
        this.prepareDesign();
        System.out.println(this.rptDesign.toString());
    }

    /**
     * Rebuilds the design, then sends it as one raw print job to the first printer whose name
     * matches.
     */
    public void printBarcode() {
        this.prepareDesign();
        try {
            PrintService psArgox = null;
            String sPrinterName = null;
            PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);

            for (int i = 0; i < services.length; i++) {
                PrintServiceAttribute attr = services[i].getAttribute(PrinterName.class);
                sPrinterName = ((PrinterName) attr).getValue();
                // The match ignores case and stops at the first hit, so any later matching
                // printers are never used.
                if (sPrinterName.toLowerCase().indexOf("argox") >= 0) {
                    psArgox = services[i];
                    break;
                }
            }
            // With no matching printer the method only logs a message to standard output and
            // returns; no job is sent and no exception is raised.
            if (psArgox == null) {
                System.out.println("Printer Argox tidak ditemukan");
                return;
            }

            DocPrintJob job = psArgox.createPrintJob();
            // getBytes uses the platform default charset, and the AUTOSENSE flavor leaves it to
            // the print service to detect the data format.
            byte[] by = this.rptDesign.toString().getBytes();
            DocFlavor flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
            Doc doc = new SimpleDoc(by, flavor, null);
            job.print(doc, null);

        } catch (PrintException e) {
            e.printStackTrace();
            // The failure is both printed and rethrown unchecked, so callers see a
            // RuntimeException rather than PrintException.
            throw new RuntimeException(e);
        }

    }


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
    //----------------------------------------------------------------------
    //=== Getter and Setter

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
     * Left-pads with zeros to four characters: 7 gives 0007, while 12345 is returned unchanged.
     */
    public String getFourDigitCode(int value) {
        String valueString = "" + value;
        int valueLength = valueString.length();
        while (valueLength < 4) {
            valueString = "0" + valueString;
            valueLength++;
        }
        return valueString;
    }

    /**
     * Same padding to three characters: 5 gives 005.
     */
    public String getThreeDigitCode(int value) {
        String valueString = "" + value;
        int valueLength = valueString.length();
        while (valueLength < 3) {
            valueString = "0" + valueString;
            valueLength++;
        }
        return valueString;
    }

    /**
     * Same padding to two characters: 5 gives 05.
     */
    public String getTwoDigitCode(int value) {
        String valueString = "" + value;
        int valueLength = valueString.length();
        while (valueLength < 2) {
            valueString = "0" + valueString;
            valueLength++;
        }
        return valueString;
    }

    /**
     * Supplies the rows that prepareDesign lays out; it must be set before prepareDesign or
     * printBarcode runs.
     */
    public void setBarcodeItem(BarcodeItem barcodeItem) {
        this.barcodeItem = barcodeItem;
    }

    private String getUCC128Code(String BARCODE_TYPE) {
        String retval = "";
        if (BARCODE_TYPE.equals("0")) {
            retval = "2";
        }
        return retval;
    }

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
     * Fixed width and height pair; the constructor also writes both values to standard output.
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


}
