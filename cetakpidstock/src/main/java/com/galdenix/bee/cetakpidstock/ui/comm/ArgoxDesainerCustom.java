/*
 * Turns rows of item data into a text command stream for a label printer and sends it to a
 * matching print service. The constructor reads layout settings once from the Barcode record and
 * its data set, converting centimetre sizes, margins and pitches into printer dots. setBarcodeItem
 * supplies the item rows. prepareDesign walks those rows into rptDesign, writing a text line and a
 * barcode line for each label while advancing column and row positions. printBarcode and
 * testPreviewText both call prepareDesign, then send the buffer to a printer as raw bytes or write
 * it to standard output.
 */
package com.galdenix.bee.cetakpidstock.ui.comm;

import com.galdenix.bee.bl.Barcode;
import com.galdenix.bee.bl.CrcList;
import com.galdenix.bee.conf.ConfMgr;
import com.galdenix.bee.ui.comm.ArgoxConstants;
import com.galdenix.bee.ui.comm.ArgoxDesainer;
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

public class ArgoxDesainerCustom {

    private static Logger logger = org.slf4j.LoggerFactory.getLogger(ArgoxDesainer.class);
    private int H_MARGIN = 10;
    private int H_BASE_REFERENCE_POINT;
    private int V_BASE_REFERENCE_POINT;
    /**
     * Column, counting from 1, that receives the first label of each prepareDesign run; set it
     * through setSTART_COL before printing.
     */
    private int START_COL;
    /**
     * prepareDesign overwrites this with each row's qty, so a value from setLABEL_COUNT does not
     * survive a run.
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
    protected int FONT_DESC_SIZE;
    protected int FONT_BARCODE_SIZE;

    protected int BARCODE_NARROW;
    protected int BARCODE_WIDTH;
    protected int BARCODE_HEIGHT;
    protected String BARCODE_TYPE;

    protected int LABEL_WIDTH;
    protected int LABEL_HEIGHT;

    protected ComponentSize barcodeSize;
    protected ComponentSize barcodeImageSize;
    protected ComponentSize itemdescSize;
    protected ComponentSize priceSize;

    private com.borland.dx.dataset.DataSetView dsv;
    /**
     * Groups thousands and keeps at most four decimals, in the default locale: 12500 formats as
     * 12,500 and 1.5 as 1.5.
     */
    NumberFormat formatter = new DecimalFormat("#,##0.####");
    /**
     * Supplies the layout columns through getDataSet, and the label size and descsize fields
     * directly.
     */
    Barcode barcode;

    public ArgoxDesainerCustom(Barcode barcode) {
        this.barcode = barcode;
        // Layout values are read once here, so later changes to the barcode record are not seen
        // unless initFieldSetting runs again.
        initFieldSetting();
    }

