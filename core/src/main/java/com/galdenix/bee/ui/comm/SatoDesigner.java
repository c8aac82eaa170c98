/*
 * Turns a Barcode layout record and the rows of a BarcodeItem into one string of escape-prefixed
 * SATO printer commands, then optionally sends it as raw bytes to a print service. The constructor
 * reads page, margin, pitch, font and label sizes from the Barcode and converts them to printer
 * dots. setBarcodeItem must be called before prepareDesign, which walks every item row and writes
 * one label per unit of its qty, filling columns left to right. A job is closed each time a row of
 * COL_MAX labels fills or the data ends. printBarcode and testPreviewText both rebuild rptDesign
 * through prepareDesign before using it.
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

/**
 * Holds layout state in instance fields that prepareDesign reads, so the setters and
 * setBarcodeItem only take effect if called before prepareDesign.
 */
public class SatoDesigner {

    private static Logger logger = LoggerFactory.getLogger(SatoDesigner.class);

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
    protected String BARCODE_TYPE;
    protected int LABEL_HEIGHT;
    protected int LABEL_WIDTH;
    private int H_MARGIN = 10;
    /**
     * Horizontal origin sent in each job header; computed by initFieldSetting but replaceable
     * through setH_BASE_REFERENCE_POINT.
     */
    private int H_BASE_REFERENCE_POINT;
    private int V_BASE_REFERENCE_POINT;
    /**
     * One-based column where the first label of a design is placed; columnCounter starts here and
     * wraps back to 1 after COL_MAX.
     */
    private int START_COL;
    /**
     * Remaining labels for the current item row, counted down as labels are written and reduced in
     * bulk when full rows are sent with a quantity.
     */
    private int LABEL_COUNT;

    protected SatoDesigner.ComponentSize barcodeSize;
    protected SatoDesigner.ComponentSize barcodeImageSize;
    protected SatoDesigner.ComponentSize itemdescSize;
    protected SatoDesigner.ComponentSize priceSize;
    private BarcodeItem barcodeItem;

    /**
     * Price text, e.g. 12500.5 becomes 12,500.5; separators follow the default locale because no
     * symbols are passed.
     */
    NumberFormat formatter = new DecimalFormat("#,##0.####");
    /**
     * Static, so one value shifts the vertical offsets of the barcode, its text and the price for
     * every instance; it defaults to 0.
     */
    public static int LIMIT_MINUS;
    public static int CURRENT_COL;
    public static int CURRENT_ROW;

    Barcode barcode;
    /**
     * Command text built by prepareDesign; replaced with a new buffer on each call, so it is null
     * until the first call.
     */
    protected StringBuffer rptDesign;

    /**
     * Reads all layout values immediately, so the Barcode and its data set must already be
     * positioned on the wanted layout row.
     */
    public SatoDesigner(Barcode barcode) {
        init(barcode);
    }

