/*
 * Builds a SATO printer command stream for a sheet of barcode labels and sends it to a printer.
 * The constructor reads page and label settings from a Barcode and converts them to printer dots.
 * prepareDesign then walks the rows of the BarcodeItem given to setBarcodeItem and writes each
 * label into rptDesign in rows of COL_MAX columns, and printBarcode sends that buffer to the first
 * print service whose name matches. The optional setters must run after construction and before
 * prepareDesign, and the static LIMIT_MINUS shifts vertical offsets for every instance.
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

public class SatoDesigner {

    private static Logger logger = LoggerFactory.getLogger(SatoDesigner.class);

    /**
     * After initFieldSetting these hold dots, truncated toward zero, except ROW_MAX, COL_MAX and
     * FONT_SIZE, which are plain counts read from the data set.
     */
    protected int REPORT_PAGE_WIDTH;
    protected int REPORT_PAGE_HEIGHT;
    protected int REPORT_LEFT_MARGIN;
    protected int REPORT_RIGHT_MARGIN;
    protected int REPORT_TOP_MARGIN;
    protected int REPORT_BOTTOM_MARGIN;
    protected int REPORT_HORIZONTAL_PITCH; //Jarak X + Lebar Barcode
    protected int REPORT_VERTICAL_PITCH; //Jarak Y + Tinggi Barcode
    protected int ROW_MAX; //Jumlah baris barcode vertikal
    protected int COL_MAX; //Jumlah baris barcode horizontal
    protected int FONT_SIZE; //Ukuran font
    protected String BARCODE_TYPE; //Tipe Barcode
    protected int LABEL_HEIGHT; //Ukuran tinggi label
    protected int LABEL_WIDTH; //Ukuran lebar label

    private int H_MARGIN = 10;

    /**
     * Sent with the ESC A3 base-reference command at the start of every print job; the setters
     * below can replace the computed values.
     */
    private int H_BASE_REFERENCE_POINT; // Sesuaikan jika tidak bisa diprint
    private int V_BASE_REFERENCE_POINT; // Sesuaikan jika tidak bisa diprint
    /**
     * Column where the first label goes; a label in column c is placed at 1 + (c - 1) *
     * REPORT_HORIZONTAL_PITCH, so column 1 starts at dot 1.
     */
    private int START_COL;
    /**
     * Labels still to place for the current item; prepareDesign resets it from each row's qty.
     */
    private int LABEL_COUNT;

    protected ComponentSize barcodeSize;
    protected ComponentSize barcodeImageSize;
    protected ComponentSize itemdescSize;
    protected ComponentSize priceSize;


    private BarcodeItem barcodeItem;

    /**
     * Groups thousands and keeps up to four decimals, so 12500.5 becomes "12,500.5"; the separator
     * symbols come from the default locale.
     */
    NumberFormat formatter = new java.text.DecimalFormat("#,##0.####");

    /**
     * Static, so a value set here shifts the barcode, code-text and price lines of every designer,
     * not just one instance.
     */
    public static int LIMIT_MINUS;
    public static int CURRENT_COL;
    public static int CURRENT_ROW;

    Barcode barcode;

    /**
     * Rebuilt from empty on each prepareDesign call; printBarcode and testPreviewText both read it
     * right after.
     */
    protected StringBuffer rptDesign;

    public SatoDesigner(Barcode barcode) {
        this.barcode = barcode;
        initFieldSetting();
    }

    /**
     * Every length is stored in centimetres and converted by one cm-to-dot factor built from the
     * CX400Constants factors, then truncated to a whole dot.
     */
    protected void initFieldSetting() {
        BigDecimal CM_TO_DOT = CX400Constants.CM_TO_INCH.multiply(CX400Constants.INCH_TO_MM).multiply(CX400Constants.DPMM);
        BigDecimal TWO = BigDecimal.ONE.add(BigDecimal.ONE);

        REPORT_PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pagewidth").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_PAGE_HEIGHT = barcode.getDataSet().getBigDecimal("pageheight").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        // The four margin fields read the columns as written here: left from bottommargin, right
        // from topmargin, top from leftmargin and bottom from rightmargin.
        REPORT_LEFT_MARGIN = barcode.getDataSet().getBigDecimal("bottommargin").multiply(CM_TO_DOT).subtract(CX400Constants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_RIGHT_MARGIN = barcode.getDataSet().getBigDecimal("topmargin").multiply(CM_TO_DOT).subtract(CX400Constants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_TOP_MARGIN = barcode.getDataSet().getBigDecimal("leftmargin").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_BOTTOM_MARGIN = barcode.getDataSet().getBigDecimal("rightmargin").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        // Four extra dots are added to the pitch, so a 3.0 cm pitch converts to its dot count plus
        // 4.
        REPORT_HORIZONTAL_PITCH = barcode.getDataSet().getBigDecimal("horizontalpitch").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue() + 4;
        REPORT_VERTICAL_PITCH = barcode.getDataSet().getBigDecimal("verticalpitch").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        ROW_MAX = barcode.getDataSet().getShort("rowmax");
        COL_MAX = barcode.getDataSet().getShort("colmax");
        FONT_SIZE = barcode.getDataSet().getShort("fontsize");
        BARCODE_TYPE = CX400Constants.getBarcodeType(barcode.getDataSet().getString("barcodetype"));
        LABEL_WIDTH = barcode.getBigDecimal("width").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        LABEL_HEIGHT = barcode.getBigDecimal("height").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();

        BigDecimal PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pagewidth").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN);
        BigDecimal RIGHT_MARGIN = barcode.getDataSet().getBigDecimal("rightmargin").multiply(CM_TO_DOT).subtract(CX400Constants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN);
        BigDecimal TOP_MARGIN = barcode.getDataSet().getBigDecimal("topmargin").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN);
        // Centres the page in MAX_PRINT_WIDTH, then adds the right margin. RIGHT_MARGIN already
        // has ERROR_RANGE subtracted, and ERROR_RANGE is subtracted again here. Say
        // MAX_PRINT_WIDTH is 900 dots, the page 800, the margin 50 and ERROR_RANGE 3: (900 - 800)
        // / 2 = 50, then 50 + 47 - 3 + 2 = 96, plus 4 gives 100.
        H_BASE_REFERENCE_POINT = CX400Constants.MAX_PRINT_WIDTH.subtract(PAGE_WIDTH).divide(TWO, 0, BigDecimal.ROUND_DOWN).add(RIGHT_MARGIN).subtract(CX400Constants.ERROR_RANGE).add(TWO).intValue() + 4;
        // Taken from the topmargin column, unlike REPORT_TOP_MARGIN, which reads leftmargin.
        V_BASE_REFERENCE_POINT = TOP_MARGIN.intValue();
    }

    private void initComponentSize() {
        // Splits LABEL_HEIGHT minus 10 dots into 40% for the bar image and 20% each for the code
        // text, description and price, using integer division; a 210-dot label gives 80, 40, 40
        // and 40.
        barcodeImageSize = new ComponentSize(LABEL_WIDTH, ((LABEL_HEIGHT-10) * 4) / 10);
        barcodeSize = new ComponentSize(LABEL_WIDTH, ((LABEL_HEIGHT-10) * 2) / 10);
        itemdescSize = new ComponentSize(LABEL_WIDTH, ((LABEL_HEIGHT-10) * 2) / 10);
        priceSize = new ComponentSize(LABEL_WIDTH, ((LABEL_HEIGHT-10) * 2) / 10);
    }

    /**
     * Menyiapkan dokument yang akan dicetak
     */
    public void prepareDesign() {
        // Sizes are recomputed on every call, so a later change to LABEL_HEIGHT takes effect.
        initComponentSize();

        // columnCounter and begin persist across data-set rows, so one printed row can hold labels
        // from several items.
        int columnCounter = START_COL;
        String ESC = "\u001B";
        rptDesign = new StringBuffer();
        CrcList crcList = CrcList.getInstance();

        int maxDesc = barcode.getShort("descsize");

        boolean begin = true;
        // setBarcodeItem must have been called first; the cursor is saved here and restored in the
        // finally block.
        DataSet ds = barcodeItem.getDataSet();
        int bookmark = ds.getRow();
        try {
            for (int i = 0; i < ds.getRowCount(); i++) {
                ds.goToRow(i);
                LABEL_COUNT = ds.getBigDecimal("qty").intValue();
                int COUNT = LABEL_COUNT;
                boolean showPrice = ds.getBoolean("showprice");
                String barcode = ds.getString("barcode");
                String itemdesc = ds.getString("itemdesc");
                String crcsymbol = crcList.getCrcSymbol(ds.getString("crcid"));
                // A descsize of zero or less leaves descriptions untruncated.
                if (maxDesc > 0) {
                    if (itemdesc.length() > maxDesc) {
                        itemdesc = itemdesc.substring(0, maxDesc);
                    }
                }
                // The price is formatted once per item and reused for all of its copies.
                String listprice = formatter.format(ds.getBigDecimal("listprice").doubleValue());

                for (int j = 0; j < COUNT; j++) {
                    // begin is true when no job is open; a job opens with ESC A followed by the A3
                    // base reference point.
                    if (begin) {
                        rptDesign.append(String.format("%sA\n", ESC));
                        rptDesign.append(String.format("%sA3H%sV%s\n", ESC, getFourDigitCode(H_BASE_REFERENCE_POINT), getFourDigitCode(V_BASE_REFERENCE_POINT)));
                        begin = false;
                    }
                    // Description line at vertical 0001. With a pitch of 300, column 3 is placed
                    // at 1 + 2 * 300 = 601, sent as "0601".
                    rptDesign.append(String.format("%sH%s%sV%s%sL%s%sXU%s\n", ESC, getFourDigitCode((1 + ((columnCounter - 1) * REPORT_HORIZONTAL_PITCH))),
                            ESC, getFourDigitCode(1), ESC, getFourDigitCode(getFontSizeCode()), ESC, itemdesc));
                    // Barcode command: the type, the two-digit value 02, the bar height (image
                    // height minus 10, padded to three digits), the code from getUCC128Code, then
                    // the data.
                    rptDesign.append(String.format("%sH%s%sV%s%sB%s%s%s%s%s\n", ESC, getFourDigitCode((1 + ((columnCounter - 1) * REPORT_HORIZONTAL_PITCH))),
                            ESC, getFourDigitCode(itemdescSize.getHeight() - LIMIT_MINUS + 2), ESC,
                            BARCODE_TYPE, getTwoDigitCode(2), getThreeDigitCode(barcodeImageSize.getHeight() - 10), getUCC128Code(BARCODE_TYPE), barcode));
                    // Human-readable code text just below the bars, using the fixed L value 0102.
                    rptDesign.append(String.format("%sH%s%sV%s%sL%s%sXU%s\n", ESC, getFourDigitCode((1 + ((columnCounter - 1) * REPORT_HORIZONTAL_PITCH))),
                            ESC, getFourDigitCode(itemdescSize.getHeight() + barcodeImageSize.getHeight() - (LIMIT_MINUS + 3)), ESC, getFourDigitCode(102), ESC, barcode));
                    if (showPrice) {
                        // The price is printed as the currency symbol, a dot and the formatted
                        // price, e.g. "Rp.12,500.5" for symbol "Rp".
                        rptDesign.append(String.format("%sH%s%sV%s%sL%s%sXU%s.%s\n", ESC, getFourDigitCode((1 + ((columnCounter - 1) * REPORT_HORIZONTAL_PITCH))),
                                ESC, getFourDigitCode((itemdescSize.getHeight() + barcodeImageSize.getHeight() + barcodeSize.getHeight()) - (LIMIT_MINUS + 3)), ESC, getFourDigitCode(getFontSizeCode()), ESC, crcsymbol, listprice));
                    }
                    columnCounter++;
                    LABEL_COUNT--;
                    // A full row ends its job with a quantity of 1.
                    if (columnCounter > COL_MAX) {
                        rptDesign.append(String.format("%sQ1\n", ESC));
                        rptDesign.append(String.format("%sZ\n", ESC));
                        begin = true;
                        // Any further full rows of the same item are sent once with a copy count.
                        // With qty 10, COL_MAX 3 and a start column of 1, the first row leaves
                        // LABEL_COUNT 7, so printQty is (7 - 2) / 3 = 1 and three more labels go
                        // out as Q1. LABEL_COUNT drops to 4 and the remaining four labels are
                        // placed one at a time.
                        int printQty = (LABEL_COUNT - j) / COL_MAX;
                        if (printQty > 0) {

                            LABEL_COUNT -= (printQty * COL_MAX);
                            if (begin) {
                                rptDesign.append(String.format("%sA\n", ESC));
                                // This batched job uses the fixed vertical base 0004, not
                                // V_BASE_REFERENCE_POINT.
                                rptDesign.append(String.format("%sA3H%sV0004\n", ESC, getFourDigitCode(H_BASE_REFERENCE_POINT)));
                                begin = false;
                            }
                            for (int k = 0; k < COL_MAX; k++) {
                                rptDesign.append(String.format("%sH%s%sV%s%sL%s%sXU%s\n", ESC, getFourDigitCode((1 + (k * REPORT_HORIZONTAL_PITCH))),
                                        ESC, getFourDigitCode(1), ESC, getFourDigitCode(getFontSizeCode()), ESC, itemdesc));
                                rptDesign.append(String.format("%sH%s%sV%s%sB%s%s%s%s%s\n", ESC, getFourDigitCode((1 + (k * REPORT_HORIZONTAL_PITCH))),
                                        ESC, getFourDigitCode(itemdescSize.getHeight() - LIMIT_MINUS + 2), ESC,
                                        BARCODE_TYPE, getTwoDigitCode(2), getThreeDigitCode(barcodeImageSize.getHeight() - 10), getUCC128Code(BARCODE_TYPE), barcode));
                                rptDesign.append(String.format("%sH%s%sV%s%sL%s%sXU%s\n", ESC, getFourDigitCode((1 + (k * REPORT_HORIZONTAL_PITCH))),
                                        ESC, getFourDigitCode(itemdescSize.getHeight() + barcodeImageSize.getHeight() - (LIMIT_MINUS + 3)), ESC, getFourDigitCode(102), ESC, barcode));
                                if (showPrice) {
                                    rptDesign.append(String.format("%sH%s%sV%s%sL%s%sXU%s.%s\n", ESC, getFourDigitCode((1 + (k * REPORT_HORIZONTAL_PITCH))),
                                            ESC, getFourDigitCode((itemdescSize.getHeight() + barcodeImageSize.getHeight() + barcodeSize.getHeight()) - (LIMIT_MINUS + 3)), ESC, getFourDigitCode(getFontSizeCode()), ESC, crcsymbol, listprice));
                                }
                            }
                            // One row of COL_MAX labels is printed printQty times.
                            rptDesign.append(String.format("%sQ%d\n", ESC, printQty));
                            rptDesign.append(String.format("%sZ\n", ESC));
                            // After the loop's j++, j equals the number of labels already issued,
                            // so exactly LABEL_COUNT labels remain for this item.
                            j = COUNT - (LABEL_COUNT + 1);
                            begin = true;
                        }
                        columnCounter = 1;
                    }
                }
            }
        } finally {
            // Restores the cursor even if reading a row throws.
            ds.goToRow(bookmark);
        }

        // Closes a partly filled last row; if no labels were placed, rptDesign stays empty.
        if (!begin) {
            rptDesign.append(String.format("%sQ1\n", ESC));
            rptDesign.append(String.format("%sZ\n", ESC));
            begin = true;
        }
    }

    public void testPreviewText() {
        prepareDesign();
        System.out.println(rptDesign.toString());
    }

    public void viewDetectedPrinter() {
        PrintService psSato = null;
        String sPrinterName = null;
        // Null flavor and attributes return every installed print service.
        PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
        for (int i = 0; i < services.length; i++) {
            PrintServiceAttribute attr = services[i].getAttribute(PrinterName.class);
            sPrinterName = ((PrinterName) attr).getValue();
            System.out.println(sPrinterName);
        }
        System.out.println("Tag Local " + ConfMgr.getInstance().getValByTag("text2"));
    }

    /**
     * Print barcode
     */
    public void printBarcode() {
        prepareDesign();
        try {
            PrintService psSato = null;
            String sPrinterName = null;
            PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
            for (int i = 0; i < services.length; i++) {
                PrintServiceAttribute attr = services[i].getAttribute(PrinterName.class);
                sPrinterName = ((PrinterName) attr).getValue();
                // The first service wins that matches the barcode.printer system property, the
                // text2 configuration tag, or contains "sato" in any case. A missing property
                // simply fails to match, because equalsIgnoreCase returns false for null.
                if (sPrinterName.equalsIgnoreCase(System.getProperty("barcode.printer")) || sPrinterName.equalsIgnoreCase(ConfMgr.getInstance().getValByTag("text2"))
                        || sPrinterName.toLowerCase().indexOf("sato") >= 0) {
                    psSato = services[i];
                    break;
                }
            }
            // When no printer matches, nothing is sent and the caller gets no error.
            if (psSato == null) {
                System.out.println("Printer tidak ditemukan");
                return;
            }
            DocPrintJob job = psSato.createPrintJob();
            // The command text is encoded with the platform default charset and sent as raw bytes
            // for the service to interpret.
            byte[] data = rptDesign.toString().getBytes();
            DocFlavor flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
            Doc doc = new SimpleDoc(data, flavor, null);
            job.print(doc, null);
        } catch (PrintException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums the column's integer part over all rows and restores the cursor afterwards, even on
     * failure.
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
     * Pads with leading zeros to four characters, so 96 becomes "0096". Longer values stay as they
     * are, and a negative value keeps its sign after the zeros, e.g. -5 becomes "00-5".
     */
    public String getFourDigitCode(int value) {
        String valueString = "" + value;
        for (int valueLength = valueString.length(); valueLength < 4; valueLength++) {
            valueString = "0" + valueString;
        }
        return valueString;
    }

    /**
     * Same padding to three characters, so a bar height of 1000 or more is written with four
     * digits.
     */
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
     * Holds a component's width and height in dots; construction also prints both to standard
     * output.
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

    /**
     * Adds the extra code "2" after the bar height only for barcode type "I", and nothing for any
     * other type.
     */
    private String getUCC128Code(String BARCODE_TYPE) {
        String retval = "";
        if (BARCODE_TYPE.equals("I")) {
            retval = "2";
        }
        return retval;
    }

    /**
     * Both digit pairs of the four-digit code carry the font size: 5 gives 505, sent as "0505".
     * Size 4 gives 304, because its first pair is one less, and any size below 4 gives 202.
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
