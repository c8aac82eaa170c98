/*
 * Turns a label layout and a set of item rows into a plain-text printer command stream, then sends
 * it as raw bytes to a matching print service. The constructor reads page, margin, pitch, font and
 * barcode settings from the layout, and scales the size values into whole printer dots.
 * setBarcodeItem must be called before prepareDesign. prepareDesign walks every item row and
 * writes a description, barcode and optional price block for each label copy, filling columns left
 * to right and wrapping after COL_MAX. printBarcode and testPreviewText both rebuild the stream
 * through prepareDesign before printing it or writing it out.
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
    /**
     * Vertical space in dots, taken off LABEL_HEIGHT before initComponentSize splits what is left.
     */
    private int H_MARGIN = 10;
    private int H_BASE_REFERENCE_POINT;
    private int V_BASE_REFERENCE_POINT;
    private int START_COL;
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
    protected int FONT_DESC_SIZE;
    protected int FONT_BARCODE_SIZE;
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
    /**
     * Groups thousands and keeps up to four decimals while dropping trailing zeros, using the
     * default locale's symbols; 12500.50 becomes 12,500.5 with comma grouping.
     */
    NumberFormat formatter = new DecimalFormat("#,##0.####");
    public static int LIMIT_MINUS;
    public static int CURRENT_COL;
    /**
     * Static, so all instances share one row counter; prepareDesign resets it to 0 and advances it
     * as columns wrap.
     */
    public static int CURRENT_ROW;
    Barcode barcode;
    
    /**
     * Command text built by prepareDesign; a new buffer replaces it on each call, and it is null
     * before the first call.
     */
    protected StringBuffer rptDesign;
    
    public ArgoxDesainer(Barcode barcode) {
        this.barcode = barcode;
        initFieldSetting();
    }
    
    protected void initFieldSetting() {
        // A single factor turns each size setting into printer dots, and each result is then
        // truncated toward zero by ROUND_DOWN.
        BigDecimal CM_TO_DOT = ArgoxConstants.CM_TO_INCH.multiply(ArgoxConstants.INCH_TO_MM).multiply(ArgoxConstants.DPMM);
        BigDecimal TWO = BigDecimal.ONE.add(BigDecimal.ONE);
        
        REPORT_PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pagewidth").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_PAGE_HEIGHT = barcode.getDataSet().getBigDecimal("pageheight").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        // Margin sides are read rotated a quarter turn: left from bottommargin, right from
        // topmargin, top from leftmargin and bottom from rightmargin. Only left and right have
        // ERROR_RANGE subtracted.
        REPORT_LEFT_MARGIN = barcode.getDataSet().getBigDecimal("bottommargin").multiply(CM_TO_DOT).subtract(ArgoxConstants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_RIGHT_MARGIN = barcode.getDataSet().getBigDecimal("topmargin").multiply(CM_TO_DOT).subtract(ArgoxConstants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_TOP_MARGIN = barcode.getDataSet().getBigDecimal("leftmargin").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        REPORT_BOTTOM_MARGIN = barcode.getDataSet().getBigDecimal("rightmargin").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        // Four dots are added after truncation, so each column starts that much further right than
        // the configured pitch alone would place it.
        REPORT_HORIZONTAL_PITCH = barcode.getDataSet().getBigDecimal("horizontalpitch").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue()  + 4;
        REPORT_VERTICAL_PITCH = barcode.getDataSet().getBigDecimal("verticalpitch").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        // Counts, font sizes and barcode dimensions are read as shorts and used without unit
        // conversion.
        ROW_MAX = barcode.getDataSet().getShort("rowmax");
        COL_MAX = barcode.getDataSet().getShort("colmax");
        FONT_SIZE = barcode.getDataSet().getShort("fontsize");
        FONT_DESC_SIZE = barcode.getDataSet().getShort("fontdescsize");
        FONT_BARCODE_SIZE = barcode.getDataSet().getShort("fontbarcodesize");
        BARCODE_NARROW = barcode.getDataSet().getShort("barcodenarrow");
        BARCODE_WIDTH = barcode.getDataSet().getShort("barcodewidth");
        BARCODE_HEIGHT = barcode.getDataSet().getShort("barcodeheight"); 
        
        BARCODE_TYPE =  ArgoxConstants.getBarcodeType(barcode.getDataSet().getString("barcodetype"));
        
        // Label size is read from barcode itself, not from its dataset.
        LABEL_WIDTH = barcode.getBigDecimal("width").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        LABEL_HEIGHT = barcode.getBigDecimal("height").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        
        BigDecimal PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pagewidth").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN);
        BigDecimal RIGHT_MARGIN = barcode.getDataSet().getBigDecimal("rightmargin").multiply(CM_TO_DOT).subtract(ArgoxConstants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN);
        
        // Half the width left over after the page in MAX_PRINT_WIDTH, rounded down, plus the
        // rightmargin value (ERROR_RANGE already taken off once), minus ERROR_RANGE again, plus 2,
        // then plus 4. With, say, 800, a 600 page, a rightmargin of 20 and ERROR_RANGE 0, this
        // gives 100 + 20 + 2 + 4 = 126.
        H_BASE_REFERENCE_POINT = ArgoxConstants.MAX_PRINT_WIDTH.subtract(PAGE_WIDTH).divide(TWO, 0, BigDecimal.ROUND_DOWN).add(RIGHT_MARGIN).subtract(ArgoxConstants.ERROR_RANGE).add(TWO).intValue() + 4;
    }
    
    private void initComponentSize() {
        // The height left after H_MARGIN is split in tenths with integer division: four for the
        // barcode image and two each for the other three areas. A 210-dot label leaves 200, giving
        // 80, 40, 40 and 40.
        barcodeImageSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT - H_MARGIN) * 4 / 10);
        barcodeSize =  new ComponentSize(LABEL_WIDTH,  (LABEL_HEIGHT - H_MARGIN) * 2 / 10);
        itemdescSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT - H_MARGIN) * 2 / 10);
        priceSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT - H_MARGIN) * 2 / 10);
    }
        
    /**
     * Labels keep flowing across columns from one item row to the next without starting a new row,
     * so an item's first copy can sit right after the previous item's last copy.
     */
    public void prepareDesign() {
        initComponentSize();
        
        // Columns count from 1: placement uses COL_COUNTER, which starts one before START_COL, so
        // the first label lands in column START_COL.
        int columnCounter = START_COL;
        int COL_COUNTER = columnCounter - 1;
        String ESC = "\u001b";
        
        rptDesign = new StringBuffer();
        
        CrcList crcList = CrcList.getInstance();
        // A descsize of 0 or less leaves descriptions at full length.
        int maxDesc = this.barcode.getShort("descsize");
        boolean begin = true;
        
        DataSet ds = barcodeItem.getDataSet();
        // The caller's current row is saved and put back in the finally block, even if building
        // stops part way.
        int bookmark = ds.getRow();
        
        // An N line always comes first and a single P1 line always comes last, wrapping all the
        // label commands written in between.
        rptDesign.append(String.format("N\n"));
        CURRENT_ROW = 0;
        
        try {
            for (int i = 0; i < ds.getRowCount(); i++) {
                ds.goToRow(i);
                // The row's qty, truncated to an int, is the number of copies: 2.9 gives 2, and
                // zero or a negative qty gives none. It also overwrites any value set through
                // setLABEL_COUNT.
                LABEL_COUNT = ds.getBigDecimal("qty").intValue();
                int COUNT = LABEL_COUNT;                
                boolean showPrice = ds.getBoolean("showprice");
                ds.getString("barcode");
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
                    
                    // x is REPORT_LEFT_MARGIN + (COL_COUNTER - 1) * REPORT_HORIZONTAL_PITCH and y
                    // is REPORT_TOP_MARGIN + CURRENT_ROW * REPORT_VERTICAL_PITCH. Margins 20 and
                    // 10 with pitches 300 and 200 put column 3 of row 1 at (620, 210). Backslashes
                    // are doubled before quotes are escaped, so the backslashes added for quotes
                    // are not doubled again.
                    rptDesign.append(String.format("A%s,%s,0,%d,1,1,N,\"%s\"\n", 
                                                   REPORT_LEFT_MARGIN + (COL_COUNTER - 1) * REPORT_HORIZONTAL_PITCH,
                                                   REPORT_TOP_MARGIN + CURRENT_ROW * REPORT_VERTICAL_PITCH,
                                                   FONT_DESC_SIZE, itemdesc.replace("\\", "\\\\").replace("\"", "\\\"")));
                    
                    // The barcode sits 25 dots below the description and encodes itemid.
                    rptDesign.append(String.format("B%s,%s,0,%s,%d,%d,%d,B,\"%s\"\n", 
                                                   REPORT_LEFT_MARGIN + (COL_COUNTER - 1) * REPORT_HORIZONTAL_PITCH,                                                   
                                                   25 + REPORT_TOP_MARGIN + CURRENT_ROW * REPORT_VERTICAL_PITCH,
                                                   BARCODE_TYPE, BARCODE_NARROW, BARCODE_WIDTH, BARCODE_HEIGHT, itemid));
                    
                    if (showPrice) {
                        // The price sits 100 dots below the description and reads as the CrcList
                        // symbol, a dot, a space, then the formatted price.
                        rptDesign.append(String.format("A%s,%s,0,%d,1,1,N,\"%s. %s\"\n", 
                                                       REPORT_LEFT_MARGIN + (COL_COUNTER - 1) * REPORT_HORIZONTAL_PITCH,
                                                       100 + REPORT_TOP_MARGIN + CURRENT_ROW * REPORT_VERTICAL_PITCH,
                                                       FONT_SIZE, crcsymbol, listprice));
                    }
                                                    
                    // After the last column the row advances and the counter drops to 0, so the
                    // next copy increments it back to column 1.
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

    // test Preview
    public void testPreviewText() {
        prepareDesign();
        System.out.println(rptDesign.toString());
    }
    
    // print barcode
    public void printBarcode() {
        prepareDesign();
        try {
            PrintService psArgox = null;
            DocPrintJob job = null;
            byte[] by;

            // Every print service is listed, and the first in lookup order that matches any one
            // test wins: the barcode.printer system property, the text2 configuration value, or
            // the fixed substring in its name. So an earlier service matching only the substring
            // beats a later one named exactly in the settings.
            PrintService[] services = PrintServiceLookup.lookupPrintServices(
                            null, null);
            String sPrinterName = null;
            for (int x = 0; x < services.length; x++) {
                PrintServiceAttribute attr = services[x]
                                .getAttribute(PrinterName.class);
                sPrinterName = ((PrinterName) attr).getValue();
                if (sPrinterName
                                .equalsIgnoreCase(System.getProperty("barcode.printer")) //system property bits
                                || sPrinterName.equalsIgnoreCase(ConfMgr.getInstance().getValByTag("text2")) //printer setting
                                || sPrinterName.toLowerCase().indexOf("argox") >= 0) { //tidak setting sama sekali auto
                    psArgox = services[x];
                    break;
                }
            }
            // When nothing matches, a message goes to standard output and the method returns
            // without printing or throwing.
            if (psArgox == null) {
                System.out.println("Printer Argox tidak ditemukan");
                return;
            }
            // The text becomes bytes in the platform default charset and is sent as an auto-sensed
            // document. A PrintException is caught below and its stack trace printed; it is not
            // rethrown.
            job = psArgox.createPrintJob();
            by = rptDesign.toString().getBytes();
            DocFlavor flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
            Doc doc = new SimpleDoc(by, flavor, null);
            job.print(doc, null);
        } catch (PrintException e) {
            e.printStackTrace();

        }
    }
    
    /**
     * Sums the int part of columnName over all rows, so 1.5 and 2 give 3, then puts the cursor
     * back.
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
     * Left-pads with zeros to at least four characters: 7 gives 0007 and 12345 stays 12345. The
     * three- and two-digit versions below work the same way.
     */
    public String getFourDigitCode(int value) {
        String valueString = value + "";
        
        for (int valueLength = valueString.length(); valueLength < 4; valueLength++) {
            valueString = "0" + valueString;
        }
        
        return valueString;
    }

    public String getThreeDigitCode(int value) {
        String valueString = value + "";
        
        for (int valueLength = valueString.length(); valueLength < 3; valueLength++) {
            valueString = "0" + valueString;
        }
        
        return valueString;
    }

    public String getTwoDigitCode(int value) {
        String valueString = value + "";
        
        for (int valueLength = valueString.length(); valueLength < 2; valueLength++) {
            valueString = "0" + valueString;
        }
        
        return valueString;
    }


    public void setBarcodeItem(BarcodeItem barcodeItem) {
        this.barcodeItem = barcodeItem;
    }

    /**
     * Returns 2 only for type 0, and an empty string for any other type.
     */
    private String getUCC128Code(String BARCODE_TYPE) {
        String retval = "";
        if (BARCODE_TYPE.equals("0")) {
            retval = "2";
        }
        
        return retval;
    }

    /**
     * A size of 4 gives 304 and sizes above 4 give size * 100 + size, so 5 gives 505; any size
     * below 4 gives 202.
     */
    private int getFontSizeCode() {
        if (FONT_SIZE >= 4) {
            if (FONT_SIZE == 4) {
                return ((FONT_SIZE - 1) * 100) + FONT_SIZE;
            } else {
                return (FONT_SIZE * 100) + FONT_SIZE;
            }
        }
        
        return 202;
    }
    
    /**
     * Fixed width and height pair; its constructor also prints both values to standard output.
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
