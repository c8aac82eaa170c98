/*
 * Turns a barcode layout and a list of items into an ESC-prefixed printer command string, then
 * sends it as raw bytes to a print service. The constructor reads page, pitch, font and label
 * sizes from the barcode and its data set, and converts centimetres to printer dots. prepareDesign
 * walks every item row and emits one label per unit of quantity: a description, a barcode symbol,
 * the readable code and, if enabled, a price. Labels fill columns left to right, and a block is
 * closed each time a row fills. setBarcodeItem must be called before prepareDesign, printBarcode
 * or testPreviewText, because prepareDesign reads that item's data set.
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

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SatoDesigner {

    private static Logger logger = LoggerFactory.getLogger(SatoDesigner.class);

    /**
     * Page geometry in printer dots, truncated toward zero after conversion in initFieldSetting.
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

    /**
     * Dots taken off the label height before it is split into the four component bands.
     */
    private final int H_MARGIN = 10;

    //POINT OF BARCODE PRINT START (HOME)
    private int H_BASE_REFERENCE_POINT;
    /**
     * Sent together with the horizontal base point in the A3 command that opens every print block.
     */
    private int V_BASE_REFERENCE_POINT;
    /**
     * Column where the first label goes, counted from 1, since later rows restart at column 1; it
     * stays 0 unless setSTART_COL is called.
     */
    private int START_COL;
    /**
     * Labels still to emit for the current item row; it is reloaded from qty and decremented per
     * label, and the bulk-row step also reduces it.
     */
    private int LABEL_COUNT;
    /**
     * Per-character width factor in dots, used to centre the barcode symbol and its readable text
     * within a column.
     */
    private int RATIO;
    
    protected ComponentSize barcodeSize;
    protected ComponentSize barcodeImageSize;
    protected ComponentSize itemdescSize;
    protected ComponentSize priceSize;
    
    private BarcodeItem barcodeItem;
    
    /**
     * Groups thousands and keeps up to four decimals, so 12500.5 becomes 12,500.5, with separators
     * taken from the default locale.
     */
    NumberFormat formatter = new DecimalFormat("#,##0.####");
    
    /**
     * Static, so the value is shared by every instance; it is subtracted from the vertical
     * positions of the barcode, readable code and price lines, and defaults to 0.
     */
    public static int LIMIT_MINUS;
    public static int CURRENT_COL;
    public static int CURRENT_ROW;

    Barcode barcode;
    
    /**
     * Rebuilt from scratch by each prepareDesign call and read by printBarcode and
     * testPreviewText.
     */
    protected StringBuffer rptDesign;
    
    /** Creates a new instance of SatoDesigner */
    public SatoDesigner(Barcode barcode) {
        this.barcode = barcode;
        initialize();
    }

    private void initialize() {
        initFieldSetting();
    }
    
    protected void initFieldSetting() {
        // Single factor from centimetres to dots; every cm column is multiplied by it and then
        // rounded down.
        BigDecimal CM_TO_DOT = CX400Constants.CM_TO_INCH.multiply(CX400Constants.INCH_TO_MM).multiply(CX400Constants.DPMM);
        BigDecimal TWO = BigDecimal.ONE.add(BigDecimal.ONE);
        
        REPORT_PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pagewidth").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_PAGE_HEIGHT = barcode.getDataSet().getBigDecimal("pageheight").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_LEFT_MARGIN = barcode.getDataSet().getBigDecimal("bottommargin").multiply(CM_TO_DOT).subtract(CX400Constants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_RIGHT_MARGIN = barcode.getDataSet().getBigDecimal("topmargin").multiply(CM_TO_DOT).subtract(CX400Constants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_TOP_MARGIN = barcode.getDataSet().getBigDecimal("leftmargin").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_BOTTOM_MARGIN = barcode.getDataSet().getBigDecimal("rightmargin").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();

        // The pitch is the column step used to place each label horizontally, with 4 dots added on
        // top of the converted value.
        REPORT_HORIZONTAL_PITCH = barcode.getDataSet().getBigDecimal("horizontalpitch").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue() + 4; //4 Koreksi 
        REPORT_VERTICAL_PITCH = barcode.getDataSet().getBigDecimal("verticalpitch").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        
        ROW_MAX = barcode.getDataSet().getShort("rowmax");
        COL_MAX = barcode.getDataSet().getShort("colmax");
        FONT_SIZE = barcode.getDataSet().getShort("fontsize");
        FONT_DESC_SIZE = barcode.getDataSet().getShort("fontdescsize");
        FONT_BARCODE_SIZE = barcode.getDataSet().getShort("fontbarcodesize");
        BARCODE_TYPE = CX400Constants.getBarcodeType(barcode.getDataSet().getString("barcodetype"));
        
        // Label size comes from the barcode record itself, not from its data set, and feeds
        // initComponentSize.
        LABEL_WIDTH = barcode.getBigDecimal("width").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        LABEL_HEIGHT = barcode.getBigDecimal("height").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        
        // 1st - PAGE WIDTH
        BigDecimal PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pagewidth").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN);
        
        BigDecimal RIGHT_MARGIN = barcode.getDataSet().getBigDecimal("rightmargin").multiply(CM_TO_DOT).subtract(CX400Constants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN);
        BigDecimal TOP_MARGIN = barcode.getDataSet().getBigDecimal("topmargin").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN);
        // Centres the page in the maximum print width, then shifts by the margin. For example,
        // with a maximum of 800, a page of 600, an adjusted margin of 20 and an error range of 0:
        // (800-600)/2=100, plus 20, plus 2, plus 4 gives 126.
        H_BASE_REFERENCE_POINT = CX400Constants.MAX_PRINT_WIDTH.subtract(PAGE_WIDTH).divide(TWO, 0, BigDecimal.ROUND_DOWN).add(RIGHT_MARGIN).subtract(CX400Constants.ERROR_RANGE).add(TWO).intValue()+4; //4 = Koreksi Label
        V_BASE_REFERENCE_POINT = TOP_MARGIN.intValue();
        
        RATIO = 5;
        
    }

    private void initComponentSize() {
        // Splits the label height less H_MARGIN into bands of 40/20/20/20 percent, multiplying
        // before dividing. A 210-dot label gives 200 dots, so the image band is 80 dots and the
        // other three bands are 40 each.
        barcodeImageSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT - H_MARGIN)*4/10);
        barcodeSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT - H_MARGIN)*2/10);
        itemdescSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT - H_MARGIN)*2/10);
        priceSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT - H_MARGIN)*2/10);
    }

    public void prepareDesign() {
        initComponentSize();
        int columnCounter = START_COL;
        int COL_COUNTER = 0;
        
        String ESC = "\u001B";
        
        rptDesign = new StringBuffer();
        CrcList crcList = CrcList.getInstance();
                    
        // A descsize of 0 or less means descriptions are never truncated.
        int maxDesc = barcode.getShort("descsize");
        boolean begin = true;
        DataSet ds = barcodeItem.getDataSet();
        // The current row is saved here so the finally block can put the caller's cursor back even
        // if formatting throws.
        int bookmark = ds.getRow();
        try {
            for (int i = 0; i < ds.getRowCount(); i++) {
                ds.goToRow(i);
                // Quantity is truncated to an int; a quantity of 0 or less emits no labels for
                // that row.
                LABEL_COUNT = ds.getBigDecimal("qty").intValue();
                        
                int COUNT=LABEL_COUNT;
                boolean showPrice = ds.getBoolean("showprice");
                String stringBarcode = ds.getString("barcode");
                String itemdesc = ds.getString("itemdesc");
                String crcsymbol =crcList.getCrcSymbol(ds.getString("crcid"));
                if (maxDesc > 0) {
                    if (itemdesc.length() > maxDesc) {
                        itemdesc = itemdesc.substring(0, maxDesc);
                    }
                }
                // Formatted once per row and reused for every copy of that item's label.
                String listprice =  formatter.format(ds.getBigDecimal("listprice").doubleValue());
                for (int j = 0; j < COUNT; j++) {

                    
                    // Opens a block with ESC A, then sets the base reference point; begin stays
                    // false until a row is closed.
                    if (begin) {
                    rptDesign.append(String.format("%sA\n", ESC));
                    rptDesign.append(String.format("%sA3H%sV%s\n", ESC, getFourDigitCode(H_BASE_REFERENCE_POINT), getFourDigitCode(V_BASE_REFERENCE_POINT)));
                    begin=false;
                    }

                    //itemdesc
                    int startWidthPosition = 1 + ((columnCounter - 1) * REPORT_HORIZONTAL_PITCH);
                    // Centres the symbol in the column using three RATIO units per character. With
                    // pitch 400, RATIO 5 and 13 digits in column 1: 1+200-130-65=6. Any result
                    // left of the column start is clamped to the start.
                    int barcodeImagePosition = startWidthPosition + (REPORT_HORIZONTAL_PITCH / 2) - (stringBarcode.length() * (2 * RATIO)) - (stringBarcode.length() * RATIO);

                    // The description always sits at vertical position 1 inside the block.
                    rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s\n", ESC, getFourDigitCode(startWidthPosition), ESC, getFourDigitCode(1), ESC,
                            getFourDigitCode(getFontSizeCode(FONT_DESC_SIZE)), ESC, itemdesc));

                    // The barcode command joins the type, a fixed width code 02, a three-digit
                    // height of the image band less 10, an optional suffix and the data. The
                    // vertical offset places it below the description band.
                    rptDesign.append(String.format("%sH%s%sV%s%sB%s%s%s%s%s\n", ESC,
                            (new Integer(barcodeImagePosition).intValue() < startWidthPosition ? getFourDigitCode(startWidthPosition) : getFourDigitCode(barcodeImagePosition)),
                            ESC, getFourDigitCode((itemdescSize.getHeight() - LIMIT_MINUS) + 2 + FONT_BARCODE_SIZE),
                            ESC, BARCODE_TYPE, getTwoDigitCode(2), getThreeDigitCode((barcodeImageSize.getHeight()) - 10), getUCC128Code(BARCODE_TYPE), stringBarcode));

                     // Readable code text is centred using two RATIO units per character; in the
                     // example above it lands at 1+200-130=71.
                     rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s\n", ESC, getFourDigitCode(startWidthPosition + (REPORT_HORIZONTAL_PITCH / 2) - (stringBarcode.length() * (2 * RATIO))), ESC,
                    getFourDigitCode((itemdescSize.getHeight()) + (barcodeImageSize.getHeight()) - (LIMIT_MINUS + 3)),
                    ESC, getFourDigitCode(getFontSizeCode(FONT_BARCODE_SIZE)), ESC, stringBarcode));

                    if (showPrice) {
                        // The price line joins the currency symbol and the formatted price with a
                        // dot, placed below the barcode band.
                        rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s.%s\n",
                        ESC, getFourDigitCode(startWidthPosition), ESC, getFourDigitCode((itemdescSize.getHeight()) + (barcodeImageSize.getHeight()) + (barcodeSize.getHeight()) - (LIMIT_MINUS + 3)), ESC,
                        getFourDigitCode(getFontSizeCode(FONT_SIZE)), ESC, crcsymbol, listprice));
                    }

                    columnCounter++;
                    LABEL_COUNT--;

                    
                    // A full row is flushed with quantity 1 and closed with ESC Z, so the next
                    // label opens a new block.
                    if (columnCounter > COL_MAX) {
                    rptDesign.append(String.format("%sQ1\n", ESC));
                    rptDesign.append(String.format("%sZ\n", ESC));
                    begin=true;
                    // print whole rows of remaining labels at once using a quantity command
                    int printQty = (LABEL_COUNT - j) / COL_MAX;
                    // The remaining count less j, divided by COL_MAX, gives how many identical
                    // full rows can be sent as one block with a quantity. With qty 10, COL_MAX 3
                    // and START_COL 1, the first close happens at j=2 with 7 left: (7-2)/3=1, so
                    // one extra row is sent and 4 are left.
                    if (printQty > 0) {
                        LABEL_COUNT = LABEL_COUNT - (COL_MAX * printQty);
                        
                        if (begin) {
                            rptDesign.append(String.format("%sA\n", ESC));
                            rptDesign.append(String.format("%sA3H%sV%s\n", ESC, getFourDigitCode(H_BASE_REFERENCE_POINT), getFourDigitCode(V_BASE_REFERENCE_POINT)));
                        }
                        
                        // COL_COUNTER starts from 0 for each bulk block and is reset afterwards,
                        // so the row is always laid out from column 1.
                        for (int k = 0; k < COL_MAX; k++) {
                            COL_COUNTER++;
                            startWidthPosition = 1 + ((COL_COUNTER - 1) * REPORT_HORIZONTAL_PITCH);
                            barcodeImagePosition = startWidthPosition + (REPORT_HORIZONTAL_PITCH / 2) - (stringBarcode.length() * (2 * RATIO)) - (stringBarcode.length() * RATIO);
                    
                    rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s\n", ESC, getFourDigitCode(startWidthPosition), ESC, getFourDigitCode(1), ESC,
                            getFourDigitCode(getFontSizeCode(FONT_DESC_SIZE)), ESC, itemdesc));

                    rptDesign.append(String.format("%sH%s%sV%s%sB%s%s%s%s%s\n", ESC,
                            (new Integer(barcodeImagePosition).intValue() < startWidthPosition ? getFourDigitCode(startWidthPosition) : getFourDigitCode(barcodeImagePosition)),
                            ESC, getFourDigitCode((itemdescSize.getHeight()- LIMIT_MINUS) + 2 + FONT_BARCODE_SIZE),
                            ESC, BARCODE_TYPE, getTwoDigitCode(2), getThreeDigitCode((barcodeImageSize.getHeight()) - 10), getUCC128Code(BARCODE_TYPE), stringBarcode));

                    rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s\n", ESC, getFourDigitCode(startWidthPosition + (REPORT_HORIZONTAL_PITCH / 2) - (stringBarcode.length() * (2 * RATIO))), ESC,
                    getFourDigitCode((itemdescSize.getHeight()) + (barcodeImageSize.getHeight()) - (LIMIT_MINUS + 3)),
                    ESC, getFourDigitCode(getFontSizeCode(FONT_BARCODE_SIZE)), ESC, stringBarcode));

                    if (showPrice) {
                        rptDesign.append(String.format("%sH%s%sV%s%sL%s%sU%s.%s\n",
                        ESC, getFourDigitCode(startWidthPosition), ESC, getFourDigitCode((itemdescSize.getHeight()) + (barcodeImageSize.getHeight()) + (barcodeSize.getHeight()) - (LIMIT_MINUS + 3)), ESC,
                        getFourDigitCode(getFontSizeCode(FONT_SIZE)), ESC, crcsymbol, listprice));
                    }
                    
                        }
                    // The printer repeats this one-row block printQty times, instead of it being
                    // written out again.
                    rptDesign.append(String.format("%sQ%d\n", ESC, printQty));
                    rptDesign.append(String.format("%sZ\n", ESC));        
                    COL_COUNTER=0;  
                    // j is set so that after the loop's increment it equals the labels already
                    // emitted. In the trace above, 10-(4+1)=5 becomes 6, matching 3 single labels
                    // plus 3 bulk labels.
                    j = (COUNT-(LABEL_COUNT+1));     
                    begin=true;
                    }
                    // The next label starts a fresh row at column 1, whether or not a bulk block
                    // was written.
                    columnCounter=1;
                    
                    }
                    
                    }
                
            }
        } finally {
            // Restores the saved row so the data set's cursor is unchanged for the caller.
            ds.goToRow(bookmark);
        }

        // A block that was opened but not yet closed still holds labels, so it is flushed once
        // here.
        if (!begin) {
            rptDesign.append(String.format("%sQ1\n", ESC));
        rptDesign.append(String.format("%sZ\n", ESC));
        }

    }

    /**
     * Immutable width and height pair in dots; each construction also prints the pair to standard
     * output.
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
     * Overrides the value computed at construction; call it after the constructor and before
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
     * Left-pads with zeros to four characters; longer values come back unchanged, so 12345 stays
     * 12345.
     */
    public String getFourDigitCode(int value) {
        String valueString = "" + value;
        for (int valueLength = valueString.length(); valueLength < 4; ++valueLength) {
            valueString = "0" + valueString;
        }
        return valueString;
    }

    public String getThreeDigitCode(int value) {
        String valueString = "" + value;
        for (int valueLength = valueString.length(); valueLength < 3; ++valueLength) {
            valueString = "0" + valueString;
        }
        return valueString;
    }

    public String getTwoDigitCode(int value) {
        String valueString = "" + value;
        for (int valueLength = valueString.length(); valueLength < 2; ++valueLength) {
            valueString = "0" + valueString;
        }
        return valueString;
    }
    
    /**
     * Builds the command string and prints it to standard output without sending it to any
     * printer.
     */
    public void testPreviewText(){
        prepareDesign();
        System.out.println(rptDesign.toString());
    }
    
    /**
     * Lists the name of every print service found, then the configured printer tag, for checking
     * which name to configure.
     */
    public void viewDetectedPrinter() {
        PrintService psSato = null;
        PrintService services[] = PrintServiceLookup.lookupPrintServices(null, null);
        for (PrintService service : services) {
            PrintServiceAttribute attr = service.getAttribute(
                    PrinterName.class);
            String sPrinterName = ((PrinterName) attr).getValue();
            System.out.println(sPrinterName);
        }
        
        System.out.println("Tag Local "+ConfMgr.getInstance().getValByTag("text2"));
    }

    /**
     * Builds the design first, so setBarcodeItem must already have been called.
     */
    public void printBarcode() {
        prepareDesign();
        try {
            PrintService psSato = null;
            PrintService services[] = PrintServiceLookup.lookupPrintServices(null, null);
            for (PrintService service : services) {
                PrintServiceAttribute attr = service.getAttribute(
                        PrinterName.class);
                String sPrinterName = ((PrinterName) attr).getValue();
                // When the text2 tag is set, only an exact case-insensitive name match is taken;
                // the property and substring checks below apply only when the tag is null or
                // empty.
                if (ConfMgr.getInstance().getValByTag("text2")!=null && ConfMgr.getInstance().getValByTag("text2").length()>0) {
                    if (sPrinterName.equalsIgnoreCase(ConfMgr.getInstance().getValByTag("text2"))) {
                            psSato = service;
                            break;
                    }
                } else {

                    // Falls back to the barcode.printer system property or any name containing
                    // sato; the first service that matches wins.
                    if (sPrinterName.equalsIgnoreCase(System.getProperty("barcode.printer"))
                            || sPrinterName.toLowerCase().indexOf("sato") >= 0) {
                            psSato = service;
                            break;
                    }
                }

            }

            // With no match, a message is printed and nothing is sent.
            if (psSato == null) {
                    System.out.println("Printer tidak ditemukan");
                    return;
            }

            DocPrintJob job = psSato.createPrintJob();
            // Bytes use the platform default charset, and AUTOSENSE leaves the format to the print
            // service.
            byte[] by = rptDesign.toString().getBytes();
            DocFlavor flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
            Doc doc = new SimpleDoc(by, flavor, null);
            job.print(doc, null);
        } catch (PrintException e) {
            Exceptions.printStackTrace(e);
        }
    }