    /**
     * Every centimetre value is multiplied by CM_TO_DOT and truncated toward zero, so a result of
     * 23.9 dots becomes 23, not 24.
     */
    protected void initFieldSetting() {
        BigDecimal CM_TO_DOT = ArgoxConstants.CM_TO_INCH.multiply(ArgoxConstants.INCH_TO_MM).multiply(ArgoxConstants.DPMM);
        BigDecimal TWO = BigDecimal.ONE.add(BigDecimal.ONE);

        REPORT_PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pagewidth").multiply(CM_TO_DOT)
                .setScale(0, BigDecimal.ROUND_DOWN).intValue();

        REPORT_PAGE_HEIGHT = barcode.getDataSet().getBigDecimal("pageheight").multiply(CM_TO_DOT)
                .setScale(0, BigDecimal.ROUND_DOWN).intValue();

        // Only REPORT_LEFT_MARGIN and REPORT_RIGHT_MARGIN subtract ERROR_RANGE before truncation;
        // the top and bottom margins do not.
        REPORT_LEFT_MARGIN = barcode.getDataSet().getBigDecimal("bottommargin").multiply(CM_TO_DOT)
                .subtract(ArgoxConstants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN).intValue();

        REPORT_RIGHT_MARGIN = barcode.getDataSet().getBigDecimal("topmargin").multiply(CM_TO_DOT)
                .subtract(ArgoxConstants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN).intValue();

        REPORT_TOP_MARGIN = barcode.getDataSet().getBigDecimal("leftmargin").multiply(CM_TO_DOT)
                .setScale(0, BigDecimal.ROUND_DOWN).intValue();

        REPORT_BOTTOM_MARGIN = barcode.getDataSet().getBigDecimal("rightmargin").multiply(CM_TO_DOT)
                .setScale(0, BigDecimal.ROUND_DOWN).intValue();

        // Four dots are added to the converted pitch, so each further column shifts right by the
        // pitch plus 4.
        REPORT_HORIZONTAL_PITCH = barcode.getDataSet().getBigDecimal("horizontalpitch").multiply(CM_TO_DOT)
                .setScale(0, BigDecimal.ROUND_DOWN)
                .intValue() + 4;

        REPORT_VERTICAL_PITCH = barcode.getDataSet().getBigDecimal("verticalpitch").multiply(CM_TO_DOT)
                .setScale(0, BigDecimal.ROUND_DOWN).intValue();

        // Shorts widen to int. A ROW_MAX of 0 turns off page breaks in prepareDesign, and COL_MAX
        // is the column after which a row wraps.
        ROW_MAX = barcode.getDataSet().getShort("rowmax");
        COL_MAX = barcode.getDataSet().getShort("colmax");

        FONT_SIZE = barcode.getDataSet().getShort("fontsize");
        FONT_DESC_SIZE = barcode.getDataSet().getShort("fontdescsize");
        FONT_BARCODE_SIZE = barcode.getDataSet().getShort("fontbarcodesize");

        BARCODE_NARROW = barcode.getDataSet().getShort("barcodenarrow");
        BARCODE_WIDTH = barcode.getDataSet().getShort("barcodewidth");
        BARCODE_HEIGHT = barcode.getDataSet().getShort("barcodeheight");
        BARCODE_TYPE = ArgoxConstants.getBarcodeType(barcode.getDataSet().getString("barcodetype"));

        // Label size comes from the barcode record itself rather than its data set, and it feeds
        // only the ComponentSize values.
        LABEL_WIDTH = barcode.getBigDecimal("width").multiply(CM_TO_DOT).setScale(0,
                BigDecimal.ROUND_DOWN).intValue();
        LABEL_HEIGHT = barcode.getBigDecimal("height").multiply(CM_TO_DOT).setScale(0,
                BigDecimal.ROUND_DOWN).intValue();

        BigDecimal PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pagewidth").multiply(CM_TO_DOT).setScale(0,
                BigDecimal.ROUND_DOWN);
        BigDecimal RIGHT_MARGIN = barcode.getDataSet().getBigDecimal("rightmargin").multiply(CM_TO_DOT)
                .subtract(ArgoxConstants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN);