    protected void initFieldSetting() {
        // Scale factor applied to every dataset length below; each result is then truncated toward
        // zero by ROUND_DOWN before intValue.
        BigDecimal CM_TO_DOT = CX400Constants.CM_TO_INCH.multiply(CX400Constants.INCH_TO_MM).multiply(CX400Constants.DPMM);
        BigDecimal TWO = BigDecimal.ONE.add(BigDecimal.ONE);
        // These lengths come from the Barcode's data set, while LABEL_WIDTH and LABEL_HEIGHT come
        // from the Barcode itself.
        this.REPORT_PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pagewidth").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        this.REPORT_PAGE_HEIGHT = barcode.getDataSet().getBigDecimal("pageheight").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        this.REPORT_LEFT_MARGIN = barcode.getDataSet().getBigDecimal("bottommargin").multiply(CM_TO_DOT).subtract(CX400Constants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        this.REPORT_RIGHT_MARGIN = barcode.getDataSet().getBigDecimal("topmargin").multiply(CM_TO_DOT).subtract(CX400Constants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        this.REPORT_TOP_MARGIN = barcode.getDataSet().getBigDecimal("leftmargin").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        this.REPORT_BOTTOM_MARGIN = barcode.getDataSet().getBigDecimal("rightmargin").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        // Four dots are added to the converted pitch; this pitch is the step between label columns
        // in every H offset of prepareDesign.
        this.REPORT_HORIZONTAL_PITCH = barcode.getDataSet().getBigDecimal("horizontalpitch").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue() + 4;
        this.REPORT_VERTICAL_PITCH = barcode.getDataSet().getBigDecimal("verticalpitch").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        this.ROW_MAX = barcode.getDataSet().getShort("rowmax");
        this.COL_MAX = barcode.getDataSet().getShort("colmax");
        this.FONT_SIZE = barcode.getDataSet().getShort("fontsize");
        // The raw barcodetype column is mapped to the printer's barcode code; getUCC128Code later
        // compares this mapped value with "I".
        this.BARCODE_TYPE = CX400Constants.getBarcodeType(barcode.getDataSet().getString("barcodetype"));

        // Label sizes feed initComponentSize, which splits the height into the four printed bands.
        this.LABEL_WIDTH = barcode.getBigDecimal("width").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        this.LABEL_HEIGHT = barcode.getBigDecimal("height").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();

        BigDecimal PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pagewidth").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN);
        BigDecimal RIGHT_MARGIN = barcode.getDataSet().getBigDecimal("rightmargin").multiply(CM_TO_DOT).subtract(CX400Constants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN);
        BigDecimal TOP_MARGIN = barcode.getDataSet().getBigDecimal("topmargin").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN);