/**
 * Truncates each row's value to an int before adding, so 1.9 plus 1.9 sums to 2; the cursor row is
 * restored afterwards.
 */
private int sumColumnValue(DataSet ds, String columnName) {
        int retval = 0;
        int bookmark = ds.getRow();
        try {
            for (int i = 0; i < ds.getRowCount(); i++) {
                ds.goToRow(i);
                retval = retval + ds.getBigDecimal(columnName).intValue();
            }
        } finally {
            ds.goToRow(bookmark);
        }
        return retval;
    }

public void setBarcodeItem(BarcodeItem barcodeItem) {
        this.barcodeItem = barcodeItem;
    }    

    private String getUCC128Code(String BARCODE_TYPE) {
        String retval = "";
        if (BARCODE_TYPE.equals("I")) {
            retval = "2";
        }
        return retval;
    }

    /**
     * Maps a font size to a printer code: 4 gives 304, 5 gives 505, 0 gives 0, and 1 to 3 or
     * negative values give 202.
     */
    private int getFontSizeCode(int fontSize) {
        if (fontSize >= 4) {
            if (fontSize == 4) {
                return ((fontSize - 1) * 100) + fontSize;
            }
            return (fontSize * 100) + fontSize;
        } else {
            if (fontSize == 0) {
                return 0;
            }
            return 202;
        }
    }
}
