/*
 * Builds a text stream of escape-prefixed commands that prints barcode labels, from page and label
 * settings in the Barcode's dataset and item rows in the BarcodeItem's dataset. initFieldSetting
 * converts the centimetre settings to whole dots and works out the horizontal base reference
 * point. prepareDesign, which reads those results and the item set through setBarcodeItem, so both
 * must come first, walks every item row. For each copy it appends description, barcode,
 * barcode-text and optional price commands into rptDesign. Labels fill columns up to COL_MAX, and
 * each full row is closed with a quantity command; when enough copies of one item remain, a single
 * row is printed several times instead.
 */
package com.galdenix.bee.ui.comm;

import com.galdenix.bee.bl.Barcode;
import com.galdenix.bee.bl.BarcodeItem;
import com.galdenix.bee.bl.CrcList;
import com.borland.dx.dataset.DataSet;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CX400Designer extends CommPortDesigner {
    private static Logger logger = LoggerFactory.getLogger(CX400Designer.class);
    
    private int H_MARGIN = 10;
    private int H_BASE_REFERENCE_POINT;
    private int V_BASE_REFERENCE_POINT;
    /**
     * Column where the first label of prepareDesign goes; positions use 1 + (column - 1) * pitch,
     * and counting restarts at 1 after each full row.
     */
    private int START_COL;
    /**
     * Copies of the current item still to place; prepareDesign overwrites it from each row's qty,
     * so a value set through the setter does not survive.
     */
    private int LABEL_COUNT;
    
    protected ComponentSize barcodeSize;
    protected ComponentSize barcodeImageSize;
    protected ComponentSize itemdescSize;
    protected ComponentSize priceSize;
    
    private BarcodeItem barcodeItem;
    /**
     * Grouped, with up to four decimals and none when whole, e.g. 12500.5 formats as 12,500.5 in
     * the default locale's symbols.
     */
    NumberFormat formatter = new DecimalFormat("#,##0.####");
    
    /**
     * Subtracted from every vertical position in prepareDesign; at 0 positions are unchanged.
     */
    public static int LIMIT_MINUS = 0;
    
    public CX400Designer(Barcode barcode) {
        super(barcode);
    }
    
    protected void initFieldSetting(){
        // Every centimetre setting below is multiplied by this factor and truncated with
        // ROUND_DOWN, so 203.9 dots becomes 203.
        BigDecimal CM_TO_DOT = CX400Constants.CM_TO_INCH.multiply(CX400Constants.INCH_TO_MM).multiply(CX400Constants.DPMM);
        BigDecimal TWO = BigDecimal.ONE.add(BigDecimal.ONE);
        // Report layout setting
        REPORT_PAGE_WIDTH = (barcode.getDataSet().getBigDecimal("pagewidth")).multiply(CM_TO_DOT).setScale(0,BigDecimal.ROUND_DOWN).intValue();
        REPORT_PAGE_HEIGHT = (barcode.getDataSet().getBigDecimal("pageheight")).multiply(CM_TO_DOT).setScale(0,BigDecimal.ROUND_DOWN).intValue();
        // Left and right margins come from the bottommargin and topmargin columns, top and bottom
        // from leftmargin and rightmargin; only the left and right ones subtract ERROR_RANGE
        // before truncating.
        REPORT_LEFT_MARGIN = (barcode.getDataSet().getBigDecimal("bottommargin")).multiply(CM_TO_DOT).subtract(CX400Constants.ERROR_RANGE).setScale(0,BigDecimal.ROUND_DOWN).intValue();
        REPORT_RIGHT_MARGIN = (barcode.getDataSet().getBigDecimal("topmargin")).multiply(CM_TO_DOT).subtract(CX400Constants.ERROR_RANGE).setScale(0,BigDecimal.ROUND_DOWN).intValue();
        REPORT_TOP_MARGIN = (barcode.getDataSet().getBigDecimal("leftmargin")).multiply(CM_TO_DOT).setScale(0,BigDecimal.ROUND_DOWN).intValue();
        REPORT_BOTTOM_MARGIN = (barcode.getDataSet().getBigDecimal("rightmargin")).multiply(CM_TO_DOT).setScale(0,BigDecimal.ROUND_DOWN).intValue();
        
        // Pitch is the step between label columns in prepareDesign; 4 dots are added after
        // truncation.
        REPORT_HORIZONTAL_PITCH = (barcode.getDataSet().getBigDecimal("horizontalpitch")).multiply(CM_TO_DOT).setScale(0,BigDecimal.ROUND_DOWN).intValue() + 4;
        REPORT_VERTICAL_PITCH = (barcode.getDataSet().getBigDecimal("verticalpitch")).multiply(CM_TO_DOT).setScale(0,BigDecimal.ROUND_DOWN).intValue(); 
        ROW_MAX = barcode.getDataSet().getShort("rowmax"); 
        COL_MAX = barcode.getDataSet().getShort("colmax"); 
        FONT_SIZE = barcode.getDataSet().getShort("fontsize"); 
        
        // Label layout setting
        BARCODE_TYPE = CX400Constants.getBarcodeType(barcode.getDataSet().getString("barcodetype"));
        // Label width and height are read from the Barcode itself rather than from its dataset,
        // unlike the page settings above.
        LABEL_WIDTH = barcode.getBigDecimal("width").multiply(CM_TO_DOT).setScale(0,BigDecimal.ROUND_DOWN).intValue();
        LABEL_HEIGHT = barcode.getBigDecimal("height").multiply(CM_TO_DOT).setScale(0,BigDecimal.ROUND_DOWN).intValue();
        
        // Calculate report start reference point
        BigDecimal PAGE_WIDTH = (barcode.getDataSet().getBigDecimal("pagewidth")).multiply(CM_TO_DOT).setScale(0,BigDecimal.ROUND_DOWN);
        BigDecimal RIGHT_MARGIN = (barcode.getDataSet().getBigDecimal("rightmargin")).multiply(CM_TO_DOT).subtract(CX400Constants.ERROR_RANGE).setScale(0,BigDecimal.ROUND_DOWN);
        // Centres the page in MAX_PRINT_WIDTH, e.g. a 101-dot difference halves and rounds down to
        // 50, then adds the right margin, which already lost ERROR_RANGE once and loses it again
        // here, plus 2 and, after truncation to int, 4 more. This replaces any value given through
        // setH_BASE_REFERENCE_POINT before this method runs.
        H_BASE_REFERENCE_POINT = (CX400Constants.MAX_PRINT_WIDTH.subtract(PAGE_WIDTH).divide(TWO,0,BigDecimal.ROUND_DOWN).add(RIGHT_MARGIN)
                                    .subtract(CX400Constants.ERROR_RANGE)
                                    .add(TWO)).intValue() + 4 ;
    }
    
    private void initComponentSize(){
        // The label height less 10 dots is split 40/20/20/20 between barcode image, barcode text,
        // description and price; multiplying before dividing keeps precision, e.g. height 215
        // gives 205, so 82 and 41.
        barcodeImageSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT-10)*4/10);
        barcodeSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT-10)*2/10);
        itemdescSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT-10)*2/10);
        priceSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT-10)*2/10);
    }
    
    /**
     * Requires initFieldSetting and setBarcodeItem to have run; each call starts a fresh
     * rptDesign, discarding the previous stream.
     */
    public void prepareDesign() {
        initComponentSize();
        
        int columnCounter = START_COL;
        int maxDesc;
        
        boolean showPrice;
        String ESC = "\u001b";
        
        rptDesign = new StringBuffer();

        CrcList crcList = CrcList.getInstance();

        // Zero or a negative descsize disables the description truncation below.
        maxDesc = barcode.getShort("descsize");
        // True while no label block is open, so the next label must first emit the block start and
        // base reference point.
        boolean begin = true;
        DataSet ds = this.barcodeItem.getDataSet();
        // The cursor position is restored in finally so callers find the dataset where they left
        // it, even when a row throws.
        int bookmark = ds.getRow();
        try {
            for (int i = 0; i<ds.getRowCount(); i++){
                ds.goToRow(i);
                // qty is truncated to an int; zero or a negative qty places no labels for that
                // row.
                LABEL_COUNT = ds.getBigDecimal("qty").intValue();
                // COUNT keeps the row's original quantity because LABEL_COUNT is decremented and
                // reduced inside the loop.
                final int COUNT = LABEL_COUNT;
                showPrice = ds.getBoolean("showprice");
                String barcode = ds.getString("barcode");
                String itemdesc = ds.getString("itemdesc");
                String crcsymbol = crcList.getCrcSymbol(ds.getString("crcid"));
                if (maxDesc > 0 && itemdesc.length() > maxDesc)
                    itemdesc = itemdesc.substring(0, maxDesc);
                String listprice = formatter.format(ds.getBigDecimal("listprice").doubleValue());
                for (int j = 0; j < COUNT; j++) {
                    //pemanggilan ini sama dengan new
                    if (begin) {
                        rptDesign.append(String.format("%sA\n", ESC));
                        // The block start carries the base reference point as four digits and a
                        // fixed vertical value.
                        rptDesign.append(String.format("%sA3H%sV0004\n", ESC, getFourDigitCode(H_BASE_REFERENCE_POINT)));
                        begin = false;
                    }
                    // Horizontal position of the current column, e.g. column 3 with pitch 300
                    // gives 601, written 0601; the description sits at vertical 1.
                    rptDesign.append(String.format("%sH%s%sV%s%sL%s%sXU%s\n",
                                                   ESC, getFourDigitCode(1 + (columnCounter - 1) * REPORT_HORIZONTAL_PITCH), 
                                                   ESC, getFourDigitCode(1), ESC, 
                                                   getFourDigitCode(201), ESC, itemdesc));
                    rptDesign.append(String.format("%sH%s%sV%s%sB%s%s%s%s%s\n",
                                                   ESC, getFourDigitCode(1 + (columnCounter - 1) * REPORT_HORIZONTAL_PITCH), 
                                                   ESC, getFourDigitCode(itemdescSize.getHeight()- LIMIT_MINUS + 2), ESC,
                                                   BARCODE_TYPE, getTwoDigitCode(2), getThreeDigitCode(barcodeImageSize.getHeight() - 10), getUCC128Code(BARCODE_TYPE) ,barcode));
                    // Human-readable barcode text is placed just under the barcode image, 3 dots
                    // above the end of the image band.
                    rptDesign.append(String.format("%sH%s%sV%s%sL%s%sXU%s\n",
                                                   ESC, getFourDigitCode(1 + (columnCounter - 1) * REPORT_HORIZONTAL_PITCH), 
                                                   ESC, getFourDigitCode(itemdescSize.getHeight() +  barcodeImageSize.getHeight() - (LIMIT_MINUS + 3)), ESC,
                                                   getFourDigitCode(102), ESC, barcode));
                    
                    if (showPrice) {
                        // Price line is the currency symbol, a dot, then the formatted list price,
                        // in the band below the barcode text.
                        rptDesign.append(String.format("%sH%s%sV%s%sL%s%sXU%s.%s\n",
                                                       ESC, getFourDigitCode(1 + (columnCounter - 1) * REPORT_HORIZONTAL_PITCH), 
                                                       ESC, getFourDigitCode(itemdescSize.getHeight() + barcodeImageSize.getHeight() + barcodeSize.getHeight() - (LIMIT_MINUS + 3)), ESC,
                                                       getFourDigitCode(getFontSizeCode()), ESC, crcsymbol, listprice));    
                    }
                    
                    columnCounter++;
                    LABEL_COUNT--;
                    
                    // Row is full: it is printed once and the block closed, then whole rows of the
                    // remaining copies are printed together.
                    if(columnCounter > COL_MAX){
                        rptDesign.append(String.format("%sQ1\n", ESC));
                        rptDesign.append(String.format("%sZ\n", ESC));
                        begin = true;
                        // Trace with qty 10, COL_MAX 3, START_COL 1: the row fills at j 2 with
                        // LABEL_COUNT 7, so printQty is (7 - 2) / 3 = 1. Three more labels go out
                        // with quantity 1, LABEL_COUNT drops to 4, and j becomes 10 - 5 = 5, so j
                        // runs 6 to 9 for the last four. Later, a negative numerator divides
                        // toward zero and no batch is made.
                        int printQty = (LABEL_COUNT - j)/COL_MAX;
                        if(printQty > 0){
                            int k;
                            LABEL_COUNT -= (printQty*COL_MAX);
                            if (begin) {
                                rptDesign.append(String.format("%sA\n", ESC));
                                rptDesign.append(String.format("%sA3H%sV0004\n", ESC, getFourDigitCode(H_BASE_REFERENCE_POINT)));
                                begin = false;
                            }
                            // k starts at 0 because this batch always fills a whole row from
                            // column 1.
                            for(k = 0 ; k < COL_MAX; k++){
                                rptDesign.append(String.format("%sH%s%sV%s%sL%s%sXU%s\n",
                                                   ESC, getFourDigitCode(1 + k * REPORT_HORIZONTAL_PITCH), 
                                                   ESC, getFourDigitCode(1), ESC, 
                                                   getFourDigitCode(201), ESC, itemdesc));
                                rptDesign.append(String.format("%sH%s%sV%s%sB%s%s%s%s%s\n",
                                                               ESC, getFourDigitCode(1 + k * REPORT_HORIZONTAL_PITCH), 
                                                               ESC, getFourDigitCode(itemdescSize.getHeight() - LIMIT_MINUS + 2), ESC,
                                                               BARCODE_TYPE, getTwoDigitCode(2), getThreeDigitCode(barcodeImageSize.getHeight() - 10), getUCC128Code(BARCODE_TYPE),barcode));
                                rptDesign.append(String.format("%sH%s%sV%s%sL%s%sXU%s\n",
                                                               ESC, getFourDigitCode(1 + k * REPORT_HORIZONTAL_PITCH), 
                                                               ESC, getFourDigitCode(itemdescSize.getHeight() +  barcodeImageSize.getHeight()- (LIMIT_MINUS + 3)), ESC,
                                                               getFourDigitCode(102), ESC, barcode));
                                if (showPrice) {
                                    rptDesign.append(String.format("%sH%s%sV%s%sL%s%sXU%s.%s\n",
                                                                   ESC, getFourDigitCode(1 + k * REPORT_HORIZONTAL_PITCH), 
                                                                   ESC, getFourDigitCode(itemdescSize.getHeight() +  barcodeImageSize.getHeight() + barcodeSize.getHeight() - (LIMIT_MINUS + 3)), ESC,
                                                                   getFourDigitCode(getFontSizeCode()), ESC, crcsymbol, listprice));
                                }
                            }
                            // The row just built is printed printQty times.
                            rptDesign.append(String.format("%sQ%d\n", ESC, printQty));
                            rptDesign.append(String.format("%sZ\n", ESC));
                            // Leaves exactly LABEL_COUNT iterations for the copies not covered by
                            // the batch.
                            j=COUNT-(LABEL_COUNT + 1);//numbering menentukan control variable
                            begin = true;
                        }
                        columnCounter = 1;                       
                    }
                }
            }            
        }finally{
            ds.goToRow(bookmark);
        }
        // Closes and prints a final partial row once, since only full rows are closed inside the
        // loop.
        if (!begin) {
            rptDesign.append(String.format("%sQ1\n", ESC));
            rptDesign.append(String.format("%sZ\n", ESC));
            begin = true;
        }
        rptDesign.append(String.format("%sA%s*%sZ\n",ESC, ESC, ESC));
    }
    
    /**
     * Adds each row's value truncated to an int, restoring the cursor afterwards; an empty dataset
     * gives 0.
     */
    private int sumColumnValue(DataSet ds, String columnName){
        int retval = 0;
        int bookmark = ds.getRow();
        try {
            for (int i = 0; i < ds.getRowCount(); i++) {
                ds.goToRow(i);
                retval += ds.getBigDecimal(columnName).intValue();
            }
        }finally{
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
     * Left-pads with zeros to four characters, e.g. 7 gives 0007; longer values keep all digits,
     * so 12345 stays 12345.
     */
    public String getFourDigitCode(int value){
        String valueString = value + "";
        int valueLength = valueString.length();
        
        while (valueLength < 4){
            valueString = "0" + valueString;
            valueLength ++;
        }
        
        return valueString;
    }
    
    /**
     * Same padding as getFourDigitCode, to three characters.
     */
    public String getThreeDigitCode(int value){
        String valueString = value + "";
        int valueLength = valueString.length();
        
        while (valueLength < 3){
            valueString = "0" + valueString;
            valueLength ++;
        }
        
        return valueString;
    }
    
    /**
     * Same padding as getFourDigitCode, to two characters.
     */
    public String getTwoDigitCode(int value){
        String valueString = value + "";
        int valueLength = valueString.length();
        
        while (valueLength < 2){
            valueString = "0" + valueString;
            valueLength ++;
        }
        
        return valueString;
    }
    
    /**
     * Width and height in dots for one horizontal band of a label, fixed at construction.
     */
    protected class ComponentSize {
        private int width;
        private int height;
        
        public ComponentSize(int width, int height){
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
    
    private String getUCC128Code(String BARCODE_TYPE) {
        String retval = "";
        if (BARCODE_TYPE.equals("I")) {
            retval = "2";
        }
        return retval;
    }
    /**
     * FONT_SIZE 4 gives 304, 5 gives 505, and any size below 4 gives 202.
     */
    private int getFontSizeCode() {
        if(FONT_SIZE >= 4){
            if(FONT_SIZE == 4){//.ttf
                return (FONT_SIZE -1)*100 + FONT_SIZE;
            }else{
                return FONT_SIZE*100 + FONT_SIZE;
            }
        }else{//xu Font
            return 202;
        }
    }
}