        // Centers the page in the printable width and shifts by the right margin: for example a
        // width difference of 200 dots gives 100, then RIGHT_MARGIN is added, ERROR_RANGE
        // subtracted, and 2 plus 4 added.
        this.H_BASE_REFERENCE_POINT = CX400Constants.MAX_PRINT_WIDTH.subtract(PAGE_WIDTH).divide(TWO, 0, BigDecimal.ROUND_DOWN).add(RIGHT_MARGIN).subtract(CX400Constants.ERROR_RANGE).add(TWO).intValue() + 4;
        // Vertical origin is the converted top margin, used only by the first job header written
        // by prepareDesign.
        this.V_BASE_REFERENCE_POINT = TOP_MARGIN.intValue();
    }

    private void initComponentSize() {
        // Splits LABEL_HEIGHT minus 10 dots into 40% barcode image and 20% each for description,
        // barcode text and price with integer division; for LABEL_HEIGHT 210 the bands are 80, 40,
        // 40 and 40.
        barcodeImageSize = new SatoDesigner.ComponentSize(LABEL_WIDTH, ((LABEL_HEIGHT - 10) * 4) / 10);
        barcodeSize = new SatoDesigner.ComponentSize(LABEL_WIDTH, ((LABEL_HEIGHT - 10) * 2) / 10);
        itemdescSize = new SatoDesigner.ComponentSize(LABEL_WIDTH, ((LABEL_HEIGHT - 10) * 2) / 10);
        priceSize = new SatoDesigner.ComponentSize(LABEL_WIDTH, ((LABEL_HEIGHT - 10) * 2) / 10);
    }

    /**
     * Mempersiapkan perintah printer SATO dari data - data yg disediakan
     */
    public void prepareDesign() {
        // Sizes are recomputed on every call from the LABEL_WIDTH and LABEL_HEIGHT set in the
        // constructor.
        initComponentSize();
        // Columns are one-based; the H offset of a label is 1 + (column - 1) *
        // REPORT_HORIZONTAL_PITCH, so column 3 with pitch 300 starts at 601.
        int columnCounter = START_COL;
        String ESC = "\u001b";
        rptDesign = new StringBuffer();
        CrcList crcList = CrcList.getInstance();
        // A descsize of zero or less means descriptions are never shortened.
        int maxDesc = barcode.getShort("descsize");
        boolean begin = true;
        DataSet ds = barcodeItem.getDataSet();
        // The data set cursor is saved so the finally block can return it to where the caller left
        // it.
        int bookmark = ds.getRow();
        try {
            for (int i = 0; i < ds.getRowCount(); i++) {
                ds.goToRow(i);
                // Each item row prints qty labels; the fraction of qty is dropped by intValue, and
                // zero or negative qty prints nothing.
                LABEL_COUNT = ds.getBigDecimal("qty").intValue();
                int COUNT = LABEL_COUNT;
                boolean showPrice = ds.getBoolean("showprice");
                String localBarcode = ds.getString("barcode");
                String itemdesc = ds.getString("itemdesc");
                String crcsymbol = crcList.getCrcSymbol(ds.getString("crcid"));
                if (maxDesc > 0 && itemdesc.length() > maxDesc) {
                    itemdesc = itemdesc.substring(0, maxDesc);
                }
                // The price is formatted through double, so very long decimals may lose precision
                // before formatting.
                String listprice = formatter.format(ds.getBigDecimal("listprice").doubleValue());
                // Each label stacks four lines in one column: description at V 1, barcode bars
                // below the description band, the barcode digits in font 102 under the image, and
                // the price below that when showprice is set.
                for (int j = 0; j < COUNT; j++) {
                    // begin is true before the first label and after every closed job, so each job
                    // gets its own start and base reference commands.
                    if (begin) {
                        // start job and set base reference H & V point
                        rptDesign.append(String.format("%sA\n", ESC));
                        // A3 sets the base reference point, H and V given as zero-padded
                        // four-digit dot values.
                        rptDesign.append(String.format("%sA3"
                                + "H%sV%s\n", ESC, getFourDigitCode(this.H_BASE_REFERENCE_POINT), getFourDigitCode(this.V_BASE_REFERENCE_POINT)));
                        begin = false;
                    }

                    /**
                     * print itemdesc
                     */
                    rptDesign.append(String.format("%sH%s" //hoffset
                            + "%sV%s" //voffset
                            + "%sL%s" //font
                            + "%sXU" //print
                            + "%s\n", //item des
                            ESC,
                            getFourDigitCode(1 + (columnCounter - 1) * this.REPORT_HORIZONTAL_PITCH),
                            ESC,
                            getFourDigitCode(1),
                            ESC,
                            getFourDigitCode(getFontSizeCode()),
                            ESC,
                            itemdesc));

                    /**
                     * print barcode image
                     */
                    rptDesign.append(String.format("%sH%s" //hoffset
                            + "%sV%s" //voffset
                            + "%sB%s" //code
                            + "%s" //bar width
                            + "%s" //bar height
                            + "%s" //UCC128 flag
                            + "%s\n", //barcode
                            ESC,
                            getFourDigitCode(1 + (columnCounter - 1) * this.REPORT_HORIZONTAL_PITCH),
                            ESC,
                            getFourDigitCode((itemdescSize.getHeight() - LIMIT_MINUS) + 2),
                            ESC,
                            BARCODE_TYPE,
                            getTwoDigitCode(2),
                            getThreeDigitCode(barcodeImageSize.getHeight() - 10),
                            getUCC128Code(BARCODE_TYPE),
                            localBarcode));
                    /**
                     * * print barcode dengan font
                     */
                    rptDesign.append(String.format("%sH%s" //hoffset
                            + "%sV%s" //voffset
                            + "%sL%s" //font
                            + "%sXU" //print
                            + "%s\n", //barcode
                            ESC,
                            getFourDigitCode(1 + (columnCounter - 1) * this.REPORT_HORIZONTAL_PITCH),
                            ESC,
                            getFourDigitCode((itemdescSize.getHeight() + barcodeImageSize.getHeight()) - (LIMIT_MINUS + 3)),
                            ESC,
                            getFourDigitCode(102),
                            ESC,
                            localBarcode));

                    // The price line prints the currency symbol, a dot, then the formatted list
                    // price.
                    if (showPrice) {
                        rptDesign.append(String.format("%sH%s" //hoffset
                                + "%sV%s" //voffset
                                + "%sL%s" //font
                                + "%sXU" //print
                                + "%s.%s\n", //price
                                ESC,
                                getFourDigitCode(1 + (columnCounter - 1) * this.REPORT_HORIZONTAL_PITCH),
                                ESC,
                                getFourDigitCode((itemdescSize.getHeight() + barcodeImageSize.getHeight() + barcodeSize.getHeight()) - (LIMIT_MINUS + 3)),
                                ESC,
                                getFourDigitCode(getFontSizeCode()),
                                ESC,
                                crcsymbol,
                                listprice));
                    }

                    // The column advances per label and is not reset between item rows, so the
                    // next item continues on the same printed row.
                    columnCounter++;
                    LABEL_COUNT--;
                    // A full row closes the job with quantity 1; then any further full rows of the
                    // same item are written once and sent with a quantity.
                    if (columnCounter > this.COL_MAX) {
                        rptDesign.append(String.format("%sQ1\n", ESC));
                        rptDesign.append(String.format("%sZ\n", ESC));
                        begin = true;
                        // Example with COL_MAX 3, qty 10, START_COL 1: after j = 2, LABEL_COUNT is
                        // 7, so printQty = (7 - 2) / 3 = 1 full repeated row and LABEL_COUNT drops
                        // to 4; integer division truncates toward zero, so a negative difference
                        // gives no repeat.
                        int printQty = (LABEL_COUNT - j) / this.COL_MAX;
                        if (printQty > 0) {
                            // Removes the labels covered by the repeated rows from the count still
                            // to be written one by one.
                            LABEL_COUNT = LABEL_COUNT - (printQty * this.COL_MAX);
                            if (begin) {
                                // start job and set base reference H & V point
                                rptDesign.append(String.format("%sA\n", ESC));
                                // This header writes the vertical reference as the literal 0004,
                                // so V_BASE_REFERENCE_POINT does not affect repeated rows.
                                rptDesign.append(String.format("%sA3"
                                        + "H%sV0004\n", ESC, getFourDigitCode(this.H_BASE_REFERENCE_POINT)));
                            }
                            // One row of COL_MAX identical labels, placed from column offset 1 by
                            // the same pitch as single labels.
                            for (int k = 0; k < this.COL_MAX; k++) {
                                rptDesign.append(String.format("%sH%s" //hoffset
                                        + "%sV%s" //voffset
                                        + "%sL%s" //font
                                        + "%sXU" //print
                                        + "%s\n", //item des
                                        ESC,
                                        getFourDigitCode(1 + (k * this.REPORT_HORIZONTAL_PITCH)),
                                        ESC,
                                        getFourDigitCode(1),
                                        ESC,
                                        getFourDigitCode(getFontSizeCode()),
                                        ESC,
                                        itemdesc));
                                /**
                                 * print barcode image
                                 */
                                rptDesign.append(String.format("%sH%s" //hoffset
                                        + "%sV%s" //voffset
                                        + "%sB%s" //code
                                        + "%s" //bar width
                                        + "%s" //bar height
                                        + "%s" //UCC128 flag
                                        + "%s\n", //barcode
                                        ESC,
                                        getFourDigitCode(1 + (k * this.REPORT_HORIZONTAL_PITCH)),
                                        ESC,
                                        getFourDigitCode((itemdescSize.getHeight() - LIMIT_MINUS) + 2),
                                        ESC,
                                        BARCODE_TYPE,
                                        getTwoDigitCode(2),
                                        getThreeDigitCode(barcodeImageSize.getHeight() - 10),
                                        getUCC128Code(BARCODE_TYPE),
                                        localBarcode));

                                /**
                                 * * print barcode dengan font
                                 */
                                rptDesign.append(String.format("%sH%s" //hoffset
                                        + "%sV%s" //voffset
                                        + "%sL%s" //font
                                        + "%sXU" //print
                                        + "%s\n", //barcode
                                        ESC,
                                        getFourDigitCode(1 + (k * this.REPORT_HORIZONTAL_PITCH)),
                                        ESC,
                                        getFourDigitCode((itemdescSize.getHeight() + barcodeImageSize.getHeight()) - (LIMIT_MINUS + 3)),
                                        ESC,
                                        getFourDigitCode(102),
                                        ESC,
                                        localBarcode));

                                if (showPrice) {
                                    rptDesign.append(String.format("%sH%s" //hoffset
                                            + "%sV%s" //voffset
                                            + "%sL%s" //font
                                            + "%sXU%s.%s\n", //print price
                                            ESC,
                                            getFourDigitCode(1 + (k * this.REPORT_HORIZONTAL_PITCH)),
                                            ESC,
                                            getFourDigitCode((itemdescSize.getHeight() + barcodeImageSize.getHeight() + barcodeSize.getHeight()) - (LIMIT_MINUS + 3)),
                                            ESC,
                                            getFourDigitCode(getFontSizeCode()),
                                            ESC,
                                            crcsymbol,
                                            listprice));
                                }
                            }
                            // Q carries printQty so the printer repeats the row instead of the
                            // command text being written printQty times.
                            rptDesign.append(String.format("%sQ%d\n", ESC, printQty));
                            rptDesign.append(String.format("%sZ\n", ESC));
                            // Skips j past the repeated labels: in the example j becomes 10 - (4 +
                            // 1) = 5, the loop increments to 6, and labels 6 to 9 are the four
                            // still counted in LABEL_COUNT.
                            j = (COUNT - (LABEL_COUNT + 1));
                            begin = true;
                        }
                        // After any closed row, placement restarts at the leftmost column.
                        columnCounter = 1;
                    }
                }
            }
        } finally {
            // Restored even if a data set read throws, so callers keep their current row.
            ds.goToRow(bookmark);
        }
        // Closes the last partly filled row; when the final label exactly filled a row, the job
        // was already closed and nothing more is written.
        if (!begin) {
            rptDesign.append(String.format("%sQ1\n", ESC));
            rptDesign.append(String.format("%sZ\n", ESC));
        }

    }

    /**
     * Prints the generated commands to standard output instead of sending them to a printer.
     */
    public void testPreviewText() {
        prepareDesign();
        System.out.println(rptDesign.toString());
    }

    /**
     * Lists the name of every print service found, then the configuration value under tag text2.
     */
    public void viewDetectedPrinter() {
        PrintService psSato = null;
        PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
        for (int i = 0; i < services.length; i++) {
            PrintServiceAttribute attr = services[i].getAttribute(PrinterName.class);
            String sPrinterName = ((PrinterName) attr).getValue();
            System.out.println(sPrinterName);
        }
        System.out.println("Tag Local " + ConfMgr.getInstance().getValByTag("text2"));
    }

    /**
     * proses untuk print barcode ke printer yang namanya sesuai property barcode.printer
     */
    public void printBarcode() {
        // The design is built before the printer lookup, so rptDesign is refreshed even when no
        // printer matches.
        prepareDesign();
        try {
            PrintService psSato = null;
            PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
            for (int i = 0; i < services.length; i++) {
                PrintServiceAttribute attr = services[i].getAttribute(PrinterName.class);
                String sPrinterName = ((PrinterName) attr).getValue();
                // Names are matched without regard to case; if the barcode.printer property is
                // unset, equalsIgnoreCase gets null and no service matches.
                if (sPrinterName.equalsIgnoreCase(System.getProperty("barcode.printer"))) {
                    psSato = services[i];
                    break;
                }
            }
            // A missing printer is only reported on standard output; the method returns without an
            // exception.
            if (psSato == null) {
                System.out.println("Printer tidak ditemukan");
                return;
            }
            DocPrintJob job = psSato.createPrintJob();

            // Bytes use the platform default charset, which decides how non-ASCII descriptions and
            // currency symbols are sent.
            byte[] by = rptDesign.toString().getBytes();
            // Raw bytes with an autosensed flavor let the print service pass the SATO commands
            // through rather than render them as a page.
            DocFlavor flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;

            Doc doc = new SimpleDoc(by, flavor, null);
            job.print(doc, null);
        } catch (PrintException ex) {
            // The failure is logged and rethrown unchecked, so callers see print errors as
            // RuntimeException.
            logger.error("", ex);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Adds the integer part of the column in every row, e.g. qty 2.7 and 3 give 5, and returns the
     * cursor to its original row afterwards.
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
     * Overrides the horizontal origin computed in the constructor; prepareDesign must be called
     * afterwards for it to take effect.
     */
    public void setH_BASE_REFERENCE_POINT(int H_BASE_REFERENCE_POINT) {
        this.H_BASE_REFERENCE_POINT = H_BASE_REFERENCE_POINT;
    }

    public void setV_BASE_REFERENCE_POINT(int V_BASE_REFERENCE_POINT) {
        this.V_BASE_REFERENCE_POINT = V_BASE_REFERENCE_POINT;
    }

    /**
     * Without this call START_COL stays 0.
     */
    public void setSTART_COL(int START_COL) {
        this.START_COL = START_COL;
    }

    public void setLABEL_COUNT(int LABEL_COUNT) {
        this.LABEL_COUNT = LABEL_COUNT;
    }

    /**
     * Left-pads with zeros to at least four characters; longer values are returned whole, e.g. 7
     * gives 0007 and 12345 stays 12345, while -5 gives 00-5.
     */
    public String getFourDigitCode(int value) {
        String valueString = "" + value;
        while (valueString.length() < 4) {
            valueString = "0" + valueString;
        }
        return valueString;
    }

    public String getThreeDigitCode(int value) {
        String valueString = "" + value;
        while (valueString.length() < 3) {
            valueString = "0" + valueString;
        }
        return valueString;
    }

    public String getTwoDigitCode(int value) {
        String valueString = "" + value;
        while (valueString.length() < 2) {
            valueString = "0" + valueString;
        }
        return valueString;
    }

    /**
     * Width and height in dots of one printed band; prepareDesign only reads the heights.
     */
    protected class ComponentSize {

        private int width;
        private int height;

        public ComponentSize(int width, int height) {
            this.width = width;
            this.height = height;
            // Every construction writes the size to standard output, four lines per prepareDesign
            // call.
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
     * Supplies the item rows that prepareDesign reads; without it prepareDesign fails on the null
     * item.
     */
    public void setBarcodeItem(BarcodeItem barcodeItem) {
        this.barcodeItem = barcodeItem;

    }

    /**
     * Stores the Barcode first because initFieldSetting reads all its values from it.
     */
    private void init(Barcode barcode) {
        this.barcode = barcode;
        initFieldSetting();
    }

    /**
     * Maps FONT_SIZE to a three-digit font code: 4 gives 304, 5 gives 505, 6 gives 606, and
     * anything below 4 gives 202.
     */
    private int getFontSizeCode() {
        if (FONT_SIZE >= 4) {
            if (FONT_SIZE == 4) {
                return ((FONT_SIZE - 1) * 100) + FONT_SIZE;
            } else {
                return (FONT_SIZE * 100) + FONT_SIZE;
            }
        } else {
            return (202);
        }
    }

    /**
     * Only the mapped type "I" adds the flag digit 2 after the bar height; every other type adds
     * nothing.
     */
    private String getUCC128Code(String BARCODE_TYPE) {
        String retval = "";
        if (BARCODE_TYPE.equals("I")) {
            retval = "2";
        }
        return retval;
    }

}
