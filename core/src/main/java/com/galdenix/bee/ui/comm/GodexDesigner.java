/*
 * Builds a text command stream for a label printer from a batch of barcode items and sends it to a
 * print service chosen by name. The constructor calls initFieldSetting, which reads the page,
 * margin, font and barcode settings from the Barcode's data set. setBarcodeItem supplies the item
 * rows. prepareDesign walks those rows and appends one command block per label copy to rptDesign,
 * which testPreviewText prints to the console and printBarcode sends to the printer. The static
 * LIMIT_MINUS, CURRENT_COL and CURRENT_ROW are shared by every instance.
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

public class GodexDesigner {
    private static Logger logger = LoggerFactory.getLogger(GodexDesigner.class);
    private int H_MARGIN = 10;
    private int H_BASE_REFERENCE_POINT;
    private int V_BASE_REFERENCE_POINT;
    private int START_COL;
    /**
     * prepareDesign overwrites this with each item row's qty, so any value given through
     * setLABEL_COUNT does not survive a prepareDesign call.
     */
    private int LABEL_COUNT;
    
    // Dari Report Format (main)
    protected int REPORT_PAGE_WIDTH;
    /**
     * Set by initFieldSetting in printer dots, each truncated toward zero after conversion.
     */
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
    protected String FONT_TYPE;
    protected String FONT_DESC_TYPE;
    protected String FONT_BARCODE_TYPE;
    /**
     * LABEL_HEIGHT and LABEL_WIDTH come from the Barcode record itself rather than its data set,
     * and feed the heights that initComponentSize computes.
     */
    protected int LABEL_HEIGHT;
    protected int LABEL_WIDTH;
    protected int BARCODE_NARROW;
    protected int BARCODE_WIDTH;
    protected int BARCODE_HEIGHT;
    
    /**
     * Vertical bands of one label, built by initComponentSize from the dot-based LABEL_HEIGHT
     * field; prepareDesign stacks them to get the y position of each printed element.
     */
    protected ComponentSize barcodeSize;
    protected ComponentSize barcodeImageSize;
    protected ComponentSize itemdescSize;
    protected ComponentSize priceSize;
    
    private BarcodeItem barcodeItem;
    /**
     * Prints up to four decimals with grouping, using the default locale's symbols; with US
     * symbols 12500.5 prints as "12,500.5".
     */
    NumberFormat formatter = new DecimalFormat("#,##0.####");

    /**
     * Static and shared by all instances; it is subtracted from the barcode, barcode-text and
     * price y positions, and is 0 until something assigns it.
     */
    public static int LIMIT_MINUS;
    public static int CURRENT_COL = 0;
    public static int CURRENT_ROW = 0;
    Barcode barcode;
    /**
     * Rebuilt from scratch on every prepareDesign call, so it only ever holds the latest batch.
     */
    protected StringBuffer rptDesign;

    /**
     * initFieldSetting reads barcode's data set at once, so the Barcode must be non-null with its
     * settings row current before construction.
     */
    public GodexDesigner(Barcode barcode) {
        this.barcode = barcode;
        initFieldSetting();
    }

    protected void initFieldSetting() {

        // Centimetres are turned into dots through inches and millimetres: cm to inch, then inch
        // to mm, then dots per mm.
        final BigDecimal CM_TO_DOT = GodexConstants.CM_TO_INCH.multiply(GodexConstants.INCH_TO_MM).
                multiply(GodexConstants.DPMM);
        final BigDecimal TWO = BigDecimal.ONE.add(BigDecimal.ONE);

        REPORT_PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pagewidth").multiply(CM_TO_DOT).
                setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_PAGE_HEIGHT = barcode.getDataSet().getBigDecimal("pageheight").multiply(CM_TO_DOT).
                setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_LEFT_MARGIN = barcode.getDataSet().getBigDecimal("leftmargin").multiply(CM_TO_DOT).subtract(GodexConstants.ERROR_RANGE).
                setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_RIGHT_MARGIN = barcode.getDataSet().getBigDecimal("rightmargin").multiply(CM_TO_DOT).subtract(GodexConstants.ERROR_RANGE).
                setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_TOP_MARGIN = barcode.getDataSet().getBigDecimal("topmargin").multiply(CM_TO_DOT).
                setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_BOTTOM_MARGIN = barcode.getDataSet().getBigDecimal("bottommargin").multiply(CM_TO_DOT).
                setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_HORIZONTAL_PITCH = barcode.getDataSet().getBigDecimal("horizontalpitch").multiply(CM_TO_DOT).
                setScale(0, BigDecimal.ROUND_DOWN).intValue() + 4;
        REPORT_VERTICAL_PITCH = barcode.getDataSet().getBigDecimal("verticalpitch").multiply(CM_TO_DOT).
                setScale(0, BigDecimal.ROUND_DOWN).intValue();
        ROW_MAX = barcode.getDataSet().getShort("rowmax");
        COL_MAX = barcode.getDataSet().getShort("colmax");
        // Index 1 of getFontType is parsed as a number for the size, while index 0 at the *_TYPE
        // fields below is kept as the string written after "A" in the text commands.
        FONT_SIZE = Integer.parseInt(GodexConstants.getFontType(barcode.getDataSet().getShort("fontsize"), 1));
        FONT_DESC_SIZE = Integer.parseInt(GodexConstants.getFontType(barcode.getDataSet().getShort("fontdescsize"), 1));
        FONT_BARCODE_SIZE = Integer.parseInt(GodexConstants.getFontType(barcode.getDataSet().getShort("fontbarcodesize"), 1));
        BARCODE_NARROW = barcode.getDataSet().getShort("barcodenarrow");
        BARCODE_WIDTH = barcode.getDataSet().getShort("barcodewidth");
        // barcodeheight is read as a short, so only whole units reach the conversion.
        BARCODE_HEIGHT = new BigDecimal(barcode.getDataSet().getShort("barcodeheight"))
                .multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        BARCODE_TYPE = GodexConstants.getBarcodeType(barcode.getDataSet().getString("barcodetype"));
        FONT_TYPE = GodexConstants.getFontType(barcode.getDataSet().getShort("fontsize"), 0);
        FONT_DESC_TYPE = GodexConstants.getFontType(barcode.getDataSet().getShort("fontdescsize"), 0);
        FONT_BARCODE_TYPE = GodexConstants.getFontType(barcode.getDataSet().getShort("fontbarcodesize"), 0);

        LABEL_WIDTH = barcode.getBigDecimal("width").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        LABEL_HEIGHT = barcode.getBigDecimal("height").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();

        BigDecimal PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pagewidth").multiply(CM_TO_DOT).
                setScale(0, BigDecimal.ROUND_DOWN);
        BigDecimal RIGHT_MARGIN = barcode.getDataSet().getBigDecimal("rightmargin").multiply(CM_TO_DOT).subtract(GodexConstants.ERROR_RANGE).
                setScale(0, BigDecimal.ROUND_DOWN);
        // Centres the page in the printable width: half the spare width, rounded down, plus the
        // already reduced right margin, minus ERROR_RANGE again, plus 2, plus 4; for example a
        // spare width of 101 dots gives a half of 50.
        H_BASE_REFERENCE_POINT = GodexConstants.MAX_PRINT_WIDTH.subtract(PAGE_WIDTH).
                divide(TWO, 0, BigDecimal.ROUND_DOWN).add(RIGHT_MARGIN).
                subtract(GodexConstants.ERROR_RANGE).add(TWO).intValue() + 4;
    }

    /**
     * Splits the label height less 10 dots into 40% for the barcode image and 20% each for the
     * barcode text, the description and the price, with integer division; LABEL_HEIGHT 210 gives
     * 80 and 40, 40, 40.
     */
    private void initComponentSize() {
        barcodeImageSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT - 10) * 4 / 10);
        barcodeSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT - 10) * 2 / 10); // barcode display with kode font
        itemdescSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT - 10) * 2 / 10);
        priceSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT - 10) * 2 / 10);
    }

    /**
     * setBarcodeItem must have been called first, since this reads barcodeItem's data set. Every
     * label copy becomes a block that opens with the ^Q, ^W and ^L lines and closes with E,
     * holding the description, the barcode, its text and, if asked, the price.
     */
    public void prepareDesign() {
        initComponentSize();
        int columnCounter = START_COL;
        int COL_COUNTER = 0;
        String ESC = "\033"; // printer command
        rptDesign = new StringBuffer();
        CrcList crcList = CrcList.getInstance();

        // layout values here are in millimetres, not dots
        final BigDecimal CM_TO_DOT = GodexConstants.CM_TO_INCH.multiply(GodexConstants.INCH_TO_MM);
        // Dari Report Format (main)
        int REPORT_TOP_MARGIN;
        int REPORT_BOTTOM_MARGIN;
        int LABEL_HEIGHT;
        int REPORT_VERTICAL_PITCH;
        int LABEL_WIDTH;
        int FONT_BARCODE_SIZE;
        int BARCODE_HEIGHT;
        int REPORT_LEFT_MARGIN;
        int REPORT_HORIZONTAL_PITCH;
        int REPORT_RIGHT_MARGIN;

        REPORT_TOP_MARGIN = barcode.getDataSet().getBigDecimal("topmargin").multiply(CM_TO_DOT).
                setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_BOTTOM_MARGIN = barcode.getDataSet().getBigDecimal("bottommargin").multiply(CM_TO_DOT).
                setScale(0, BigDecimal.ROUND_DOWN).intValue();
        LABEL_HEIGHT = barcode.getBigDecimal("height").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_VERTICAL_PITCH = barcode.getDataSet().getBigDecimal("verticalpitch").multiply(CM_TO_DOT).
                setScale(0, BigDecimal.ROUND_DOWN).intValue();
        LABEL_WIDTH = barcode.getBigDecimal("width").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        // Unlike the field, this is the raw fontbarcodesize number, not the parsed size from
        // getFontType.
        FONT_BARCODE_SIZE = barcode.getDataSet().getShort("fontbarcodesize");
        BARCODE_HEIGHT = new BigDecimal(barcode.getDataSet().getShort("barcodeheight"))
                .multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_LEFT_MARGIN = barcode.getDataSet().getBigDecimal("leftmargin").multiply(CM_TO_DOT).subtract(GodexConstants.ERROR_RANGE).
                setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_HORIZONTAL_PITCH = barcode.getDataSet().getBigDecimal("horizontalpitch").multiply(CM_TO_DOT).
                setScale(0, BigDecimal.ROUND_DOWN).intValue() + 4;
        REPORT_RIGHT_MARGIN = barcode.getDataSet().getBigDecimal("rightmargin").multiply(CM_TO_DOT).subtract(GodexConstants.ERROR_RANGE).
                setScale(0, BigDecimal.ROUND_DOWN).intValue();
        
        // Net offsets added to every element position: a top of 3 and a bottom of 1 shift
        // everything down by 2; ERROR_RANGE is taken from both side margins, so it largely cancels
        // in the horizontal one.
        int VERTICAL_MARGIN = REPORT_TOP_MARGIN - REPORT_BOTTOM_MARGIN;
        int HORIZONTAL_MARGIN = REPORT_LEFT_MARGIN - REPORT_RIGHT_MARGIN;
        // A descsize of 0 or less leaves descriptions untouched; with 10, "ABCDEFGHIJKL" is
        // printed as "ABCDEFGHIJ".
        int maxDesc = barcode.getShort("descsize");
        boolean begin = true;

        DataSet ds = barcodeItem.getDataSet();
        // The cursor is saved and restored in finally, so a caller's current row survives even
        // when building fails midway.
        int bookmark = ds.getRow();
        // Static and shared by all instances, so a run started here resets the row count seen by
        // every other instance.
        CURRENT_ROW = 0;

        try {
            for (int i = 0; i < ds.getRowCount(); i++) {
                ds.goToRow(i);
                // A qty of 0 or less emits no labels for that row; a fractional qty is truncated,
                // so 2.9 prints 2.
                LABEL_COUNT = ds.getBigDecimal("qty").intValue();
                int COUNT = LABEL_COUNT;

                boolean showPrice = ds.getBoolean("showprice");
                // Inside this loop the local barcode string shadows the Barcode field.
                String barcode = ds.getString("barcode");
                String itemdesc = ds.getString("itemdesc");
                String itemid = ds.getString("itemid");
                String crcsymbol = crcList.getCrcSymbol(ds.getString("crcid"));

                if (maxDesc > 0) {
                    if (itemdesc.length() > maxDesc) {
                        itemdesc = itemdesc.substring(0, maxDesc);
                    }
                }
                String listprice = formatter.format(ds.getBigDecimal("listprice").doubleValue());

                for (int j = 0; j < COUNT; j++) {
                    COL_COUNTER++;
                    rptDesign.append(String.format("^Q%d,%d\n\r^W%d\n\r^L\n\r", LABEL_HEIGHT, 
                            REPORT_VERTICAL_PITCH - LABEL_HEIGHT, LABEL_WIDTH));
                    rptDesign.append(String.format("A%s,%d,%d,1,1,1,0, %s\n\r", FONT_DESC_TYPE, HORIZONTAL_MARGIN, 
                            1+ VERTICAL_MARGIN, itemdesc));                    
                    // With band heights 40 and 80, LIMIT_MINUS 0, VERTICAL_MARGIN 2 and
                    // fontbarcodesize 3, the barcode starts at y 47, its text at 40+80-3+2 = 119,
                    // and the price at 119+40 = 159.
                    rptDesign.append(String.format("B%s,%d,%d,2,6,%d,0,0,%s\n\r", BARCODE_TYPE, HORIZONTAL_MARGIN,
                            (itemdescSize.getHeight() - LIMIT_MINUS) + 2 + FONT_BARCODE_SIZE +VERTICAL_MARGIN, BARCODE_HEIGHT, barcode));
                    rptDesign.append(String.format("A%s, %d,%d,1,1,1,0,%s\n\r", FONT_BARCODE_TYPE, HORIZONTAL_MARGIN, 
                            (itemdescSize.getHeight() + barcodeImageSize.getHeight()) - (LIMIT_MINUS + 3) + VERTICAL_MARGIN, barcode));
                    // The price line is written only when the row's showprice flag is set;
                    // otherwise that band stays blank.
                    if (showPrice) {
                        rptDesign.append(String.format("A%s,%d,%d,1,1,1,0, %s %s\n\r", FONT_TYPE, HORIZONTAL_MARGIN,
                                (itemdescSize.getHeight() + barcodeImageSize.getHeight() + barcodeSize.getHeight()) - (LIMIT_MINUS + 3) + VERTICAL_MARGIN,
                                crcsymbol, listprice));
                    }
                    rptDesign.append("E\n\r");

                    // Counts labels across item rows, not per row, so with COL_MAX 3 a row row
                    // boundary can fall mid-line; the counter never matches a COL_MAX of 0 or
                    // less, so CURRENT_ROW then never advances.
                    if (COL_COUNTER == COL_MAX) {
                        CURRENT_ROW++;
                        COL_COUNTER = 0;
                    }

                }
            }
        } finally {
            ds.goToRow(bookmark);
        }
    }

    public void testPreviewText() {
        prepareDesign();
        System.out.println(this.rptDesign.toString());
    }

    /**
     * Builds the design first, then sends it to the first service whose name matches, ignoring
     * case, the barcode.printer system property or the text2 configuration value, or contains the
     * fixed printer-family substring; the search stops at the first hit.
     */
    public void printBarcode() {
        prepareDesign();
        try {
            PrintService psGodex = null;
            String sPrinterName = null;

            PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
            for (int i = 0; i < services.length; i++) {
                PrintServiceAttribute attr = services[i].getAttribute(javax.print.attribute.standard.PrinterName.class);
                sPrinterName = ((PrinterName) attr).getValue();
                if (sPrinterName.equalsIgnoreCase(System.getProperty("barcode.printer"))
                        || sPrinterName.equalsIgnoreCase(ConfMgr.getInstance().getValByTag("text2"))
                        || sPrinterName.toLowerCase().indexOf("godex") >= 0) {
                    psGodex = services[i];
                    break;
                }
            }

            // When no service matches, only a console message is written and the method returns
            // without printing or throwing.
            if (psGodex == null) {
                System.out.println("Printer Godex tidak ditemukan");
                return;
            }
            DocPrintJob job = psGodex.createPrintJob();
            // The commands are encoded with the platform default charset, so non-ASCII
            // descriptions or currency symbols depend on that charset.
            byte[] by = this.rptDesign.toString().getBytes();
            DocFlavor flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
            Doc doc = new SimpleDoc(by, flavor, null);
            job.print(doc, null);
        } catch (PrintException e) {
            // A failed job is logged and then rethrown unchecked, so callers see the failure.
            logger.error("Print job failed", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Adds the integer part of the column in every row and restores the cursor afterwards; an
     * empty data set gives 0, and rows of 1.5 and 1.5 give 2.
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

    /**
     * @param H_BASE_REFERENCE_POINT the H_BASE_REFERENCE_POINT to set
     */
    public void setH_BASE_REFERENCE_POINT(int H_BASE_REFERENCE_POINT) {
        this.H_BASE_REFERENCE_POINT = H_BASE_REFERENCE_POINT;
    }

    /**
     * @param V_BASE_REFERENCE_POINT the V_BASE_REFERENCE_POINT to set
     */
    public void setV_BASE_REFERENCE_POINT(int V_BASE_REFERENCE_POINT) {
        this.V_BASE_REFERENCE_POINT = V_BASE_REFERENCE_POINT;
    }

    /**
     * @param START_COL the START_COL to set
     */
    public void setSTART_COL(int START_COL) {
        this.START_COL = START_COL;
    }

    /**
     * @param LABEL_COUNT the LABEL_COUNT to set
     */
    public void setLABEL_COUNT(int LABEL_COUNT) {
        this.LABEL_COUNT = LABEL_COUNT;
    }

    /**
     * Left-pads with zeros to four characters: 7 gives "0007", 12345 stays "12345", and -5 gives
     * "00-5" because the sign counts toward the length.
     */
    public String getFourDigitCode(int value) {
        String valueString = "" + value;
        for (int valueLength = valueString.length(); valueLength < 4; valueLength++) {
            valueString = "0" + valueString;
        }
        return valueString;
    }

    /**
     * Same padding to three characters: 7 gives "007".
     */
    public String getThreeDigitCode(int value) {
        String valueString = "" + value;
        for (int valueLength = valueString.length(); valueLength < 3; valueLength++) {
            valueString = "0" + valueString;
        }
        return valueString;
    }

    /**
     * Same padding to two characters: 7 gives "07".
     */
    public String getTwoDigitCode(int value) {
        String valueString = "" + value;
        for (int valueLength = valueString.length(); valueLength < 2; valueLength++) {
            valueString = "0" + valueString;
        }
        return valueString;
    }

    /**
     * Must be called before prepareDesign, printBarcode or testPreviewText; the item's data set
     * supplies one row per product with its quantity.
     */
    public void setBarcodeItem(BarcodeItem barcodeItem) {
        this.barcodeItem = barcodeItem;
    }

    /**
     * Maps barcode type "0" to "2" and every other type to an empty string.
     */
    private String getUCC128Code(String BARCODE_TYPE) {
        String retval = "";
        if (BARCODE_TYPE.equals("0")) {
            retval = "2";
        }
        return retval;
    }

    /**
     * Sizes below 4 give 202; size 4 gives 3*100+4 = 304; larger sizes repeat the size around two
     * zeros, so 5 gives 505.
     */
    private int getFontSizeCode() {
        if (FONT_SIZE >= 4) {
            if (FONT_SIZE == 4) {
                return ((FONT_SIZE - 1) * 100) + FONT_SIZE;
            }
            return (FONT_SIZE * 100) + FONT_SIZE;
        }
        return 202;
    }

    /**
     * Holds a fixed width and height pair in dots; each construction writes both values to the
     * console.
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