        // Half the spare width between MAX_PRINT_WIDTH and the page, rounded down, plus the right
        // margin, then ERROR_RANGE taken off again (RIGHT_MARGIN already lost it once), plus 2 and
        // then plus 4. With a spare width of 201 dots, the half is 100.
        H_BASE_REFERENCE_POINT = ArgoxConstants.MAX_PRINT_WIDTH.subtract(PAGE_WIDTH).divide(TWO, 0,
                BigDecimal.ROUND_DOWN).add(RIGHT_MARGIN).subtract(ArgoxConstants.ERROR_RANGE).add(TWO).intValue() + 4;

    }

    private void initComponentSize() {
        // Splits the label height minus 10 dots into 40% for the barcode image and 20% for each
        // other part. Multiplying before the integer division keeps precision, so a height of 210
        // gives 80 and 40.
        barcodeImageSize = new ComponentSize(this.LABEL_WIDTH, (this.LABEL_HEIGHT - 10) * 4 / 10);
        barcodeSize = new ComponentSize(this.LABEL_WIDTH, (this.LABEL_HEIGHT - 10) * 2 / 10);
        itemdescSize = new ComponentSize(this.LABEL_WIDTH, (this.LABEL_HEIGHT - 10) * 2 / 10);
        priceSize = new ComponentSize(this.LABEL_WIDTH, (this.LABEL_HEIGHT - 10) * 2 / 10);
    }
    public static int LIMIT_MINUS = 0;
    public static int CURRENT_COL = 0;
    /**
     * Static, so every instance shares this row cursor; prepareDesign resets it to 0 before
     * building.
     */
    public static int CURRENT_ROW = 0;

    /**
     * Builds one command buffer for all rows of dsv, one label per unit of qty. It starts with N
     * to clear the image buffer and ends with P1 to print once (a full page of ROW_MAX rows is
     * printed and cleared on the way). setBarcodeItem must be called first.
     */
    public void prepareDesign() {

        // Recomputed on each call from the current LABEL_WIDTH and LABEL_HEIGHT.
        initComponentSize();

        // columnCounter is taken from START_COL; placement uses COL_COUNTER, which starts one
        // before START_COL (columns count from 1), so the first label lands in column START_COL.
        int columnCounter = START_COL;
        int COL_COUNTER = START_COL - 1;
        String ESC = Character.toString((char) 27);
        // A fresh buffer on each call, so a second prepareDesign does not append to the first
        // output.
        rptDesign = new StringBuffer();//Inisialisasi rptDesign 

        CrcList crcList = CrcList.getInstance();

        // Maximum description length; 0 or less leaves descriptions uncropped.
        int maxDesc = barcode.getShort("descsize");

        boolean begin = true;

        DataSet ds = dsv;
        // Saved so the finally block can restore the caller's cursor even if a row read throws.
        int bookmark = ds.getRow();

        rptDesign.append(String.format("N\n"));
        CURRENT_ROW = 0;

        try {

            for (int i = 0; i < ds.getRowCount(); i++) {
                ds.goToRow(i);

                // qty is truncated, so 2.7 prints two labels, and a qty of 0 or less prints none
                // for that row.
                this.LABEL_COUNT = ds.getBigDecimal("qty").intValue();
                int COUNT = this.LABEL_COUNT;
                String printState = ds.getString("pid");

                String itemdesc = ds.getString("itemdesc"); //nama  
                String itemid = ds.getString("pid");//barcode  
                String crcSymbol = crcList.getCrcSymbol(ds.getString("crcid"));

                // With descsize 10, a 15-character name keeps only its first 10 characters.
                if (maxDesc > 0 && itemdesc.length() > maxDesc) { //crop desc  
                    itemdesc = itemdesc.substring(0, maxDesc); //crop desc  
                }
                // Backslashes are doubled before quotes are escaped, because the other order would
                // double the backslash added for a quote; a"b becomes a\"b, which keeps the text
                // inside the quoted field of the command.
                itemdesc = itemdesc.replace("\\", "\\\\").replace("\"", "\\\"");
                itemid = itemid.replace("\\", "\\\\").replace("\"", "\\\"");

                String price = formatter.format(ds.getBigDecimal("listprice").doubleValue()); //harga  

                for (int j = 0; j < COUNT; j++) {
                    // print the filled page and start a new one once all rows are used
                    if (ROW_MAX > 0 && CURRENT_ROW >= ROW_MAX) {
                        rptDesign.append("P1\nN\n");
                        CURRENT_ROW = 0;
                    }
                    // With START_COL 2 and COL_MAX 3, the first label goes to column 2 at X = left
                    // margin + pitch. The second goes to column 3, which wraps to the next row,
                    // and the third lands in column 1 at X = left margin.
                    COL_COUNTER++;

                    rptDesign.append(String.format("A%s,%s,0,%d,1,1,N,\"%s\"\n",
                            REPORT_LEFT_MARGIN + ((COL_COUNTER - 1) * REPORT_HORIZONTAL_PITCH), //X  
                            REPORT_TOP_MARGIN + (CURRENT_ROW * REPORT_VERTICAL_PITCH), //Y  
                            FONT_DESC_SIZE, //size font  
                            itemdesc)); //deskripsi barang  

                    // The barcode sits 25 dots below its description line, at the same X.
                    rptDesign.append(String.format("B%s,%s,0,%s,%d,%d,%d,B,\"%s\"\n",
                            REPORT_LEFT_MARGIN + ((COL_COUNTER - 1) * REPORT_HORIZONTAL_PITCH), //X  
                            25 + REPORT_TOP_MARGIN + (CURRENT_ROW * REPORT_VERTICAL_PITCH),//Y  
                            BARCODE_TYPE,   //Type barcode  
                            BARCODE_NARROW, // narrow  
                            BARCODE_WIDTH, // wide x  
                            BARCODE_HEIGHT, // height  
                            itemid)); // isi barcode  

                    // A row wraps only on equality with COL_MAX; the reset to 0 is followed by the
                    // increment at the next label, which gives column 1.
                    if (COL_COUNTER == COL_MAX) {
                        CURRENT_ROW++; //bertambah utk posisi cetak selanjutnya  
                        COL_COUNTER = 0; //reset   
                    }

                }
            }
        } finally {
            ds.goToRow(bookmark);   //kembalikan posisi semula tabel item yg dipilih  
        }

        // Prints the last, possibly partial page; a run with no labels still emits N followed by
        // P1.
        rptDesign.append(String.format("P1\n"));

    }

    /**
     * Builds the same buffer as printBarcode but writes it to standard output instead of sending
     * it to a printer.
     */
    public void testPreviewText() {
        prepareDesign();
        System.out.println(rptDesign.toString());
    }

    public void printBarcode() {
        prepareDesign();
        try {
            PrintService psArgox = null;
            String sPrinterName = null;
            // Checks every installed service in order and takes the first whose name matches the
            // barcode.printer system property, matches the text2 configuration value, or contains
            // a fixed substring, all ignoring case. An unset system property just fails its test.
            PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
            for (int i = 0; i < services.length; i++) {
                PrintServiceAttribute attr = services[i].getAttribute(PrinterName.class);
                sPrinterName = ((PrinterName) attr).getValue();
                if (sPrinterName.equalsIgnoreCase(System.getProperty("barcode.printer"))
                        || sPrinterName.equalsIgnoreCase(ConfMgr.getInstance().getValByTag("text2"))
                        || sPrinterName.toLowerCase().indexOf("argox") >= 0) {
                    psArgox = services[i];
                    break;
                }
            }
            // With no match, a notice is printed and the method returns without sending anything
            // or throwing.
            if (psArgox == null) {
                System.out.println("Printer Argox tidak ditemukan");
                return;
            }

            DocPrintJob job = psArgox.createPrintJob();
            // Encoded with the platform default charset, so the bytes for non-ASCII description
            // characters depend on the host setting.
            byte[] by = rptDesign.toString().getBytes();
            // AUTOSENSE lets the service detect the format of the bytes.
            DocFlavor flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
            Doc doc = new SimpleDoc(by, flavor, null);
            job.print(doc, null);
        } catch (PrintException e) {
            // The failure is logged and rethrown unchecked, so callers need no throws clause.
            logger.error("Print job failed", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Adds each row's value truncated to int and restores the cursor afterwards; an empty set
     * gives 0.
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
     * Left-pads with zeros to four characters: 7 gives 0007, and a value of four or more digits is
     * returned unchanged.
     */
    public String getFourDigitCode(int value) {
        String valueString = "" + value;
        for (int valueLength = valueString.length(); valueLength < 4; valueLength++) {
            valueString = "0" + valueString;
        }
        return valueString;
    }

    /**
     * Same padding to three characters: 7 gives 007.
     */
    public String getThreeDigitCode(int value) {
        String valueString = "" + value;
        for (int valueLength = valueString.length(); valueLength < 3; valueLength++) {
            valueString = "0" + valueString;
        }
        return valueString;
    }

    /**
     * Same padding to two characters: 7 gives 07.
     */
    public String getTwoDigitCode(int value) {
        String valueString = "" + value;
        for (int valueLength = valueString.length(); valueLength < 2; valueLength++) {
            valueString = "0" + valueString;
        }
        return valueString;
    }

    /**
     * The rows of this view are the labels that prepareDesign prints; its cursor is moved during a
     * run and put back at the end.
     */
    public void setBarcodeItem(com.borland.dx.dataset.DataSetView dsv) {
        this.dsv = dsv;
    }

    private String getUCC128Code(String BARCODE_TYPE) {
        String retval = "";
        if (BARCODE_TYPE.equals("0")) {
            retval = "2";
        }
        return retval;
    }

    /**
     * A FONT_SIZE below 4 always gives 202, exactly 4 gives 304, and a larger n gives n*100+n, so
     * 5 gives 505.
     */
    private int getFontSizeCode() {
        if (FONT_SIZE < 4) {
            return 200 + 2;
        } else {
            if (FONT_SIZE == 4) {
                return (FONT_SIZE - 1) * 100 + FONT_SIZE;
            } else {
                return FONT_SIZE * 100 + FONT_SIZE;
            }
        }
    }

    protected StringBuffer rptDesign;

    /**
     * Width and height pair in dots, fixed once built; the constructor also writes both values to
     * standard output.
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
