/*
 * Builds printer command text for a sheet of barcode labels and can send it to a printer whose
 * name contains "argox". The constructor reads page, margin, pitch, font and barcode settings from
 * the Barcode record and scales every length by one conversion factor. setBarcodeItem, and any
 * optional setters, must be called before prepareDesign. prepareDesign walks every item row, emits
 * one label per unit of qty, fills columns left to right and starts a new row after COL_MAX
 * columns, leaving the result in rptDesign. testPreviewText and printBarcode both rebuild the
 * design first, then print it to standard output or submit its bytes as a print job.
 */
package com.galdenix.bee.argoxdoublerow;

import com.galdenix.bee.bl.Barcode;
import com.galdenix.bee.bl.BarcodeItem;
import com.galdenix.bee.bl.CrcList;
import com.galdenix.bee.ui.comm.ArgoxConstants;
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

@SuppressWarnings("UseOfSystemOutOrSystemErr")
public class ArgoxDesainerCustom {

    private static Logger logger = LoggerFactory.getLogger(ArgoxDesainerCustom.class);

    private int H_MARGIN = 10;
    private int H_BASE_REFERENCE_POINT;
    private int V_BASE_REFERENCE_POINT;
    private int START_COL;
    /**
     * Each row's qty overwrites this during prepareDesign, so a value given through setLABEL_COUNT
     * lasts only until the first item row is read.
     */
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
    protected String BARCODE_TYPE;
    protected int LABEL_HEIGHT;
    protected int LABEL_WIDTH;
    protected int BARCODE_NARROW;
    protected int BARCODE_WIDTH;
    protected int BARCODE_HEIGHT;
    /**
     * Set by initComponentSize at the start of every prepareDesign; null until then.
     */
    protected ComponentSize barcodeSize;
    protected ComponentSize barcodeImageSize;
    protected ComponentSize itemdescSize;
    protected ComponentSize priceSize;

    private BarcodeItem barcodeItem;
    /**
     * Groups thousands and drops decimals, rounding half-even, so 12500.75 formats as "12,501".
     */
    NumberFormat formatter = new DecimalFormat("#,##0");
    /**
     * Static and public, so all instances share these values; prepareDesign resets CURRENT_ROW to
     * 0 and advances it each time a row of labels fills.
     */
    public static int LIMIT_MINUS = 0;
    public static int CURRENT_COL = 0;
    public static int CURRENT_ROW = 0;

    Barcode barcode;
    /**
     * rptDesignItemDesc holds one description line per label and goes after the trailer, so its
     * lines must stay in the same order as the numbered variables V1, V2, ...
     */
    protected StringBuffer rptDesign;
    protected StringBuffer rptDesignItemDesc;
    private boolean showItemID;

    public ArgoxDesainerCustom(Barcode barcode) {
        this.barcode = barcode;
        initFieldSetting();
    }

