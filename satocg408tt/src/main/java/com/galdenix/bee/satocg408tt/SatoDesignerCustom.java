/*
 * Turns a label layout (page size, margins, pitch, fonts and barcode type read from the Barcode's
 * data set) and the rows of a BarcodeItem into one text stream of ESC-prefixed printer commands,
 * then sends that stream as raw bytes to a matching print service. The constructor converts each
 * centimetre setting to printer dots once. prepareDesign then walks the item rows, places one
 * label per column position, and closes a block whenever a row of columns fills. printBarcode and
 * testPreviewText consume the resulting rptDesign buffer. setBarcodeItem must be called before
 * prepareDesign, and the optional setters (start column, reference points, showCode) only take
 * effect if called before it.
 */
package com.galdenix.bee.satocg408tt;

import com.galdenix.bee.bl.Barcode;
import com.galdenix.bee.bl.BarcodeItem;
import com.galdenix.bee.bl.CrcList;
import com.galdenix.bee.conf.ConfMgr;
import com.galdenix.bee.ui.comm.CX400Constants;
import com.galdenix.bee.ui.comm.SatoDesigner;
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

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SatoDesignerCustom {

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
    protected int FONT_DESC_SIZE;
    protected int FONT_BARCODE_SIZE;
    protected String BARCODE_TYPE;
    protected int LABEL_HEIGHT;
    protected int LABEL_WIDTH;
    /**
     * Dots removed from the label height before it is divided among the label bands in
     * initComponentSize.
     */
    private final int H_MARGIN = 10;
    /**
     * Origin for horizontal positions, computed in initFieldSetting and replaceable through its
     * setter before prepareDesign runs.
     */
    private int H_BASE_REFERENCE_POINT;
    private int V_BASE_REFERENCE_POINT;
    /**
     * 1-based column for the first label; prepareDesign places column n at 1 + (n - 1) *
     * REPORT_HORIZONTAL_PITCH, so column 1 starts at dot 1.
     */
    private int START_COL;
    /**
     * Labels of the current item still to lay out; prepareDesign reloads it from each row's qty,
     * so a value given through setLABEL_COUNT is replaced, and it drives the batch size whenever a
     * row fills.
     */
    private int LABEL_COUNT;
    /**
     * Fixed at 5 in initFieldSetting; scales the barcode length when the human-readable text is
     * positioned under the barcode.
     */
    private int RATIO;
    /**
     * Set by setShowCode and applied to every item row: when true, each label also prints the
     * row's hpp value.
     */
    private boolean code;

    protected ComponentSize barcodeSize;
    protected ComponentSize barcodeImageSize;
    protected ComponentSize itemdescSize;
    protected ComponentSize priceSize;
    private BarcodeItem barcodeItem;
    /**
     * Formats list prices with grouping and up to four decimals, using the default locale's
     * separators: 12500 gives "12,500" and 1.5 gives "1.5" in an English locale.
     */
    NumberFormat formatter = new DecimalFormat("#,##0.####");
    /**
     * Static, so one value shifts the barcode, barcode text, price and hpp vertical offsets for
     * all instances at once; description lines do not use it.
     */
    public static int LIMIT_MINUS = 0;
    public static int CURRENT_COL = 0;
    public static int CURRENT_ROW = 0;

    Barcode barcode;
    /**
     * Command stream rebuilt from empty by each prepareDesign call and read by printBarcode and
     * testPreviewText.
     */
    protected StringBuffer rptDesign;

    public SatoDesignerCustom(Barcode barcode) {
        initialize(barcode);
    }

    private void initialize(Barcode barcode) {

        this.barcode = barcode;

        initFieldSetting();
    }

    protected void initFieldSetting() {

        // Factor that turns a centimetre setting into printer dots; each converted value below is
        // truncated toward zero with RoundingMode.DOWN, so 2.99 dots becomes 2.
        final BigDecimal CM_TO_DOT = CX400Constants.CM_TO_INCH.multiply(CX400Constants.INCH_TO_MM).multiply(CX400Constants.DPMM);
        final BigDecimal TWO = BigDecimal.ONE.add(BigDecimal.ONE);

        this.REPORT_PAGE_WIDTH = this.barcode.getDataSet().getBigDecimal("pagewidth").multiply(CM_TO_DOT).setScale(0, RoundingMode.DOWN).intValue();
        this.REPORT_PAGE_HEIGHT = this.barcode.getDataSet().getBigDecimal("pageheight").multiply(CM_TO_DOT).setScale(0, RoundingMode.DOWN).intValue();
        // The margin fields read the column named in each call, not the one matching the field
        // name: left from bottommargin, right from topmargin, top from leftmargin and bottom from
        // rightmargin. Left and right also subtract ERROR_RANGE before truncation.
        this.REPORT_LEFT_MARGIN = this.barcode.getDataSet().getBigDecimal("bottommargin").multiply(CM_TO_DOT).subtract(CX400Constants.ERROR_RANGE).setScale(0, RoundingMode.DOWN).intValue();
        this.REPORT_RIGHT_MARGIN = this.barcode.getDataSet().getBigDecimal("topmargin").multiply(CM_TO_DOT).subtract(CX400Constants.ERROR_RANGE).setScale(0, RoundingMode.DOWN).intValue();
        this.REPORT_TOP_MARGIN = this.barcode.getDataSet().getBigDecimal("leftmargin").multiply(CM_TO_DOT).setScale(0, RoundingMode.DOWN).intValue();
        this.REPORT_BOTTOM_MARGIN = this.barcode.getDataSet().getBigDecimal("rightmargin").multiply(CM_TO_DOT).setScale(0, RoundingMode.DOWN).intValue();
        // Four extra dots are added to the column pitch, so each later column in prepareDesign
        // starts 4 dots further right per column than the configured pitch alone gives.
        this.REPORT_HORIZONTAL_PITCH = (this.barcode.getDataSet().getBigDecimal("horizontalpitch").multiply(CM_TO_DOT).setScale(0, RoundingMode.DOWN).intValue()) + 4;
        this.REPORT_VERTICAL_PITCH = this.barcode.getDataSet().getBigDecimal("verticalpitch").multiply(CM_TO_DOT).setScale(0, RoundingMode.DOWN).intValue();
        // Counts and font sizes come from short columns; BARCODE_TYPE is the code CX400Constants
        // maps from the stored type name, and it is written straight into the barcode command.
        this.ROW_MAX = this.barcode.getDataSet().getShort("rowmax");
        this.COL_MAX = this.barcode.getDataSet().getShort("colmax");
        this.FONT_SIZE = this.barcode.getDataSet().getShort("fontsize");
        this.FONT_DESC_SIZE = this.barcode.getDataSet().getShort("fontdescsize");
        this.FONT_BARCODE_SIZE = this.barcode.getDataSet().getShort("fontbarcodesize");
        this.BARCODE_TYPE = CX400Constants.getBarcodeType(this.barcode.getDataSet().getString("barcodetype"));

        // Label size comes from the Barcode record itself rather than its data set, and feeds
        // initComponentSize.
        this.LABEL_WIDTH = this.barcode.getBigDecimal("width").multiply(CM_TO_DOT).setScale(0, RoundingMode.DOWN).intValue();
        this.LABEL_HEIGHT = this.barcode.getBigDecimal("height").multiply(CM_TO_DOT).setScale(0, RoundingMode.DOWN).intValue();

        // Local values used only for the origins; RIGHT_MARGIN here is built from rightmargin,
        // unlike REPORT_RIGHT_MARGIN, and TOP_MARGIN comes from topmargin without ERROR_RANGE.
        BigDecimal PAGE_WIDTH = this.barcode.getDataSet().getBigDecimal("pagewidth").multiply(CM_TO_DOT).setScale(0, RoundingMode.DOWN);
        BigDecimal RIGHT_MARGIN = this.barcode.getDataSet().getBigDecimal("rightmargin").multiply(CM_TO_DOT).subtract(CX400Constants.ERROR_RANGE).setScale(0, RoundingMode.DOWN);
        BigDecimal TOP_MARGIN = this.barcode.getDataSet().getBigDecimal("topmargin").multiply(CM_TO_DOT).setScale(0, RoundingMode.DOWN);

        // Centres the page in the printable width: half the spare width, rounded down, plus the
        // right margin, minus ERROR_RANGE a second time, plus 2 and then 4. Example: if
        // MAX_PRINT_WIDTH minus PAGE_WIDTH were 101 dots, half gives 50, and the origin is 50 +
        // RIGHT_MARGIN - ERROR_RANGE + 6.
        this.H_BASE_REFERENCE_POINT = CX400Constants.MAX_PRINT_WIDTH.subtract(PAGE_WIDTH).divide(TWO, 0, RoundingMode.DOWN).add(RIGHT_MARGIN).subtract(CX400Constants.ERROR_RANGE).add(TWO).intValue() + 4;
        // The vertical origin is the plain topmargin in dots.
        this.V_BASE_REFERENCE_POINT = TOP_MARGIN.intValue();
        this.RATIO = 5;
    }

    /**
     * Splits the usable label height (LABEL_HEIGHT minus 10) with integer division into 40% for
     * the barcode image and 20% each for the barcode text, description and price bands; a 210-dot
     * label gives 200, then 80, 40, 40 and 40. Every band takes the full label width.
     * prepareDesign calls this first, so the bands follow the current label height.
     */
    private void initComponentSize() {

        barcodeImageSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT - H_MARGIN) * 4 / 10);
        barcodeSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT - H_MARGIN) * 2 / 10);
        itemdescSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT - H_MARGIN) * 2 / 10);
        priceSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT - H_MARGIN) * 2 / 10);

    }

    /**
     * Rebuilds rptDesign from the BarcodeItem data set, writing qty labels per row from left to
     * right across COL_MAX columns. Column position and the open-block flag carry over between
     * rows, so one printed row can hold labels of different items. The data set cursor is restored
     * in the finally block even if a row fails.
     */
    public void prepareDesign() {
        initComponentSize();
        int columnCounter = START_COL;
        int COL_COUNTER = 0;

        // ESC (char 27) starts every command written below.
        String ESC = "" + ((char) 27);
        rptDesign = new StringBuffer();

        CrcList crcList = CrcList.getInstance();
        // A descsize above zero caps the description length; zero or less keeps the full text.
        int maxDesc = barcode.getShort("descsize");
        // True while no block is open; the next label first writes the block header with the base
        // reference points.
        boolean begin = true;
        DataSet ds = barcodeItem.getDataSet();
        int bookmark = ds.getRow();
        try {
            for (int i = 0; i < ds.getRowCount(); i++) {
                ds.goToRow(i);
                // qty is truncated to an int; a qty of 0 or less writes no label for this row.
                LABEL_COUNT = ds.getBigDecimal("qty").intValue();
                int COUNT = LABEL_COUNT;

                boolean showPrice = ds.getBoolean("showprice");
                boolean showCode = code;
                String localBarcode = ds.getString("barcode");
                String itemdesc = ds.getString("itemdesc");
                String hpp = ds.getString("hpp");
                // Symbol that CrcList returns for the row's crcid, printed before the list price.
                String crcsymbol = crcList.getCrcSymbol(ds.getString("crcid"));
                if (maxDesc > 0 && itemdesc.length() > maxDesc) {
                    itemdesc = itemdesc.substring(0, maxDesc);
                }
                int panjang = itemdesc.length();

                String listprice = formatter.format(ds.getBigDecimal("listprice").doubleValue());
                for (int j = 0; j < COUNT; j++) {

                    if (begin) {
                        // Block header: ESC A, then A3 with the horizontal and vertical base
                        // points padded to four digits.
                        rptDesign.append(String.format("%sA\n", ESC));
                        rptDesign.append(String.format("%sA3H%sV%s\n", ESC, getFourDigitCode(H_BASE_REFERENCE_POINT), getFourDigitCode(V_BASE_REFERENCE_POINT)));
                        begin = false;
                    }

                    // Column n starts at 1 + (n - 1) * pitch; with a pitch of 300 dots, column 1
                    // is at 1 and column 3 at 601.
                    int startWidthPosition = 1 + ((columnCounter - 1) * REPORT_HORIZONTAL_PITCH);

                    int barcodeImagePosition = startWidthPosition
                            + (REPORT_HORIZONTAL_PITCH / 2) - (localBarcode.length() * (2 * RATIO)) - (localBarcode.length() * RATIO);

                    // long descriptions are split into two lines at the last space within the first 15 characters
                    if (panjang > 15) {
                        // Checks indices 14 down to 1 for a space, and the first one found ends
                        // line one, so the break lands at the last space within the first 15
                        // characters. Example: "RED APPLE JUICE BOTTLE" (22 chars) finds the space
                        // at index 9 (x = 6), then prints "RED APPLE " at V 4 and "JUICE BOTTLE"
                        // at V 20.
                        for (int x = 1; x < 15; x++) {
                            if (itemdesc.substring(15 - x, 16 - x).matches(" ")) {
                                rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s\n",
                                        ESC, getFourDigitCode(startWidthPosition),
                                        ESC, getFourDigitCode(4),
                                        ESC, getFourDigitCode(getFontSizeCode(FONT_DESC_SIZE)),
                                        ESC, itemdesc.substring(0, 16 - x)));
                                // A remainder over 15 characters means the text is at least 32 - x
                                // long, so index 27 - x exists for the 11-character cut.
                                if (itemdesc.substring(16 - x, panjang).length() > 15) {
                                    rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s\n",
                                            ESC, getFourDigitCode(startWidthPosition),
                                            ESC, getFourDigitCode(20),
                                            ESC, getFourDigitCode(getFontSizeCode(FONT_DESC_SIZE)),
                                            ESC, itemdesc.substring(16 - x, 27 - x)+"..."));
                                    break;
                                }
                                rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s\n",
                                        ESC, getFourDigitCode(startWidthPosition),
                                        ESC, getFourDigitCode(20),
                                        ESC, getFourDigitCode(getFontSizeCode(FONT_DESC_SIZE)),
                                        ESC, itemdesc.substring(16 - x, panjang)));
                                break;
                            }
                        }
                        // Runs exactly when the loop above found no space, since both check
                        // indices 1 to 14: the text is cut hard at 15 characters, and past 30
                        // characters the second line keeps only characters 15 to 25 plus "...".
                        if (itemdesc.substring(1, 15).indexOf(' ') < 0) {
                            rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s\n",
                                    ESC, getFourDigitCode(startWidthPosition),
                                    ESC, getFourDigitCode(4),
                                    ESC, getFourDigitCode(getFontSizeCode(FONT_DESC_SIZE)),
                                    ESC, itemdesc.substring(0, 15)));
                            rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s\n",
                                    ESC, getFourDigitCode(startWidthPosition),
                                    ESC, getFourDigitCode(20),
                                    ESC, getFourDigitCode(getFontSizeCode(FONT_DESC_SIZE)),
                                    ESC, panjang > 30 ? itemdesc.substring(15, 26) + "..." : itemdesc.substring(15, panjang)));
                        }
                    } else {
                        // Descriptions of 15 characters or fewer print on one line at V 4.
                        rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s\n",
                                ESC, getFourDigitCode(startWidthPosition),
                                ESC, getFourDigitCode(4),
                                ESC, getFourDigitCode(getFontSizeCode(FONT_DESC_SIZE)),
                                ESC, itemdesc));
                    }

                    // Barcode command: B, the type code, "02", the image band height less 10 dots
                    // in three digits, a "2" only for type I, then the data. An 80-dot image band
                    // gives "070". It sits at the description band height plus 18 plus the barcode
                    // font size, less LIMIT_MINUS.
                    rptDesign.append(String.format("%sH%s%sV%s%sB%s%s%s%s%s\n",
                            ESC, getFourDigitCode(startWidthPosition),
                            ESC, getFourDigitCode((itemdescSize.getHeight() - LIMIT_MINUS + 2 + FONT_BARCODE_SIZE) + 16),
                            ESC, BARCODE_TYPE,
                            getTwoDigitCode(2),
                            getThreeDigitCode((barcodeImageSize.getHeight() - 10)),
                            getUCC128Code(BARCODE_TYPE),
                            localBarcode));

                    // The human-readable barcode text is shifted right of the column start by half
                    // the pitch, less 10 dots per barcode character (2 * RATIO), less 40; a
                    // 13-digit code with a 400-dot pitch lands 200 - 130 - 40 = 30 dots right of
                    // the column start.
                    rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s\n",
                            ESC, getFourDigitCode(startWidthPosition + (REPORT_HORIZONTAL_PITCH / 2) - (localBarcode.length() * (2 * RATIO)) - 40),
                            ESC, getFourDigitCode(((itemdescSize.getHeight() + barcodeImageSize.getHeight() - LIMIT_MINUS + 3) + 14)),
                            ESC, getFourDigitCode(getFontSizeCode(FONT_BARCODE_SIZE)),
                            ESC, localBarcode));


                    if (showPrice) {

                        // The price line is the CrcList symbol, a literal dot and the formatted
                        // list price, placed 12 dots below the sum of the description, image and
                        // barcode bands, less LIMIT_MINUS.
                        rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s.%s\n",
                                ESC, getFourDigitCode(startWidthPosition),
                                ESC, getFourDigitCode(((itemdescSize.getHeight() + barcodeImageSize.getHeight() + barcodeSize.getHeight() - (LIMIT_MINUS + 3)) + 15)),
                                ESC, getFourDigitCode(getFontSizeCode(FONT_SIZE)),
                                ESC, crcsymbol, listprice));

                    }
                    if (showCode) {
                        // The %% escape makes String.format write a single %, so this emits ESC
                        // %1, and the ESC %0 after the hpp line closes it. hpp sits 190 dots right
                        // of the column start and 10 dots below the price line.
                        rptDesign.append(String.format("" + ESC + "%%1" + "\n"));
                        rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s\n",
                                ESC, getFourDigitCode(startWidthPosition + 190),
                                ESC, getFourDigitCode(((itemdescSize.getHeight() + barcodeImageSize.getHeight() + barcodeSize.getHeight() - (LIMIT_MINUS + 3)) + 25)),
                                ESC, getFourDigitCode(getFontSizeCode(FONT_SIZE)),
                                ESC, hpp));
                        rptDesign.append(String.format("" + ESC + "%%0" + "\n"));
                    }
                    columnCounter += 1;
                    // After this step, LABEL_COUNT equals COUNT - (j + 1), the labels of this row
                    // still to print.
                    LABEL_COUNT--;
                    // A full row of columns closes the block with one copy (Q1, then Z), then
                    // tries to print further full rows of this item as one batch.
                    if (columnCounter > (COL_MAX)) {
                        rptDesign.append(String.format("%sQ1\n", ESC));
                        rptDesign.append(String.format("%sZ\n", ESC));
                        begin = true;
                        // A batch is a single row printed printQty times. Example with qty 10,
                        // COL_MAX 2 and start column 1: at j = 1, LABEL_COUNT is 8 and printQty =
                        // (8 - 1) / 2 = 3, so six labels go into the batch, LABEL_COUNT drops to 2
                        // and j jumps to 7. The last two labels then print as a normal row, 10 in
                        // total. A printQty of zero or less skips the batch.
                        int printQty = ((LABEL_COUNT) - j) / COL_MAX;
                        if (printQty > 0) {
                            LABEL_COUNT -= (printQty * COL_MAX);

                            // begin was set just above, so the batch always opens its own block.
                            if (begin) {
                                rptDesign.append(String.format("%sA\n", ESC));
                                rptDesign.append(String.format("%sA3H%sV%s\n", ESC, getFourDigitCode(H_BASE_REFERENCE_POINT), getFourDigitCode(V_BASE_REFERENCE_POINT)));
                            }
                            for (int k = 0; k < COL_MAX; k++) {
                                // COL_COUNTER starts at 0 for each batch, so batch rows always
                                // fill columns 1 to COL_MAX, whatever START_COL is.
                                COL_COUNTER++;
                                int startWidthPosition_k = 1 + ((COL_COUNTER - 1) * REPORT_HORIZONTAL_PITCH);

                                int barcodeImagePosition_k = startWidthPosition_k
                                        + (REPORT_HORIZONTAL_PITCH / 2) - (localBarcode.length() * (2 * RATIO)) - (localBarcode.length() * RATIO);

                                if (panjang > 15) {
                                    for (int x = 1; x < 15; x++) {
                                        if (itemdesc.substring(15 - x, 16 - x).matches(" ")) {
                                            rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s\n",
                                                    ESC, getFourDigitCode(startWidthPosition_k),
                                                    ESC, getFourDigitCode(4),
                                                    ESC, getFourDigitCode(getFontSizeCode(FONT_DESC_SIZE)),
                                                    ESC, itemdesc.substring(0, 16 - x)));
                                            // Here the shortened second line takes 11 chars (16-x
                                            // to 27-x) before "...".
                                            if (itemdesc.substring(16 - x, panjang).length() > 15) {
                                                rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s\n",
                                                        ESC, getFourDigitCode(startWidthPosition_k),
                                                        ESC, getFourDigitCode(20),
                                                        ESC, getFourDigitCode(getFontSizeCode(FONT_DESC_SIZE)),
                                                        ESC, itemdesc.substring(16 - x, 27 - x)+"..."));
                                                break;
                                            }
                                            rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s\n",
                                                    ESC, getFourDigitCode(startWidthPosition_k),
                                                    ESC, getFourDigitCode(20),
                                                    ESC, getFourDigitCode(getFontSizeCode(FONT_DESC_SIZE)),
                                                    ESC, itemdesc.substring(16 - x, panjang)));
                                            break;
                                        }
                                    }
                                    if (itemdesc.substring(1, 15).indexOf(' ') < 0) {
                                        rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s\n",
                                                ESC, getFourDigitCode(startWidthPosition_k),
                                                ESC, getFourDigitCode(4),
                                                ESC, getFourDigitCode(getFontSizeCode(FONT_DESC_SIZE)),
                                                ESC, itemdesc.substring(0, 15)));
                                        rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s\n",
                                                ESC, getFourDigitCode(startWidthPosition_k),
                                                ESC, getFourDigitCode(20),
                                                ESC, getFourDigitCode(getFontSizeCode(FONT_DESC_SIZE)),
                                                ESC, panjang > 30 ? itemdesc.substring(15, 26) + "..." : itemdesc.substring(15, panjang)));
                                    }
                                } else {
                                    rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s\n",
                                            ESC, getFourDigitCode(startWidthPosition_k),
                                            ESC, getFourDigitCode(4),
                                            ESC, getFourDigitCode(getFontSizeCode(FONT_DESC_SIZE)),
                                            ESC, itemdesc));
                                }
                                // Same barcode, barcode text, price and hpp commands as the
                                // single-label path, using the batch column position.
                                rptDesign.append(String.format("%sH%s%sV%s%sB%s%s%s%s%s\n",
                                        ESC, getFourDigitCode(startWidthPosition_k),
                                        ESC, getFourDigitCode((itemdescSize.getHeight() - LIMIT_MINUS + 2 + FONT_BARCODE_SIZE) + 16),
                                        ESC, BARCODE_TYPE,
                                        getTwoDigitCode(2),
                                        getThreeDigitCode((barcodeImageSize.getHeight() - 10)),
                                        getUCC128Code(BARCODE_TYPE),
                                        localBarcode));
                                rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s\n",
                                        ESC, getFourDigitCode(startWidthPosition_k + (REPORT_HORIZONTAL_PITCH / 2) - (localBarcode.length() * (2 * RATIO)) - 40),
                                        ESC, getFourDigitCode(((itemdescSize.getHeight() + barcodeImageSize.getHeight() - LIMIT_MINUS + 3) + 14)),
                                        ESC, getFourDigitCode(getFontSizeCode(FONT_BARCODE_SIZE)),
                                        ESC, localBarcode));
                                if (showPrice) {
                                    rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s.%s\n",
                                            ESC, getFourDigitCode(startWidthPosition_k),
                                            ESC, getFourDigitCode(((itemdescSize.getHeight() + barcodeImageSize.getHeight() + barcodeSize.getHeight() - (LIMIT_MINUS + 3)) + 15)),
                                            ESC, getFourDigitCode(getFontSizeCode(FONT_SIZE)),
                                            ESC, crcsymbol, listprice));
                                }
                                if (showCode) {
                                    rptDesign.append(String.format("" + ESC + "%%1" + "\n"));
                                    rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s\n",
                                            ESC, getFourDigitCode(startWidthPosition_k + 190),
                                            ESC, getFourDigitCode(((itemdescSize.getHeight() + barcodeImageSize.getHeight() + barcodeSize.getHeight() - (LIMIT_MINUS + 3)) + 25)),
                                            ESC, getFourDigitCode(getFontSizeCode(FONT_SIZE)),
                                            ESC, hpp));
                                    rptDesign.append(String.format("" + ESC + "%%0" + "\n"));
                                }

                            }
                            // The batch row is closed with its copy count, such as Q3 in the
                            // example above.
                            rptDesign.append(String.format("%sQ%d\n", ESC, printQty));
                            rptDesign.append(String.format("%sZ\n", ESC));
                            COL_COUNTER = 0;
                            // skip the labels already printed by the batch above
                            j = COUNT - (LABEL_COUNT + 1);

                            begin = true;
                        }
                        // Later labels restart at column 1, so START_COL affects only the first
                        // label of a prepareDesign call.
                        columnCounter = 1;

                    }

                }
                // Writes ESC, the base points and the description length to standard output after
                // each item row.
                System.out.println("" + ESC);
                System.out.println("" + ESC + "-" + getFourDigitCode(H_BASE_REFERENCE_POINT) + "-" + getFourDigitCode(V_BASE_REFERENCE_POINT));
                System.out.println("length :" + panjang);
            }
        } finally {
            // Restores the caller's cursor position whatever happened in the loop.
            ds.goToRow(bookmark);
        }

        // Closes a partly filled last row with one copy; if the last label filled its row, that
        // block is already closed and nothing is added.
        if (!begin) {
            rptDesign.append(String.format("%sQ1\n", ESC));
            rptDesign.append(String.format("%sZ\n", ESC));
        }
    }

    /**
     * Builds the command stream and prints it to standard output instead of a printer, so the
     * commands can be inspected.
     */
    public void testPreviewText() {
        prepareDesign();
        System.out.println(rptDesign.toString());
    }

    /**
     * Prints the name of each print service the Java Print Service finds, then the printer name
     * configured under tag text2, which helps choose a value that printBarcode will match.
     */
    public void viewDetectedPrinter() {
        PrintService psSato = null;
        PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);

        for (PrintService service : services) {

            PrintServiceAttribute attr = service.getAttribute(PrinterName.class);
            String sPrinterName = ((PrinterName) attr).getValue();
            System.out.println(sPrinterName);
        }
        System.out.println("Tag Local " + ConfMgr.getInstance().getValByTag("text2"));
    }

    /**
     * Builds the stream, picks a print service and sends the stream to it as one raw job.
     */
    public void printBarcode() {
        prepareDesign();
        try {
            PrintService psSato = null;
            PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);

            for (PrintService service : services) {
                PrintServiceAttribute attr = service.getAttribute(PrinterName.class);
                String sPrinterName = ((PrinterName) attr).getValue();
                // The first service in lookup order wins if its name equals the barcode.printer
                // system property or the text2 setting (both case-insensitive), or contains "sato"
                // in any case. An unset property makes equalsIgnoreCase return false rather than
                // fail.
                if (sPrinterName.equalsIgnoreCase(System.getProperty("barcode.printer"))
                        || sPrinterName.equalsIgnoreCase(ConfMgr.getInstance().getValByTag("text2"))
                        || (sPrinterName.toLowerCase().indexOf("sato") >= 0)) {
                    psSato = service;
                    break;

                }
            }
            // With no match, a not-found message is printed and the method returns without
            // printing or throwing.
            if (psSato == null) {
                System.out.println("Printer tidak ditemukan");
                return;
            }
            DocPrintJob job = psSato.createPrintJob();
            // getBytes uses the platform default charset, and AUTOSENSE leaves the print service
            // to detect the format of the bytes as sent.
            byte[] by = rptDesign.toString().getBytes();
            DocFlavor flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
            Doc doc = new SimpleDoc(by, flavor, null);
            job.print(doc, null);

        } catch (PrintException ex) {
            // Print failures are reported through the NetBeans Exceptions utility and also
            // rethrown unchecked, so callers see them.
            Exceptions.printStackTrace(ex);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Adds the integer part of a numeric column over all rows and restores the cursor afterwards;
     * rows holding 2.7 and 3.2 give 5.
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
     * Overrides the origin set in initFieldSetting; call it after construction and before
     * prepareDesign.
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
     * Left-pads with zeros to four characters: 37 gives "0037". Longer values are kept whole
     * (12345 stays "12345"), and a negative value is padded before its sign (-5 gives "00-5").
     */
    public String getFourDigitCode(int value) {
        String valueString = value + "";
        for (int valueLength = valueString.length(); valueLength < 4; valueLength++) {
            valueString = "0" + valueString;
        }
        return valueString;
    }

    /**
     * Three-character version of the same padding, used for the barcode height.
     */
    public String getThreeDigitCode(int value) {
        String valueString = value + "";
        for (int valueLength = valueString.length(); valueLength < 3; valueLength++) {
            valueString = "0" + valueString;
        }
        return valueString;
    }

    /**
     * Two-character version, used for the fixed "02" in the barcode command.
     */
    public String getTwoDigitCode(int value) {
        String valueString = value + "";
        for (int valueLength = valueString.length(); valueLength < 2; valueLength++) {
            valueString = "0" + valueString;
        }
        return valueString;
    }

    /**
     * Immutable width and height pair, in dots, for one label band; creating one prints its size
     * to standard output.
     */
    protected class ComponentSize {

        private final int width;
        private final int height;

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
     * Required before prepareDesign, which reads the item rows from this object's data set.
     */
    public void setBarcodeItem(BarcodeItem barcodeItem) {
        this.barcodeItem = barcodeItem;
    }

    /**
     * Returns "2" only for barcode type I; any other type gets an empty string, so nothing is
     * inserted before the barcode data.
     */
    private String getUCC128Code(String BARCODE_TYPE) {
        String retval = "";
        if (BARCODE_TYPE.equals("I")) {
            retval = "2";
        }
        return retval;
    }

    /**
     * Maps a font size to the number written after L: sizes 5 and up give size * 101 (6 gives
     * 606), 4 gives 304, 0 gives 0, and 1 to 3 or negatives give 202. The caller pads the result
     * to four digits, as in "0606".
     */
    private int getFontSizeCode(int fontSize) {
        if (fontSize >= 4) {

            if (fontSize == 4) {
                return ((fontSize - 1) * 100) + fontSize;
            }
            return (fontSize * 100) + fontSize;
        }
        if (fontSize == 0) {
            return 0;
        }
        return 202;
    }

    /**
     * prepareDesign copies this into showCode for each item row.
     */
    public void setShowCode(boolean b) {
        this.code = b;
    }

}
