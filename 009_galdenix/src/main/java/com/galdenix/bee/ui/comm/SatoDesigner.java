/*
 * Builds a stream of ESC-prefixed label printer commands for sheets of barcode labels and sends it
 * as raw bytes to a matching print service. The constructor reads page and label geometry from the
 * Barcode's dataset and converts centimetres to dots through CX400Constants. setBarcodeItem must
 * be called before prepareDesign, which walks every item row and writes, for each label, an item
 * description, a barcode, its text and an optional price. Labels fill across columns; a full row
 * ends its block with quantity 1, and whole rows still left for the same item are written once and
 * repeated with one quantity command. testPreviewText and printBarcode both rebuild rptDesign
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

public class SatoDesigner {

    private static Logger logger = LoggerFactory.getLogger(SatoDesigner.class);

    /**
     * Page geometry in dots; the left and right margins are read from the bottommargin and
     * topmargin columns, and the top and bottom margins from leftmargin and rightmargin.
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
    protected int COL_MAX;

    protected int FONT_SIZE;
    protected int FONT_DESC_SIZE;
    protected int FONT_BARCODE_SIZE;
    protected String BARCODE_TYPE;

    protected int LABEL_HEIGHT;
    protected int LABEL_WIDTH;

    private int H_MARGIN = 10;

    /**
     * Base reference point sent after each ESC A as the A3 H/V command; computed in
     * initFieldSetting unless overridden through the setters.
     */
    private int H_BASE_REFERENCE_POINT; // pakai satuan dot
    private int V_BASE_REFERENCE_POINT; // pakai satuan dot

    /**
     * Column of the first label, used 1-based in the position formula; it stays 0 unless
     * setSTART_COL is called before prepareDesign.
     */
    private int START_COL;
    /**
     * Labels still to emit for the current item row, counted down as labels are written and
     * reduced again when whole rows are batched.
     */
    private int LABEL_COUNT;

    /**
     * Dots per barcode character, used to estimate barcode width when centring it; e.g. 13
     * characters give 13 * 3 * 5 = 195 dots of offset.
     */
    private int RATIO;

    protected ComponentSize barcodeSize;
    protected ComponentSize barcodeImageSize;
    protected ComponentSize itemdescSize;
    protected ComponentSize priceSize;

    private BarcodeItem barcodeItem;

    /**
     * Grouping separators and up to four decimals, e.g. 12500.5 formats as "12,500.5" and 12500 as
     * "12,500" in an English locale.
     */
    NumberFormat formatter = new DecimalFormat("#,##0.####");
    
    /**
     * Static, so it is shared by every instance; it is subtracted from the vertical position of
     * the barcode, its text and the price.
     */
    public static int LIMIT_MINUS = 0;
    
    public static int CURRENT_COL = 0;
    public static int CURRENT_ROW = 0;

    Barcode barcode;

    protected StringBuffer rptDesign;

    public SatoDesigner(Barcode barcode) {
        this.barcode = barcode;
        initFieldSetting();
    }

    protected void initFieldSetting() {
        // 0.3937007879 * 25.4 * 8 is about 80.0000001, so one centimetre becomes 80 dots; e.g. a
        // page width of 10.4 cm gives 832.000001, truncated to 832.
        BigDecimal CM_TO_DOT = CX400Constants.CM_TO_INCH.multiply(CX400Constants.INCH_TO_MM)
                .multiply(CX400Constants.DPMM);

        BigDecimal TWO = BigDecimal.ONE.add(BigDecimal.ONE);

        REPORT_PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pagewidth")
                .multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();

        REPORT_PAGE_HEIGHT = barcode.getDataSet().getBigDecimal("pageheight")
                .multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();

        // ERROR_RANGE (1.12) is subtracted before truncation, e.g. 0.2 cm gives 16.00 - 1.12 =
        // 14.88, truncated to 14 dots.
        REPORT_LEFT_MARGIN = barcode.getDataSet().getBigDecimal("bottommargin")
                .multiply(CM_TO_DOT).subtract(CX400Constants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN).intValue();

        REPORT_RIGHT_MARGIN = barcode.getDataSet().getBigDecimal("topmargin")
                .multiply(CM_TO_DOT).subtract(CX400Constants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN).intValue();

        REPORT_TOP_MARGIN = barcode.getDataSet().getBigDecimal("leftmargin")
                .multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();

        REPORT_BOTTOM_MARGIN = barcode.getDataSet().getBigDecimal("rightmargin")
                .multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();

        // Four extra dots are added to each column step, e.g. 2.6 cm gives 208 + 4 = 212 dots.
        REPORT_HORIZONTAL_PITCH = barcode.getDataSet().getBigDecimal("horizontalpitch")
                .multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue() + 4;

        REPORT_VERTICAL_PITCH = barcode.getDataSet().getBigDecimal("verticalpitch")
                .multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();

        ROW_MAX = barcode.getDataSet().getShort("rowmax");

        COL_MAX = barcode.getDataSet().getShort("colmax");

        FONT_SIZE = barcode.getDataSet().getShort("fontsize");

        FONT_DESC_SIZE = barcode.getDataSet().getShort("fontdescsize");

        FONT_BARCODE_SIZE = barcode.getDataSet().getShort("fontbarcodesize");

        // The column holds a code from the third entry of CX400Constants.BARCODE_TYPE, mapped to
        // the printer's type letter, e.g. "5" becomes "G"; an unmatched code yields "-1".
        BARCODE_TYPE = CX400Constants.getBarcodeType(barcode.getDataSet().getString("barcodetype"));

        // Label width and height come from the Barcode record itself, not from its dataset.
        LABEL_WIDTH = barcode.getBigDecimal("width").multiply(CM_TO_DOT)
                .setScale(0, BigDecimal.ROUND_DOWN).intValue();

        LABEL_HEIGHT = barcode.getBigDecimal("height").multiply(CM_TO_DOT)
                .setScale(0, BigDecimal.ROUND_DOWN).intValue();

        BigDecimal PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pagewidth")
                .multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN);

        BigDecimal RIGHT_MARGIN = barcode.getDataSet().getBigDecimal("rightmargin")
                .multiply(CM_TO_DOT).subtract(CX400Constants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN);

        BigDecimal TOP_MARGIN = barcode.getDataSet().getBigDecimal("topmargin")
                .multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN);

        // Centres the page in the 832-dot print width and shifts by the right margin; e.g. page
        // 832 and right margin 0.2 cm: RIGHT_MARGIN = 14, then 0 + 14 - 1.12 + 2 = 14.88, intValue
        // 14, plus 4 gives 18.
        H_BASE_REFERENCE_POINT = CX400Constants.MAX_PRINT_WIDTH
                .subtract(PAGE_WIDTH).divide(TWO, 0, BigDecimal.ROUND_DOWN)
                .add(RIGHT_MARGIN).subtract(CX400Constants.ERROR_RANGE).add(TWO).intValue() + 4;
        V_BASE_REFERENCE_POINT = TOP_MARGIN.intValue();

        RATIO = 5;
    }

    private void initComponentSize() {
        // Splits the label height less 10 dots into 40% for the barcode image and 20% for each of
        // the others; multiplying before dividing keeps precision, e.g. height 200 gives 190, so
        // 76 and 38 dots.
        barcodeImageSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT - 10) * 4 / 10);
        barcodeSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT - 10) * 2 / 10);
        itemdescSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT - 10) * 2 / 10);
        priceSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT - 10) * 2 / 10);
    }

    /**
     * Requires setBarcodeItem first; the item dataset cursor is moved row by row and restored in
     * the finally block even if a row fails.
     */
    public void prepareDesign() {
        initComponentSize();

        // columnCounter is not reset between items, so the next item's labels continue on the same
        // row; COL_COUNTER numbers the columns of a batched row only.
        int columnCounter = START_COL;
        int COL_COUNTER = 0;

        String ESC = CX400Constants.ESC;

        rptDesign = new StringBuffer();

        CrcList crcList = CrcList.getInstance();
        // A descsize of zero or less leaves descriptions untruncated.
        int maxDesc = barcode.getShort("descsize");
        // True when the next label must open a new block with ESC A and the base reference
        // command.
        boolean begin = true;
        DataSet ds = this.barcodeItem.getDataSet();

        int bookmark = ds.getRow();
        try {
            for (int i = 0; i < ds.getRowCount(); i++) {
                ds.goToRow(i);
                // The quantity is truncated to an int; zero or a negative value emits no labels
                // for the row.
                LABEL_COUNT = ds.getBigDecimal("qty").intValue();
                int COUNT = LABEL_COUNT;
                boolean showPrice = ds.getBoolean("showprice");
                // This local String shadows the barcode field, so inside the loop barcode.length()
                // is the number of barcode characters.
                String barcode = ds.getString("barcode");
                String itemdesc = ds.getString("itemdesc");
                String crcsymbol = crcList.getCrcSymbol(
                        ds.getString("crcid"));
                if (maxDesc > 0) {
                    if (itemdesc.length() > maxDesc) {
                        itemdesc = itemdesc.substring(0, maxDesc);
                    }
                }

                // The price is formatted once per item row and reused for all of its labels.
                String listprice = formatter.format(ds.getBigDecimal("listprice").doubleValue());

                for (int j = 0; j < COUNT; j++) {

                    if (begin) {
                        // ESC A opens a block, and A3 with four-digit H and V values sets the base
                        // reference point that later positions are relative to.
                        rptDesign.append(String.format("%sA\n", ESC));

                        rptDesign.append(String.format("%sA3H%sV%s\n", ESC,
                                getFourDigitCode(H_BASE_REFERENCE_POINT),
                                getFourDigitCode(V_BASE_REFERENCE_POINT)));
                        begin = false;
                    }

                    // Left edge of the column in dots, e.g. pitch 212 and column 2 give 1 + 212 =
                    // 213.
                    int startWidthPosition = 1 + (columnCounter - 1) * (REPORT_HORIZONTAL_PITCH);

                    // Centres the barcode in the column at 15 dots per character; e.g. column 1,
                    // pitch 212, 13 characters: 1 + 106 - 130 - 65 = -88, below the left edge, so
                    // the barcode append below uses the left edge instead. The following appends
                    // put the description at V 0001, the barcode at the description height plus 2
                    // plus FONT_BARCODE_SIZE with a three-digit height of the image height less
                    // 10, and its text 10 dots per character left of centre.
                    int barcodeImagePosition = startWidthPosition + (REPORT_HORIZONTAL_PITCH / 2) - (barcode.length() * (2 * RATIO)) - (barcode.length() * RATIO);

                    //ini itemdesc
                    rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s\n",
                            ESC, getFourDigitCode(startWidthPosition),
                            ESC, getFourDigitCode(1),
                            ESC, getFourDigitCode(getFontSizeCode(FONT_DESC_SIZE)),
                            ESC, itemdesc));

                    // ini barcodenya
                    rptDesign.append(String.format("%sH%s%sV%s%sB%s%s%s%s%s\n",
                            ESC, (new Integer(barcodeImagePosition)).intValue() < startWidthPosition ? getFourDigitCode(startWidthPosition) : getFourDigitCode(barcodeImagePosition),
                            ESC, getFourDigitCode((itemdescSize.getHeight() - LIMIT_MINUS) + 2 + FONT_BARCODE_SIZE),
                            ESC, BARCODE_TYPE, getTwoDigitCode(2),
                            getThreeDigitCode(barcodeImageSize.getHeight() - 10),
                            getUCC128Code(BARCODE_TYPE), barcode));

                    //ini barcode teksnya
                    rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s\n",
                            ESC, getFourDigitCode(startWidthPosition + ((REPORT_HORIZONTAL_PITCH / 2) - (barcode.length() * (2 * RATIO)))),
                            ESC, getFourDigitCode(itemdescSize.getHeight() + barcodeImageSize.getHeight() - (LIMIT_MINUS + 3)),
                            ESC, getFourDigitCode(getFontSizeCode(FONT_BARCODE_SIZE)),
                            ESC, barcode));
                    //ini harga
                    if (showPrice) {
                        // Writes the currency symbol, a dot and the price, e.g. symbol "Rp" and
                        // 12,500 give "Rp.12,500", below the other three parts; with heights 38,
                        // 76 and 38 the V value is 152 - 3 = 149.
                        rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s.%s\n",
                                ESC, getFourDigitCode(startWidthPosition),
                                ESC, getFourDigitCode(itemdescSize.getHeight() + barcodeImageSize.getHeight() + barcodeSize.getHeight() - (LIMIT_MINUS + 3)),
                                ESC, getFourDigitCode(getFontSizeCode(FONT_SIZE)),
                                ESC, crcsymbol, listprice));
                    }

                    columnCounter++;
                    LABEL_COUNT--;

                    // A full row ends its block with a quantity of 1 (ESC Q1) and ESC Z.
                    if (columnCounter > COL_MAX) {
                        rptDesign.append(String.format("%sQ1\n", ESC));
                        rptDesign.append(String.format("%sZ\n", ESC));
                        begin = true;

                        // print remaining full rows of labels with one quantity command
                        int printQty = (LABEL_COUNT - j) / COL_MAX;
                        // Trace with qty 10, COL_MAX 3, START_COL 1: after j = 2 LABEL_COUNT is 7,
                        // printQty = (7 - 2) / 3 = 1, LABEL_COUNT becomes 4, j is reset to 5, and
                        // the loop emits the last 4 labels as a row of 3 and a single label, 10 in
                        // total.
                        if (printQty > 0) {
                            LABEL_COUNT = LABEL_COUNT - (printQty * COL_MAX);

                            // begin was just set at the row end, so this block always opens a new
                            // block here.
                            if (begin) {
                                rptDesign.append(String.format("%sA\n", ESC));

                                rptDesign.append(String.format("%sA3H%sV%s\n", ESC,
                                        getFourDigitCode(H_BASE_REFERENCE_POINT),
                                        getFourDigitCode(V_BASE_REFERENCE_POINT)));
                                begin = false;
                            }
                            // The batched row always starts at column 1 and fills all COL_MAX
                            // columns, regardless of START_COL.
                            for (int k = 0; k < COL_MAX; k++) {
                                COL_COUNTER++;

                                int startWidthPosition_k = 1 + (COL_COUNTER - 1) * (REPORT_HORIZONTAL_PITCH);

                                int barcodeImagePosition_k = startWidthPosition_k + (REPORT_HORIZONTAL_PITCH / 2) - (barcode.length() * (2 * RATIO)) - (barcode.length() * RATIO);

                                //ini itemdesc
                                rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s\n",
                                        ESC, getFourDigitCode(startWidthPosition_k),
                                        ESC, getFourDigitCode(1),
                                        ESC, getFourDigitCode(getFontSizeCode(FONT_DESC_SIZE)),
                                        ESC, itemdesc));

                                // ini barcodenya
                                rptDesign.append(String.format("%sH%s%sV%s%sB%s%s%s%s%s\n",
                                        ESC, (new Integer(barcodeImagePosition_k)).intValue() < startWidthPosition_k ? getFourDigitCode(startWidthPosition_k) : getFourDigitCode(barcodeImagePosition_k),
                                        ESC, getFourDigitCode((itemdescSize.getHeight() - LIMIT_MINUS) + 2 + FONT_BARCODE_SIZE),
                                        ESC, BARCODE_TYPE, getTwoDigitCode(2),
                                        getThreeDigitCode(barcodeImageSize.getHeight() - 10),
                                        getUCC128Code(BARCODE_TYPE), barcode));

                                //ini barcode teksnya
                                rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s\n",
                                        ESC, getFourDigitCode(startWidthPosition_k + ((REPORT_HORIZONTAL_PITCH / 2) - (barcode.length() * (2 * RATIO)))),
                                        ESC, getFourDigitCode(itemdescSize.getHeight() + barcodeImageSize.getHeight() - (LIMIT_MINUS + 3)),
                                        ESC, getFourDigitCode(getFontSizeCode(FONT_BARCODE_SIZE)),
                                        ESC, barcode));
                                //ini harga
                                if (showPrice) {
                                    rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s.%s\n",
                                            ESC, getFourDigitCode(startWidthPosition_k),
                                            ESC, getFourDigitCode(itemdescSize.getHeight() + barcodeImageSize.getHeight() + barcodeSize.getHeight() - (LIMIT_MINUS + 3)),
                                            ESC, getFourDigitCode(getFontSizeCode(FONT_SIZE)),
                                            ESC, crcsymbol, listprice));
                                }
                            }

                            // The printer prints this block printQty times, standing in for that
                            // many individually written rows.
                            rptDesign.append(String.format("%sQ%d\n", ESC, printQty));
                            rptDesign.append(String.format("%sZ\n", ESC));
                            COL_COUNTER = 0;
                            // After the loop's j++ exactly LABEL_COUNT iterations remain, e.g.
                            // COUNT 10 and LABEL_COUNT 4 give j = 5, so j runs from 6 to 9.
                            j = COUNT - (LABEL_COUNT + 1);
                            begin = true;
                        }
                        // The next label starts at the first column whether or not a batch was
                        // written.
                        columnCounter = 1;
                    }

                }

            }

        } finally {
            ds.goToRow(bookmark);
        }

        // Closes the last partly filled row, if any, with a quantity of 1.
        if (!begin) {
            rptDesign.append(String.format("%sQ1\n", ESC));
            rptDesign.append(String.format("%sZ\n", ESC));
            begin = true;
        }

    }

    // menguji text preview
    public void testPreviewText() {
        // Prints the command stream to standard output, escape characters included, without
        // sending it to a printer.
        prepareDesign();
        System.out.println(rptDesign.toString());
    }

    public void viewDetectedPrinter() {
        PrintService psSato = null;

        String sPrinterName = null;

        // Lists the name of every print service found, then the configured text2 printer name.
        PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);

        for (int i = 0; i < services.length; i++) {
            PrintServiceAttribute attr = services[i].getAttribute(PrinterName.class);
            sPrinterName = ((PrinterName) attr).getValue();
            System.out.println(sPrinterName);
        }

        System.out.println("Tag Local " + ConfMgr.getInstance().getValByTag("text2"));
    }

    /**
     * The first service in lookup order whose name equals the barcode.printer system property or
     * the text2 config value, ignoring case, or contains "sato" is used.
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

                if (sPrinterName.equalsIgnoreCase(System.getProperty("barcode.printer"))
                        || sPrinterName.equalsIgnoreCase(ConfMgr.getInstance().getValByTag("text2"))
                        || sPrinterName.toLowerCase().indexOf("sato") >= 0) {
                    psSato = services[i];
                    break;
                }
            }

            // With no match, nothing is printed and only a message is written to standard output.
            if (psSato == null) {
                System.out.println("Printer tidak ditemukan");
                return;
            }

            DocPrintJob job = psSato.createPrintJob();
            // The commands are sent as raw bytes in the platform default charset; AUTOSENSE leaves
            // the format to the print service.
            byte[] by = rptDesign.toString().getBytes();
            DocFlavor flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
            Doc doc = new SimpleDoc(by, flavor, null);
            job.print(doc, null);
        } catch (PrintException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums each row's column value truncated to an int, restoring the cursor afterwards; an empty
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

    /**
     * Overrides the computed value; it has an effect only between construction and prepareDesign.
     */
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
     * Left-pads with zeros to four characters, e.g. 18 becomes "0018"; longer values are returned
     * unchanged, e.g. 12345.
     */
    public String getFourDigitCode(int value) {
        String valueString = "" + value;
        for (int valueLength = valueString.length(); valueLength < 4; valueLength++) {
            valueString = "0" + valueString;
        }
        return valueString;
    }

    /**
     * Same padding to three characters, e.g. 66 becomes "066".
     */
    public String getThreeDigitCode(int value) {
        String valueString = "" + value;
        for (int valueLength = valueString.length(); valueLength < 3; valueLength++) {
            valueString = "0" + valueString;
        }
        return valueString;
    }

    /**
     * Same padding to two characters, e.g. 2 becomes "02".
     */
    public String getTwoDigitCode(int value) {
        String valueString = "" + value;
        for (int valueLength = valueString.length(); valueLength < 2; valueLength++) {
            valueString = "0" + valueString;
        }
        return valueString;
    }

    /**
     * Width and height of one label part in dots, fixed at construction; the constructor echoes
     * them to standard output.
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
     * Must be called before prepareDesign, which reads its dataset.
     */
    public void setBarcodeItem(BarcodeItem barcodeItem) {
        this.barcodeItem = barcodeItem;
    }

    /**
     * Adds "2" between the barcode height and data only for UCC 128 (type "I"); every other type
     * gets an empty string.
     */
    private String getUCC128Code(String BARCODE_TYPE) {
        String retval = "";
        if (BARCODE_TYPE.equals(CX400Constants.BARTYPE_UCC128)) {
            retval = "2";
        }
        return retval;
    }

    /**
     * Maps a font size to the four-digit L expansion code: 5 gives 505, 4 gives 304, 0 gives 0,
     * and 1 to 3 or negative sizes give 202.
     */
    private int getFontSizeCode(int fontSize) {
        if (fontSize >= 4) {
            if (fontSize == 4) {
                return (fontSize - 1) * 100 + fontSize;
            }
            return fontSize * 100 + fontSize;
        } else if (fontSize == 0) {
            return 0;
        }
        return 101 * 2;
    }
    
    
    
}