    protected void initFieldSetting() {
        // Conversion factor, the product of three ArgoxConstants values, applied to every length
        // read from the dataset before truncation to whole units.
        BigDecimal CM_TO_DOT = ArgoxConstants.CM_TO_INCH.multiply(ArgoxConstants.INCH_TO_MM).multiply(ArgoxConstants.DPMM);
        BigDecimal TWO = BigDecimal.ONE.add(BigDecimal.ONE);

        this.REPORT_PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pagewidth").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        this.REPORT_PAGE_HEIGHT = barcode.getDataSet().getBigDecimal("pageheight").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        // The horizontal margins are read from the bottommargin and topmargin columns and the
        // vertical ones from leftmargin and rightmargin; only the horizontal two have ERROR_RANGE
        // subtracted.
        this.REPORT_LEFT_MARGIN = barcode.getDataSet().getBigDecimal("bottommargin").multiply(CM_TO_DOT).subtract(ArgoxConstants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        this.REPORT_RIGHT_MARGIN = barcode.getDataSet().getBigDecimal("topmargin").multiply(CM_TO_DOT).subtract(ArgoxConstants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        this.REPORT_TOP_MARGIN = barcode.getDataSet().getBigDecimal("leftmargin").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        this.REPORT_BOTTOM_MARGIN = barcode.getDataSet().getBigDecimal("rightmargin").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        // Four units are added after truncation, so a pitch converting to 196.7 becomes 196 + 4 =
        // 200.
        this.REPORT_HORIZONTAL_PITCH = barcode.getDataSet().getBigDecimal("horizontalpitch").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue() + 4;
        this.REPORT_VERTICAL_PITCH = barcode.getDataSet().getBigDecimal("verticalpitch").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        this.ROW_MAX = barcode.getDataSet().getShort("rowmax");
        this.COL_MAX = barcode.getDataSet().getShort("colmax");
        this.FONT_SIZE = barcode.getDataSet().getShort("fontsize");
        this.BARCODE_NARROW = barcode.getDataSet().getShort("barcodenarrow");
        this.BARCODE_WIDTH = barcode.getDataSet().getShort("barcodewidth");
        this.BARCODE_HEIGHT = barcode.getDataSet().getShort("barcodeheight");
        this.BARCODE_TYPE = ArgoxConstants.getBarcodeType(barcode.getDataSet().getString("barcodetype"));

        // Label size comes from the Barcode record itself rather than its dataset.
        this.LABEL_WIDTH = barcode.getBigDecimal("width").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        this.LABEL_HEIGHT = barcode.getBigDecimal("height").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        BigDecimal PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pagewidth").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN);
        BigDecimal RIGHT_MARGIN = barcode.getDataSet().getBigDecimal("rightmargin").multiply(CM_TO_DOT).subtract(ArgoxConstants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN);
        // Half the gap between MAX_PRINT_WIDTH and the page width (rounded down), plus the
        // rightmargin value less ERROR_RANGE, less ERROR_RANGE again, plus 2, then plus 4.
        this.H_BASE_REFERENCE_POINT = ArgoxConstants.MAX_PRINT_WIDTH.subtract(PAGE_WIDTH).divide(TWO, 0, BigDecimal.ROUND_DOWN).add(RIGHT_MARGIN).subtract(ArgoxConstants.ERROR_RANGE).add(TWO).intValue() + 4;
    }

    /**
     * Height minus 10 is split 4:2:2:2 with integer division, so a label height of 110 gives 40
     * for the image and 20 for each other part.
     */
    private void initComponentSize() {
        this.barcodeImageSize = new ComponentSize(this.LABEL_WIDTH, (this.LABEL_HEIGHT - 10) * 4 / 10);
        this.barcodeSize = new ComponentSize(this.LABEL_WIDTH, (this.LABEL_HEIGHT - 10) * 2 / 10);
        this.itemdescSize = new ComponentSize(this.LABEL_WIDTH, (this.LABEL_HEIGHT - 10) * 2 / 10);
        this.priceSize = new ComponentSize(this.LABEL_WIDTH, (this.LABEL_HEIGHT - 10) * 2 / 10);
    }

    /**
     * barcodeItem must be set first or reading its dataset fails; each call rebuilds both buffers
     * from scratch.
     */
    public void prepareDesign() {
        initComponentSize();

        int columnCounter = this.START_COL;
        // Columns count from 1, so the first label lands in column START_COL.
        int COL_COUNTER = this.START_COL - 1;
        // Runs across all rows and is never reset, giving each label its own variable number.
        int LABEL_COUNTER = 0;
        String ESC = "\u001B";
        rptDesign = new StringBuffer();
        rptDesignItemDesc = new StringBuffer();
        CrcList crcList = CrcList.getInstance();

        // A descsize of 0 or less disables truncation and makes each variable as long as that
        // row's description.
        int maxDesc = barcode.getShort("descsize");

        boolean begin = true;
        DataSet ds = barcodeItem.getDataSet();
        // The cursor position is saved so the finally block can put it back even if a row fails.
        int bookmark = ds.getRow();
        int i, j;
        String showItemIDCode;
        if (isShowItemID()) {
            showItemIDCode = "B";
        } else {
            showItemIDCode = "N";
        }
        // Header commands opening the stored form; the matching trailer is appended after the
        // loop.
        rptDesign.append(String.format("N\n"
                + "FK\"TEST\"\n"
                + "FS\"TEST\"\n"));
        // Reset because the static row counter may hold a value left by an earlier call.
        CURRENT_ROW = 0;
        i = 0;
        try {
            for (; i < ds.getRowCount();i++) {
                ds.goToRow(i);

                // qty is truncated to an int; zero or a negative value emits no labels for that
                // row.
                LABEL_COUNT = ds.getBigDecimal("qty").intValue();
                int COUNT = LABEL_COUNT;
                boolean showPrice = ds.getBoolean("showprice");
                // Inside this loop barcode names the row's string, shadowing the Barcode field.
                String barcode = ds.getString("barcode");
                String itemdesc = ds.getString("itemdesc");
                String itemid = ds.getString("itemid");
                String crcsymbol = crcList.getCrcSymbol(ds.getString("crcid"));
                if (maxDesc > 0 && itemdesc.length() > maxDesc) {
                    itemdesc = itemdesc.substring(0, maxDesc);
                }
                // Integer division puts the extra character in the second half: a length of 7
                // splits into [0,3] and [3,7].
                int descLen = maxDesc > 0 ? maxDesc : itemdesc.length();
                int halfDesc = descLen / 2;
                // Formatted once per row and reused for every copy of its label.
                String listprice = formatter.format(ds.getBigDecimal("listprice").doubleValue());
                for (j= 0; j <COUNT;j++) {
                    // Both counters advance before printing, so the first label on a fresh row
                    // uses column 1.
                    COL_COUNTER++;
                    LABEL_COUNTER++;
                    // Item description goes into variable V<n>, printed in two halves
                    rptDesignItemDesc.append(String.format("%s\n", itemdesc));
                    rptDesign.append(String.format("V%d,%d,N,\"\"\n", LABEL_COUNTER, descLen));
                    // The variable holds descsize characters (the whole description when descsize
                    // is 0). Prints characters [0, half) of the description on the first line and
                    // [half, max) on a second line 20 dots lower. With descsize 20 the split is
                    // 0–10 and 10–20.
                    rptDesign.append(String.format("A%s,%s,0,%d,1,1,N,V%d[0,%d]\n", REPORT_LEFT_MARGIN + (COL_COUNTER - 1) * REPORT_HORIZONTAL_PITCH, REPORT_TOP_MARGIN + CURRENT_ROW * REPORT_VERTICAL_PITCH, 1, LABEL_COUNTER, halfDesc));
                    // Second half of the description, 20 units below the first.
                    rptDesign.append(String.format("A%s,%s,0,%d,1,1,N,V%d[%d,%d]\n", REPORT_LEFT_MARGIN + (COL_COUNTER - 1) * REPORT_HORIZONTAL_PITCH, REPORT_TOP_MARGIN + CURRENT_ROW * REPORT_VERTICAL_PITCH+20, 1, LABEL_COUNTER,halfDesc, descLen));
                    // Barcode 40 units below the label top, encoding itemid; the flag is B when
                    // isShowItemID is true and N otherwise.
                    rptDesign.append(String.format("B%s,%s,0,%s,%d,%d,%d,%s,\"%s\"\n", REPORT_LEFT_MARGIN + (COL_COUNTER - 1) * REPORT_HORIZONTAL_PITCH, 40 + REPORT_TOP_MARGIN + CURRENT_ROW * REPORT_VERTICAL_PITCH, BARCODE_TYPE, BARCODE_NARROW, BARCODE_WIDTH, BARCODE_HEIGHT, showItemIDCode, itemid));
                    if (showPrice) {
                        rptDesign.append(String.format("A%s,%s,0,%d,1,1,N,\"%s. %s\"\n", REPORT_LEFT_MARGIN + (COL_COUNTER - 1) * REPORT_HORIZONTAL_PITCH, 100 + REPORT_TOP_MARGIN + CURRENT_ROW * REPORT_VERTICAL_PITCH, FONT_SIZE, crcsymbol, listprice));
                    }
                    // With COL_MAX 3, labels fill columns 1, 2, 3, then CURRENT_ROW rises and the
                    // next label lands in column 1.
                    if (COL_COUNTER == COL_MAX) {
                        CURRENT_ROW++;
                        COL_COUNTER = 0;
                    }
                }
            }
        } finally {
            ds.goToRow(bookmark);
        }
        // Trailer, then the description lines that fill V1..Vn in order, then P1; reordering these
        // would misalign descriptions with their labels.
        rptDesign.append(String.format(""
                + "FE\n"
                + "FR\"TEST\"\n"
                + "?\n"));
        rptDesign.append(rptDesignItemDesc);
        rptDesign.append(String.format(""
                + "P1\n"));
    }

    /**
     * Dumps the rebuilt command text to standard output instead of printing.
     */
    public void testPreviewText() {
        prepareDesign();
        System.out.println("!!!!!!!!!!!!! Plugin !!!!!!!!!!!!!");
        System.out.println(rptDesign.toString());

    }

    /**
     * Rebuilds the design, then sends it to the first matching print service.
     */
    public void printBarcode() {
        prepareDesign();
        try {
            PrintService psArgox = null;
            String sPrinterName = null;
            PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
            for (int i = 0; i < services.length; i++) {
                PrintServiceAttribute attr = services[i].getAttribute(PrinterName.class);
                sPrinterName = ((PrinterName) attr).getValue();
                // Case-insensitive substring match; the first service found wins.
                if (sPrinterName.toLowerCase().indexOf("argox") >= 0) {
                    psArgox = services[i];
                    break;
                }
            }
            // With no match the method returns silently apart from a console message, and nothing
            // is printed.
            if (psArgox == null) {
                System.out.println("Printer Argox tidak ditemukan");
                return;
            }
            DocPrintJob job = psArgox.createPrintJob();
            // Encoded with the platform default charset, and sent with an auto-detected byte
            // flavour.
            byte[] by = rptDesign.toString().getBytes();
            DocFlavor flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
            Doc doc = new SimpleDoc(by, flavor, null);
            job.print(doc, null);
        } catch (PrintException e) {
            logger.error("Print job failed", e);
            throw new RuntimeException(e);
        }

    }

    /**
     * Adds the int part of each row's value, truncating per row, and restores the cursor; an empty
     * dataset gives 0.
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
     * Left-pads with zeros to four characters: 7 gives "0007", 12345 stays "12345", and -5 gives
     * "00-5".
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

    public String getThreeDigitCode(int value) {
        String valueString = "" + value;
        int valueLength = valueString.length();

        while (valueLength < 3) {
            valueString = "0" + valueString;
            valueLength++;
        }

        return valueString;
    }

    public String getTwoDigitCode(int value) {
        String valueString = "" + value;
        int valueLength = valueString.length();

        while (valueLength < 2) {
            valueString = "0" + valueString;
            valueLength++;
        }

        return valueString;
    }

    public void setBarcodeItem(BarcodeItem barcodeItem) {
        this.barcodeItem = barcodeItem;
    }

    /**
     * Returns "2" only when the type code is "0", otherwise an empty string.
     */
    private String getUCC128Code(String BARCODE_TYPE) {
        String retval = "";
        if (BARCODE_TYPE.equals("0")) {
            retval = "2";
        }
        return retval;
    }

    /**
     * 4 maps to 304, 5 maps to 505, and any size below 4 maps to 202.
     */
    private int getFontSizeCode() {
        if (FONT_SIZE >= 4) {
            if (FONT_SIZE == 4) {
                return (FONT_SIZE - 1) * 100 + FONT_SIZE;
            }
            return (FONT_SIZE) * 100 + FONT_SIZE;
        } else {
            return 202;
        }
    }

    public boolean isShowItemID() {
        return showItemID;
    }

    public void setShowItemID(boolean showItemID) {
        this.showItemID = showItemID;
    }

    /**
     * Immutable width and height pair; the constructor also echoes both values to standard output.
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
