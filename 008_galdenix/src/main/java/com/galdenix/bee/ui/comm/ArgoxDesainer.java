/*
 * Builds a text command stream for a label printer from one layout record and a set of item rows,
 * then writes it to standard output or sends it as raw bytes to a print service. The constructor
 * converts the layout's centimetre settings to printer dots once. setBarcodeItem, and setSTART_COL
 * where needed, must be called before prepareDesign, which places qty labels per item left to
 * right and wraps to a new row at COL_MAX. printBarcode and testPreviewText both rebuild the text
 * before using it.
 */
package com.galdenix.bee.ui.comm;

import com.galdenix.bee.bl.Barcode;
import com.galdenix.bee.bl.BarcodeItem;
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
    /**
     * Dots subtracted from LABEL_HEIGHT before it is split among the components.
     */
    private int H_MARGIN = 10;
    private int H_BASE_REFERENCE_POINT;
    private int V_BASE_REFERENCE_POINT;
    /**
     * 0 unless setSTART_COL is called; prepareDesign reads it once, at its start.
     */
    private int START_COL;
    /**
     * Holds the qty of the item row being laid out and is overwritten for each row.
     */
    private int LABEL_COUNT;
    //Setting di Barcode Printer
    protected int REPORT_PAGE_WIDTH;//dalam pixel
    protected int REPORT_PAGE_HEIGHT;//dalam pixel
    protected int REPORT_LEFT_MARGIN;//dalam pixel
    protected int REPORT_RIGHT_MARGIN;//dalam pixel
    protected int REPORT_TOP_MARGIN;//dalam pixel
    protected int REPORT_BOTTOM_MARGIN;//dalam pixel
    protected int REPORT_HORIZONTAL_PITCH;//dalam pixel
    protected int REPORT_VERTICAL_PITCH;//dalam pixel
    protected int ROW_MAX;
    protected int COL_MAX;
    protected int FONT_SIZE;
    protected String BARCODE_TYPE;
    protected int LABEL_HEIGHT;
    protected int LABEL_WIDTH;
    protected int BARCODE_NARROW;
    protected int BARCODE_WIDTH;
    protected int BARCODE_HEIGHT;

    protected ComponentSize barcodeSize;
    protected ComponentSize barcodeImageSize;
    protected ComponentSize itemdescSize;
    protected ComponentSize priceSize;
    private BarcodeItem barcodeItem;
    NumberFormat formatter = new DecimalFormat("#,##0");
    public static int LIMIT_MINUS = 0;
    public static int CURRENT_COL = 0;
    /**
     * Static, so the row reached by the last build is seen by every instance until the next build
     * resets it.
     */
    public static int CURRENT_ROW = 0;
    Barcode barcode;

    /**
     * Null until prepareDesign fills it; each call replaces it with a new buffer.
     */
    protected StringBuffer rptDesign;
    /**
     * Settings are read here, once, from the values the layout dataset returns at construction;
     * later edits to the record are not seen by this instance.
     */
    public ArgoxDesainer(Barcode barcode) {
        this.barcode = barcode;
        initFieldSetting();
    }

    protected void initFieldSetting() {
        // Centimetres to dots: 0.3937007879 × 25.4 × 8 is just above 80, so 5 cm gives
        // 400.0000005, which rounds down to 400 dots; the small excess keeps whole centimetre
        // values from losing a dot.
        BigDecimal CM_TO_DOT = ArgoxConstants.CM_TO_INCH.multiply(ArgoxConstants.INCH_TO_MM).multiply(ArgoxConstants.DPMM);
        BigDecimal TWO = BigDecimal.ONE.add(BigDecimal.ONE);

    REPORT_PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pagewidth").multiply(CM_TO_DOT).setScale(0,
    BigDecimal.ROUND_DOWN).intValue();
    REPORT_PAGE_HEIGHT = barcode.getDataSet().getBigDecimal("pageheight").multiply(CM_TO_DOT).setScale(0,
    BigDecimal.ROUND_DOWN).intValue();
    // Left and right margins come from the bottommargin and topmargin columns, and top and bottom
    // from leftmargin and rightmargin; ERROR_RANGE is subtracted only from the first pair.
    REPORT_LEFT_MARGIN = barcode.getDataSet().getBigDecimal("bottommargin").multiply(CM_TO_DOT).subtract(
        ArgoxConstants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN).intValue();
    REPORT_RIGHT_MARGIN = barcode.getDataSet().getBigDecimal("topmargin").multiply(CM_TO_DOT).subtract(
        ArgoxConstants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN).intValue();
    REPORT_TOP_MARGIN = barcode.getDataSet().getBigDecimal("leftmargin").multiply(CM_TO_DOT).setScale(0,
        BigDecimal.ROUND_DOWN).intValue();
       REPORT_BOTTOM_MARGIN = barcode.getDataSet().getBigDecimal("rightmargin").multiply(CM_TO_DOT).setScale(0,
       BigDecimal.ROUND_DOWN).intValue();
    // Four dots are added to each column step after rounding, e.g. 3.5 cm gives 280 + 4 = 284 dots
    // between column origins.
    REPORT_HORIZONTAL_PITCH = barcode.getDataSet().getBigDecimal("horizontalpitch").multiply(CM_TO_DOT).setScale(0,
    BigDecimal.ROUND_DOWN).intValue() +4;
    REPORT_VERTICAL_PITCH = barcode.getDataSet().getBigDecimal("verticalpitch").multiply(CM_TO_DOT).setScale(0,
    BigDecimal.ROUND_DOWN).intValue();
    // Counts and printer parameters are taken as stored, without unit conversion.
    ROW_MAX = barcode.getDataSet().getShort("rowmax");
    COL_MAX = barcode.getDataSet().getShort("colmax");
    FONT_SIZE = barcode.getDataSet().getShort("fontsize");
    BARCODE_NARROW = barcode.getDataSet().getShort("barcodenarrow");
    BARCODE_WIDTH = barcode.getDataSet().getShort("barcodewidth");
    BARCODE_HEIGHT = barcode.getDataSet().getShort("barcodeheight");
    // A stored reference with no entry in ArgoxConstants becomes "-1", which is then written as-is
    // into every barcode command.
    BARCODE_TYPE = ArgoxConstants.getBarcodeType(barcode.getDataSet().
                                                    getString("barcodetype"));
    // Label size is read from the Barcode object itself rather than its dataset, with the same
    // conversion.
    LABEL_WIDTH = barcode.getBigDecimal("width").multiply(CM_TO_DOT).setScale(0,
    BigDecimal.ROUND_DOWN).
        intValue();
    LABEL_HEIGHT = barcode.getBigDecimal("height").multiply(CM_TO_DOT).setScale(0,
    BigDecimal.ROUND_DOWN).
        intValue();
    BigDecimal PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pagewidth").
        multiply(CM_TO_DOT).setScale(0,
                                     BigDecimal.ROUND_DOWN);
    BigDecimal RIGHT_MARGIN = barcode.getDataSet().getBigDecimal("rightmargin").
        multiply(CM_TO_DOT).subtract(
        ArgoxConstants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN);
    // Centres the page within MAX_PRINT_WIDTH and shifts it by the right margin: a 10 cm page (800
    // dots) with a 0.2 cm right margin gives (832 − 800) / 2 = 16, plus 16, minus ERROR_RANGE (0),
    // plus 2, then plus 4, so 38.
    H_BASE_REFERENCE_POINT = ArgoxConstants.MAX_PRINT_WIDTH.subtract(PAGE_WIDTH).divide(
        TWO, 0, BigDecimal.ROUND_DOWN).
            add(RIGHT_MARGIN).subtract(ArgoxConstants.ERROR_RANGE).add(TWO).intValue()+4;
    }

    /**
     * Splits the label height minus H_MARGIN into 40% for the barcode image and 20% for each of
     * the others, using integer division: height 240 gives 230 × 4 / 10 = 92 for the image and 46
     * for each of the rest.
     */
    private void initComponentSize() {
        barcodeImageSize = new ComponentSize(LABEL_WIDTH,
                                             (LABEL_HEIGHT-H_MARGIN)*4/10);
        barcodeSize = new ComponentSize(LABEL_WIDTH,
                                        (LABEL_HEIGHT-H_MARGIN)*2/10);
        itemdescSize = new ComponentSize(LABEL_WIDTH,
                                         (LABEL_HEIGHT-H_MARGIN)*2/10);
        priceSize = new ComponentSize(LABEL_WIDTH,
                                      (LABEL_HEIGHT-H_MARGIN)*2/10);
    }


    /**
     * barcodeItem must be set first, because its dataset is read without a null check; START_COL 1
     * puts the first label at REPORT_LEFT_MARGIN.
     */
    public void prepareDesign() {
        initComponentSize();
        int columnCounter = START_COL;
        // Columns count from 1, so the first label lands in column START_COL.
        int COL_COUNTER = columnCounter - 1;
        final String ESC = (char) 27 + "";
        rptDesign = new StringBuffer();
        int maxDesc = barcode.getShort("descsize");
        boolean begin = true;
        DataSet ds = barcodeItem.getDataSet();
        // The cursor position is saved so the finally block can return the caller's dataset to the
        // same row, even when layout fails.
        int bookmark = ds.getRow();

        // The stream opens with N and closes with P1 after the loop, so all label commands sit
        // between them.
        rptDesign.append(String.format("N\n"));
        // Reset before each build so the first label row starts at REPORT_TOP_MARGIN.
        CURRENT_ROW = 0;
        try {
            for (int i = 0; i < ds.getRowCount(); i++) {
                ds.goToRow(i);
                // qty is truncated to an int, so 2.9 gives 2 labels; 0 or a negative value makes
                // the inner loop skip the item.
                setLABEL_COUNT(ds.getBigDecimal("qty").intValue());
                int COUNT = LABEL_COUNT;
                boolean showPrice = ds.getBoolean("showprice");
                String barcode = ds.getString("barcode");
                String itemdesc = ds.getString("itemdesc");
                String itemid = ds.getString("itemid");
                // Only a positive descsize truncates: with 10, "Sugar white 1kg" prints as "Sugar
                // whit".
                if (maxDesc > 0) {
                    if (itemdesc.length() > maxDesc) {
                        itemdesc = itemdesc.substring(0, maxDesc);
                    }
                }

                // Formatted with grouping and no decimals in the default locale, e.g. 15000
                // becomes 15,000 where the grouping separator is a comma.
                String listprice = formatter.format(ds.getBigDecimal("listprice")
                                                    .doubleValue());

                for (int j = 0; j < COUNT; j++) {
                    // Incremented before use, so each label's x origin is REPORT_LEFT_MARGIN +
                    // (column − 1) × REPORT_HORIZONTAL_PITCH.
                    COL_COUNTER++;

                    // Backslashes are doubled before quotes are escaped; in the reverse order the
                    // backslash added for a quote would be doubled too, so a"b would become a\\"b
                    // instead of a\"b.
                    rptDesign.append(String.format("A%s,%s,0,%d,1,1,N,\"%s\"\n",
                                                   REPORT_LEFT_MARGIN +
                                                   (COL_COUNTER - 1) *
                                                   REPORT_HORIZONTAL_PITCH,
                                                   REPORT_TOP_MARGIN +
                                                   (CURRENT_ROW * REPORT_VERTICAL_PITCH),
                                                   FONT_SIZE, itemdesc.replace("\\", "\\\\").replace("\"", "\\\"")));
                    // The barcode sits 25 dots below the description and encodes itemid with the
                    // layout's type, narrow, wide and height settings.
                    rptDesign.append(String.format(
                            "B%s,%s,0,%s,%d,%d,%d,B,\"%s\"\n",
                            REPORT_LEFT_MARGIN +
                            (COL_COUNTER - 1) * REPORT_HORIZONTAL_PITCH,
                            25 + REPORT_TOP_MARGIN +
                            (CURRENT_ROW * REPORT_VERTICAL_PITCH), BARCODE_TYPE,
                            BARCODE_NARROW, BARCODE_WIDTH, BARCODE_HEIGHT,
                            itemid));
                    if (showPrice) {
                        // The price line sits 100 dots below the description and is added only for
                        // rows with showprice set.
                        rptDesign.append(String.format("A%s,%s,0,%d,1,1,N,\"Rp. %s\"\n",
                                                       REPORT_LEFT_MARGIN +
                                                       (COL_COUNTER - 1) *
                                                       REPORT_HORIZONTAL_PITCH,
                                                       100 +
                                                       REPORT_TOP_MARGIN +
                                                       (CURRENT_ROW * REPORT_VERTICAL_PITCH),
                                                       FONT_SIZE, listprice));
                    }


                // Checked after every label: with START_COL 1 and COL_MAX 3, labels fill columns
                // 1, 2 and 3, then the fourth goes to column 1 of the next row, even when it
                // belongs to a different item.
                if(COL_COUNTER == COL_MAX){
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
     * Rebuilds the command text and writes it to standard output without contacting any printer.
     */
    public void testPreviewText(){
        prepareDesign();
        System.out.println(rptDesign.toString());
    }

    /**
     * The text is rebuilt before the printer lookup, so a missing barcodeItem fails before any
     * search.
     */
    public void printBarcode() {
        prepareDesign();
        try {
            PrintService psArgox = null;
            String sPrinterName = null;

            PrintService[] services = PrintServiceLookup.lookupPrintServices(
                null,
                null);
            for (int i = 0; i < services.length; i++) {
                PrintServiceAttribute attr = services[i].getAttribute(
                    PrinterName.class);
                sPrinterName = ((PrinterName) attr).getValue();
                // The first service whose name contains "argox", ignoring case, is used; later
                // matches are ignored.
                if (sPrinterName.toLowerCase().indexOf("argox")>=0) {
                    psArgox = services[i];
                    break;
                }
            }

            // With no match the method only prints a message and returns, and nothing is sent.
            if (psArgox == null) {
                System.out.println("Printer Argox tidak ditemukan");
                return;
            }

            DocPrintJob job = psArgox.createPrintJob();
            // getBytes uses the platform default charset, so non-ASCII descriptions are encoded
            // according to the host's setting.
            byte[] by = this.rptDesign.toString().getBytes();
            // AUTOSENSE lets the print service detect the data type of the raw bytes.
            DocFlavor flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
            Doc d = new SimpleDoc(by, flavor, null);
            job.print(d, null);
        } catch (PrintException e) {
            // Print failures are only written to standard error; the caller receives no exception.
            e.printStackTrace();
        }
    }

    /**
     * Truncates each row's value to an int before adding, so 1.9 and 1.9 sum to 2, and restores
     * the cursor afterwards.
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

    /**
     * Read only when prepareDesign starts, so it must be set beforehand to take effect.
     */
    public void setSTART_COL(int START_COL) {
        this.START_COL = START_COL;
    }

    public void setLABEL_COUNT(int LABEL_COUNT) {
        this.LABEL_COUNT = LABEL_COUNT;
    }

    /**
     * Left-pads with zeros to four characters: 7 gives "0007", longer values pass through
     * unchanged, and -5 gives "00-5".
     */
    public String getFourDigitCode(int value) {
        String valueString = value + "";
        int valueLength = valueString.length();
        for (int i = valueLength; i < 4; i++) {
            valueString = "0" + valueString;
        }
        return valueString;
    }
    /**
     * Same padding to three characters: 7 gives "007".
     */
    public String getThreeDigitCode(int value) {
        String valueString = value + "";
        int valueLength = valueString.length();
        for (int i = valueLength; i < 3; i++) {
            valueString = "0" + valueString;
        }
        return valueString;
    }
    /**
     * Same padding to two characters: 7 gives "07".
     */
    public String getTwoDigitCode(int value) {
        String valueString = value + "";
        int valueLength = valueString.length();
        for (int i = valueLength; i < 2; i++) {
            valueString = "0" + valueString;
        }
        return valueString;
    }

    public void setBarcodeItem(BarcodeItem barcodeItem) {
        this.barcodeItem = barcodeItem;
    }

    /**
     * Returns "2" only for type "0", the UCC 128 code in ArgoxConstants, and an empty string for
     * any other type.
     */
    private String getUCC128Code(String BARCODE_TYPE) {
        String retval = "";
        if (BARCODE_TYPE.equals("0")) {
            retval = "2";
        }
        return retval;
    }

    /**
     * Sizes below 4 map to 202 and size 4 maps to 304; larger sizes repeat the size, so 5 gives
     * 505.
     */
    private int getFontSizeCode() {
        if (FONT_SIZE >= 4) {
            if (FONT_SIZE == 4) {
                return (FONT_SIZE - 1) * 100 + FONT_SIZE;
            } else {
                return FONT_SIZE * 100 + FONT_SIZE;
            }
        } else {
            return 202;
        }
    }

    /**
     * An immutable width and height pair in dots, built by initComponentSize.
     */
    protected class ComponentSize {
        private int width;
        private int height;

        public ComponentSize(int width, int height) {
            this.width = width;
            this.height = height;
            // Each construction writes its size to standard output.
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
