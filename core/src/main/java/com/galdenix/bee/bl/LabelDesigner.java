/*
 * Builds a JasperReports design for barcode labels, filling its own JasperDesign state from the
 * settings held by a Barcode object. The constructor stores the Barcode and reads page, margin,
 * pitch, font and label measures from its data set, converting centimetre values to points. A
 * caller then applies those values with initPaper, declares string fields with initField, derives
 * element boxes from the label size with initComponentSize, and builds the detail band with
 * initBandDetail. initBandDetail reads the boxes, so it must come after initComponentSize. The
 * band holds ROW_MAX labels side by side, each made of a barcode image, four rotated text fields
 * and eight frame lines, all bound to numbered fields such as barcode1 and price1.
 */
package com.galdenix.bee.bl;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;

import net.sf.jasperreports.engine.JRAlignment;
import net.sf.jasperreports.engine.JRElement;
import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.JRGraphicElement;
import net.sf.jasperreports.engine.JRHyperlink;
import net.sf.jasperreports.engine.JRImage;
import net.sf.jasperreports.engine.JRReport;
import net.sf.jasperreports.engine.JRTextElement;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JRDesignField;
import net.sf.jasperreports.engine.design.JRDesignImage;
import net.sf.jasperreports.engine.design.JRDesignLine;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JasperDesign;

import org.slf4j.LoggerFactory;

/**
 * Barcode Label Maker
 * 
 */
public class LabelDesigner extends JasperDesign {
    
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(LabelDesigner.class);
    
    //Centimetre conversion to report units (points)
    
    protected static final BigDecimal PIXEL_TO_CM=new BigDecimal("28.34635066");
    
    //Report SETTING    
    protected String REPORT_NAME;
    protected int REPORT_COLUMN_COUNT;
    /**
     * Each holds one of the JRReport print order or orientation constants, chosen from a boolean
     * setting.
     */
    protected byte REPORT_PRINT_ORDER;
    protected byte REPORT_ORIENTATION;
    /**
     * Page sizes, margins, pitches and label sizes are in points, converted from centimetres in
     * initFieldSetting; column count, spacing, row count and font size are used as read.
     */
    protected int REPORT_PAGE_WIDTH;
    protected int REPORT_PAGE_HEIGHT;
    protected int REPORT_LEFT_MARGIN;
    protected int REPORT_RIGHT_MARGIN;
    protected int REPORT_TOP_MARGIN;
    protected int REPORT_BOTTOM_MARGIN;
    protected int REPORT_COLUMN_WIDTH;
    protected int REPORT_COLUMN_SPACING;
    protected byte REPORT_WHEN_NO_DATA_TYPE=JRReport.WHEN_NO_DATA_TYPE_NO_PAGES; //No Pages_No Details
    protected boolean REPORT_TITLE_NEW_PAGE=false;
    protected boolean REPORT_SUMMARY_NEW_PAGE=false;
    
    //BAND SETTING
    protected int ROW_MAX;
    protected int COL_MAX;
    protected int FONT_SIZE;
    protected int BARCODE_TYPE;
    /**
     * Set equal to REPORT_HORIZONTAL_PITCH, so each detail band is one horizontal pitch tall.
     */
    protected int BAND_DETAIL_HEIGHT;
    protected int LABEL_HEIGHT;
    protected int LABEL_WIDTH;
    
    /**
     * The horizontal pitch becomes the band height, while the vertical pitch is the x step between
     * successive labels inside one band.
     */
    protected int REPORT_HORIZONTAL_PITCH;
    protected int REPORT_VERTICAL_PITCH;
    
    /**
     * These boxes stay null until initComponentSize runs; initBandDetail dereferences them.
     */
    protected ComponentSize barcodeSize;
    protected ComponentSize barcodeImageSize;
    protected ComponentSize itemdescSize;
    protected ComponentSize priceSize;
    protected ComponentSize datePriceSize;
       
    /**
     * Set once by init and read by initFieldSetting; it is the only source of settings.
     */
    protected Barcode barcode;
    

    /**
     * Object Initialize 
     * @param bar
     */
    public LabelDesigner(Barcode bar){
        // Every setting is read here, so the Barcode's data set must already hold all the keys
        // initFieldSetting asks for.
        init(bar);
    }
    
    /**
     * Field Setting initialize
     */
    protected void initFieldSetting(){
        // Each value comes from the Barcode's data set, except the label width and height, which
        // are read from the Barcode itself.
        REPORT_NAME=barcode.getDataSet().getString("barcodename");
        REPORT_COLUMN_COUNT=barcode.getDataSet().getShort("columncount");
        REPORT_PRINT_ORDER=barcode.getDataSet().getBoolean("printordervertical")?JRReport.PRINT_ORDER_VERTICAL:JRReport.PRINT_ORDER_HORIZONTAL;
        REPORT_ORIENTATION=barcode.getDataSet().getBoolean("orientationlandscape")?JRReport.ORIENTATION_LANDSCAPE:JRReport.ORIENTATION_PORTRAIT;
        // Centimetres times PIXEL_TO_CM, rounded half up at scale zero before intValue, e.g. 21.0
        // cm gives 595.27 and so 595 points. A product ending in .5 rounds up rather than being
        // truncated.
        REPORT_PAGE_WIDTH=barcode.getDataSet().getBigDecimal("pagewidth").multiply(PIXEL_TO_CM).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        REPORT_PAGE_HEIGHT=barcode.getDataSet().getBigDecimal("pageheight").multiply(PIXEL_TO_CM).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        REPORT_LEFT_MARGIN=barcode.getDataSet().getBigDecimal("bottommargin").multiply(PIXEL_TO_CM).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        REPORT_RIGHT_MARGIN=barcode.getDataSet().getBigDecimal("topmargin").multiply(PIXEL_TO_CM).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        REPORT_TOP_MARGIN=barcode.getDataSet().getBigDecimal("leftmargin").multiply(PIXEL_TO_CM).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        REPORT_BOTTOM_MARGIN=barcode.getDataSet().getBigDecimal("rightmargin").multiply(PIXEL_TO_CM).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        // Column spacing is read as a short and used without the centimetre conversion. Example
        // for the width below: page 595, margins 28 and 28, two columns spaced 10 gives
        // (595-28-28-10)/2 = 264 by integer division. A column count of zero throws
        // ArithmeticException.
        REPORT_COLUMN_SPACING=barcode.getDataSet().getShort("columnspacing");
        // The printable width between the left and right margins, less the spacing between
        // columns, is shared equally among REPORT_COLUMN_COUNT columns.
        REPORT_COLUMN_WIDTH=(REPORT_PAGE_WIDTH-REPORT_LEFT_MARGIN-REPORT_RIGHT_MARGIN-(REPORT_COLUMN_COUNT-1)*REPORT_COLUMN_SPACING)/REPORT_COLUMN_COUNT;
        
        REPORT_HORIZONTAL_PITCH=barcode.getDataSet().getBigDecimal("horizontalpitch").multiply(PIXEL_TO_CM).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        REPORT_VERTICAL_PITCH=barcode.getDataSet().getBigDecimal("verticalpitch").multiply(PIXEL_TO_CM).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        
        ROW_MAX=barcode.getDataSet().getShort("rowmax");
        COL_MAX=barcode.getDataSet().getShort("colmax");
        FONT_SIZE=barcode.getDataSet().getShort("fontsize");
        // The barcode type is stored as text, so a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        BARCODE_TYPE=Integer.parseInt(barcode.getDataSet().getString("barcodetype"));
        
        // Label size uses the same cm-to-point rounding, e.g. 5.3 cm gives 150.24 and so 150
        // points.
        LABEL_WIDTH=barcode.getBigDecimal("width").multiply(PIXEL_TO_CM).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        LABEL_HEIGHT=barcode.getBigDecimal("height").multiply(PIXEL_TO_CM).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        BAND_DETAIL_HEIGHT=REPORT_HORIZONTAL_PITCH;
        
    }
    
    /**
     * General Setting Initialize
     */
    public void initPaper() {
        // Only copies the values gathered by initFieldSetting onto the JasperDesign setters; it
        // computes nothing itself.
        setName(REPORT_NAME);
        
        setColumnCount(REPORT_COLUMN_COUNT);
        setPrintOrder(REPORT_PRINT_ORDER);
        setOrientation(REPORT_ORIENTATION);
        setPageWidth(REPORT_PAGE_WIDTH);
        setPageHeight(REPORT_PAGE_HEIGHT);
        setColumnWidth(REPORT_COLUMN_WIDTH);
        setColumnSpacing(REPORT_COLUMN_SPACING);
        setLeftMargin(REPORT_LEFT_MARGIN);
        setRightMargin(REPORT_RIGHT_MARGIN);
        setTopMargin(REPORT_TOP_MARGIN);
        setBottomMargin(REPORT_BOTTOM_MARGIN);
        // The "no pages" mode: an empty data source produces no output instead of a
        // blank page.
        setWhenNoDataType(REPORT_WHEN_NO_DATA_TYPE);
        setTitleNewPage(REPORT_TITLE_NEW_PAGE);
        setSummaryNewPage(REPORT_SUMMARY_NEW_PAGE);
    }
    
    /**
     * Field Initialize
     * @param fieldName
     * @throws Exception 
     */
    public void initField(ArrayList<String> fieldName) throws Exception{          
        // Declares each name as a String field. The band expressions refer to barcodeN, itemdescN,
        // priceN and datepriceN for N from 1 to ROW_MAX, so the list must cover those names for
        // the expressions to resolve. addField rejects a repeated name with an exception, which is
        // passed on.
        for(int i=0;i<fieldName.size();i++){
            JRDesignField field=new JRDesignField();
            field.setName(fieldName.get(i));
            field.setValueClassName("java.lang.String");
            addField(field);
        }
    }
    
    /**
     * The label height less 10 is split into fourteenths and the label width less 14 is used whole
     * or halved. The first argument, stored as width, comes from the height and the second, stored
     * as height, from the width, matching the rotated text. Example with LABEL_HEIGHT 150 and
     * LABEL_WIDTH 114: item description 40x100, barcode text 20x50, image 40x50, price 60x100,
     * date price 20x50. Multiplying before dividing keeps integer results exact here.
     */
    public void initComponentSize(){
        itemdescSize=new ComponentSize(((LABEL_HEIGHT-10)*4/14), (LABEL_WIDTH-14));
        barcodeSize=new ComponentSize(((LABEL_HEIGHT-10)*2/14), ((LABEL_WIDTH-14)/2));
        barcodeImageSize=new ComponentSize(((LABEL_HEIGHT-10)*4/14), ((LABEL_WIDTH-14)/2));
        priceSize=new ComponentSize(((LABEL_HEIGHT-10)*6/14), (LABEL_WIDTH-14));
        datePriceSize=new ComponentSize(((LABEL_HEIGHT-10)*2/14), ((LABEL_WIDTH-14)/2));
        
    }
    
    /**
     * Create BAND DETAIL
     * @throws Exception 
     */
    public void initBandDetail() throws Exception{          
        // Builds one detail band holding ROW_MAX labels and installs it as the report detail. Each
        // label adds nine elements and eight lines.
        JRDesignBand band=new JRDesignBand();
        band.setHeight(BAND_DETAIL_HEIGHT);
        // Allows the band to be split across a page break instead of moving it whole to the next
        // page.
        band.setSplitAllowed(true);
        
        //Create elements on band
        
        //IMAGE & TEXT FIELD BARCODE
       for(int i=1;i<=ROW_MAX;i++){
            
            // Labels run left to right, starting 10 points in and stepping by the vertical pitch.
            // With a pitch of 160, label 3 starts at 10+2*160 = 330.
            int imageX=10+((i-1)*REPORT_VERTICAL_PITCH);
            // All labels share the same top offset of 14 points within the band.
            int imageY=14;
            
            
            JRDesignImage image=new JRDesignImage(null);
            // FILL_FRAME stretches the generated image to the full box without keeping its aspect
            // ratio.
            image.setScaleImage(JRImage.SCALE_IMAGE_FILL_FRAME);
            image.setVerticalAlignment(JRAlignment.VERTICAL_ALIGN_MIDDLE);
            image.setHorizontalAlignment(JRAlignment.HORIZONTAL_ALIGN_CENTER);
            // Evaluation time AUTO evaluates the element when the band is filled, which is the same
            // effect as immediate evaluation.
            image.setEvaluationTime(JRExpression.EVALUATION_TIME_AUTO);
            image.setHyperlinkType(JRHyperlink.HYPERLINK_TYPE_NONE);
            image.setHyperlinkTarget(JRHyperlink.HYPERLINK_TARGET_SELF);
            // Opaque mode with a white background and solid fill paints the whole image box.
            image.setMode(JRElement.MODE_OPAQUE);
            //POSITION

            image.setX(imageX); 
            image.setY(imageY);
            image.setWidth(barcodeImageSize.getWidth());
            image.setHeight(barcodeImageSize.getHeigth());
            image.setForecolor(new Color(0,0,0));
            image.setBackcolor(new Color(1.0F,1.0F,1.0F));
            // The key joins the label index and a literal 1, e.g. label 2 gives "barcode-21".
            image.setKey("barcode-"+i+""+1);
            //IMAGE STRETCH            
            image.setStretchType(JRElement.STRETCH_TYPE_NO_STRETCH);
            image.setPen(JRGraphicElement.PEN_NONE);
            image.setFill(JRGraphicElement.FILL_SOLID);
                        
            //IMAGEDETAIL EXPRESSION
            
            JRDesignExpression exp=new JRDesignExpression();
            exp.setValueClassName("java.awt.Image");            
            // With BARCODE_TYPE 3 and i=2 the text becomes
            // com.galdenix.bee.bl.barcode.BBarcodeImage.getMyBarcodeImage(3,$F{barcode2},false,false,null,0,0),
            // evaluated per record to a java.awt.Image.
            exp.setText(String.format("com.galdenix.bee.bl.barcode.BBarcodeImage.getMyBarcodeImage(%d,",BARCODE_TYPE)+String.format("$F{barcode%d}",i)+",false,false,null,0,0)");
            image.setExpression(exp);
            
            //IMAGE PrintWhenExpression
            
            JRDesignExpression printExp=new JRDesignExpression();
            printExp.setValueClassName("java.lang.Boolean");            
            // The image is printed only for records whose barcode field is non-null, so an empty
            // slot shows no image.
            printExp.setText(String.format("($F{barcode%d}!=null ? Boolean.TRUE : Boolean.FALSE)",i));
            image.setPrintWhenExpression(printExp);      
            
            
            //TEXT FIELD BARCODE
            band.addElement(image);            
            // This field prints the barcode value as text under the image, beside the date price
            // box.
            JRDesignTextField text =new JRDesignTextField();
            text.setPrintRepeatedValues(true);
            text.setLineSpacing(JRTextElement.LINE_SPACING_SINGLE);
            // ROTATION_RIGHT turns the text. The boxes are sized from the label's width and height
            // parts, so the text is laid out rotated inside them.
            text.setRotation(JRTextElement.ROTATION_RIGHT);
            text.setHorizontalAlignment(JRAlignment.HORIZONTAL_ALIGN_CENTER);
            text.setVerticalAlignment(JRAlignment.VERTICAL_ALIGN_MIDDLE);
            text.setStretchWithOverflow(false);
            // This field has no print-when expression, so a null barcode prints as an empty box
            // rather than the text "null".
            text.setBlankWhenNull(true);            
            text.setEvaluationTime(JRExpression.EVALUATION_TIME_AUTO);
            text.setHyperlinkType(JRHyperlink.HYPERLINK_TYPE_NONE);
            text.setHyperlinkTarget(JRHyperlink.HYPERLINK_TARGET_SELF);
            //POSITION
            text.setX(imageX+datePriceSize.getWidth());
            text.setY(imageY+barcodeImageSize.getHeigth());
            text.setWidth(barcodeSize.getWidth());
            text.setHeight(barcodeSize.getHeigth());
            
            
            text.setKey("textField-p"+i+""+1);
            text.setFontSize(FONT_SIZE);
            
            //TEXT FIELD EXPRESSION
            exp = new JRDesignExpression();
            exp.setValueClassName("java.lang.String");
            exp.setText(String.format("$F{barcode%d}",i));
            text.setExpression(exp);
            band.addElement(text);  
            
            
            
            //TEXT FIELD ITEMDESC
            
            text =new JRDesignTextField();
            text.setPrintRepeatedValues(true);
            text.setLineSpacing(JRTextElement.LINE_SPACING_SINGLE);
            text.setRotation(JRTextElement.ROTATION_RIGHT);
            text.setHorizontalAlignment(JRAlignment.HORIZONTAL_ALIGN_CENTER);
            text.setVerticalAlignment(JRAlignment.VERTICAL_ALIGN_MIDDLE);
            text.setStretchWithOverflow(false);
            text.setBlankWhenNull(true);            
            text.setEvaluationTime(JRExpression.EVALUATION_TIME_AUTO);
            text.setHyperlinkType(JRHyperlink.HYPERLINK_TYPE_NONE);
            text.setHyperlinkTarget(JRHyperlink.HYPERLINK_TARGET_SELF);
            //POSITION
            text.setX(imageX+priceSize.getWidth()+barcodeImageSize.getWidth());
            text.setY(imageY);
            text.setWidth(itemdescSize.getWidth());
            text.setHeight(itemdescSize.getHeigth());
            
            
            // The font size set just below uses FONT_SIZE as is above 16, otherwise two points
            // larger, e.g. 8 becomes 10 and 18 stays 18.
            text.setKey("textField-p"+i+""+1);
            //TEXT FIELD FONT SIZE
            if(FONT_SIZE>16)
            text.setFontSize(FONT_SIZE);  
            else
            text.setFontSize(FONT_SIZE+2);            
            
            //TEXT FIELD EXPRESSION
            exp = new JRDesignExpression();
            exp.setValueClassName("java.lang.String");
            exp.setText(String.format("$F{itemdesc%d}",i));
            text.setExpression(exp);
            band.addElement(text);  
            
            
                                
            // Price text field, drawn in bold between the image column and the item description.
            text =new JRDesignTextField();
            text.setPrintRepeatedValues(true);
            text.setLineSpacing(JRTextElement.LINE_SPACING_SINGLE);
            text.setRotation(JRTextElement.ROTATION_RIGHT);
            text.setHorizontalAlignment(JRAlignment.HORIZONTAL_ALIGN_CENTER);
            text.setVerticalAlignment(JRAlignment.VERTICAL_ALIGN_MIDDLE);
            text.setStretchWithOverflow(false);
            text.setBlankWhenNull(true);            
            text.setEvaluationTime(JRExpression.EVALUATION_TIME_AUTO);
            text.setHyperlinkType(JRHyperlink.HYPERLINK_TYPE_NONE);
            text.setHyperlinkTarget(JRHyperlink.HYPERLINK_TARGET_SELF);
            //POSITION
            text.setX(imageX+barcodeImageSize.getWidth());
            text.setY(imageY);
            text.setWidth(priceSize.getWidth());
            text.setHeight(priceSize.getHeigth());
            
            // The price font is FONT_SIZE when above 10, otherwise six points larger, e.g. 8
            // becomes 14 and 12 stays 12.
            text.setKey("textField-n"+i+""+1);
            //TEXT FIELD BOLD & FONT SIZE
            if(FONT_SIZE>10)
            text.setFontSize(FONT_SIZE);  
            else
            text.setFontSize(FONT_SIZE+6);
            text.setBold(true);
            //TEXT FIELD EXPRESSION
            exp = new JRDesignExpression();
            exp.setValueClassName("java.lang.String");
            exp.setText(String.format("$F{price%d}",i));
            text.setExpression(exp);
            
            //PrintWhenExpression
            
            printExp=new JRDesignExpression();
            printExp.setValueClassName("java.lang.Boolean");            
            // Price and date price print only when their own field is non-null, unlike the item
            // description.
            printExp.setText(String.format("($F{price%d}!=null ? Boolean.TRUE : Boolean.FALSE)",i));
            text.setPrintWhenExpression(printExp);  
            
            
            band.addElement(text);
            
            //TEXT FIELD DATEPRICE
            
            text =new JRDesignTextField();
            text.setPrintRepeatedValues(true);
            text.setLineSpacing(JRTextElement.LINE_SPACING_SINGLE);
            text.setRotation(JRTextElement.ROTATION_RIGHT);
            text.setHorizontalAlignment(JRAlignment.HORIZONTAL_ALIGN_CENTER);
            text.setVerticalAlignment(JRAlignment.VERTICAL_ALIGN_MIDDLE);
            text.setStretchWithOverflow(false);
            text.setBlankWhenNull(true);            
            text.setEvaluationTime(JRExpression.EVALUATION_TIME_AUTO);
            text.setHyperlinkType(JRHyperlink.HYPERLINK_TYPE_NONE);
            text.setHyperlinkTarget(JRHyperlink.HYPERLINK_TARGET_SELF);
            //POSITION
            text.setX(imageX);
            text.setY(imageY+barcodeImageSize.getHeigth());
            text.setWidth(datePriceSize.getWidth());
            text.setHeight(datePriceSize.getHeigth());
                        
            text.setKey("textField-n"+i+""+1);
            //TEXT FIELD FONT SIZE                        
            text.setFontSize(FONT_SIZE);
            
            //TEXT FIELD EXPRESSION
            exp = new JRDesignExpression();
            exp.setValueClassName("java.lang.String");
            exp.setText(String.format("$F{dateprice%d}",i));
            text.setExpression(exp);
            
            
            //PrintWhenExpression
            
            printExp=new JRDesignExpression();
            printExp.setValueClassName("java.lang.Boolean");            
            printExp.setText(String.format("($F{dateprice%d}!=null ? Boolean.TRUE : Boolean.FALSE)",i));
            text.setPrintWhenExpression(printExp);  
            
            band.addElement(text);           
            
            
            //Line1
            JRDesignLine line = new JRDesignLine();
            line.setX(imageX-1);
            line.setY(imageY);
            line.setHeight(itemdescSize.getHeigth());
            line.setWidth(0);
            line.setStretchType(JRElement.STRETCH_TYPE_NO_STRETCH);
            line.setPen(JRGraphicElement.PEN_THIN);            

            //PrintWhenExpression

            printExp=new JRDesignExpression();
            printExp.setValueClassName("java.lang.Boolean");            
            // This print-when test, and the test on each line below, checks the barcode field, so
            // an empty slot draws no frame at all.
            printExp.setText(String.format("($F{barcode%d}!=null ? Boolean.TRUE : Boolean.FALSE)",i));
            line.setPrintWhenExpression(printExp);  
            
            
            band.addElement(line);
            
            //Line2
            line = new JRDesignLine();
            line.setX(imageX+datePriceSize.getWidth());
            line.setY(imageY-1+barcodeImageSize.getHeigth());
            line.setHeight(datePriceSize.getHeigth()+1);
            line.setWidth(0);
            line.setStretchType(JRElement.STRETCH_TYPE_NO_STRETCH);
            line.setPen(JRGraphicElement.PEN_THIN);            

            //PrintWhenExpression

            printExp=new JRDesignExpression();
            printExp.setValueClassName("java.lang.Boolean");            
            printExp.setText(String.format("($F{barcode%d}!=null ? Boolean.TRUE : Boolean.FALSE)",i));
            line.setPrintWhenExpression(printExp);  
            
            
            band.addElement(line);
            //Line3
            line = new JRDesignLine();
            line.setX(imageX+barcodeImageSize.getWidth());
            line.setY(imageY);
            line.setHeight(itemdescSize.getHeigth());
            line.setWidth(0);
            line.setStretchType(JRElement.STRETCH_TYPE_NO_STRETCH);
            line.setPen(JRGraphicElement.PEN_THIN);            

            //PrintWhenExpression

            printExp=new JRDesignExpression();
            printExp.setValueClassName("java.lang.Boolean");            
            printExp.setText(String.format("($F{barcode%d}!=null ? Boolean.TRUE : Boolean.FALSE)",i));
            line.setPrintWhenExpression(printExp);  
            
            
            band.addElement(line);
            //line4
            line = new JRDesignLine();
            line.setX(imageX+barcodeImageSize.getWidth()+priceSize.getWidth());
            line.setY(imageY);
            line.setHeight(itemdescSize.getHeigth());
            line.setWidth(0);
            line.setStretchType(JRElement.STRETCH_TYPE_NO_STRETCH);
            line.setPen(JRGraphicElement.PEN_THIN);            

            //PrintWhenExpression

            printExp=new JRDesignExpression();
            printExp.setValueClassName("java.lang.Boolean");            
            printExp.setText(String.format("($F{barcode%d}!=null ? Boolean.TRUE : Boolean.FALSE)",i));
            line.setPrintWhenExpression(printExp);  
            
            
            band.addElement(line);
            //Line5
            line = new JRDesignLine();
            line.setX(imageX+barcodeImageSize.getWidth()+priceSize.getWidth()+itemdescSize.getWidth());
            line.setY(imageY);
            line.setHeight(itemdescSize.getHeigth());
            line.setWidth(0);
            line.setStretchType(JRElement.STRETCH_TYPE_NO_STRETCH);
            line.setPen(JRGraphicElement.PEN_THIN);            

            //PrintWhenExpression

            printExp=new JRDesignExpression();
            printExp.setValueClassName("java.lang.Boolean");            
            printExp.setText(String.format("($F{barcode%d}!=null ? Boolean.TRUE : Boolean.FALSE)",i));
            line.setPrintWhenExpression(printExp);      
            
            band.addElement(line);
            
            //Line6
            line = new JRDesignLine();
            line.setX(imageX-1);
            line.setY(imageY);
            line.setHeight(0);
            line.setWidth(barcodeImageSize.getWidth()+priceSize.getWidth()+itemdescSize.getWidth()+2);
            line.setStretchType(JRElement.STRETCH_TYPE_NO_STRETCH);
            line.setPen(JRGraphicElement.PEN_THIN);            

            //PrintWhenExpression

            printExp=new JRDesignExpression();
            printExp.setValueClassName("java.lang.Boolean");            
            printExp.setText(String.format("($F{barcode%d}!=null ? Boolean.TRUE : Boolean.FALSE)",i));
            line.setPrintWhenExpression(printExp);  
            
            
            band.addElement(line);
            
            //Line7
            line = new JRDesignLine();
            line.setX(imageX);
            line.setY(imageY-1+barcodeImageSize.getHeigth());
            line.setHeight(0);
            line.setWidth(barcodeImageSize.getWidth());
            line.setStretchType(JRElement.STRETCH_TYPE_NO_STRETCH);
            line.setPen(JRGraphicElement.PEN_THIN);            

            //PrintWhenExpression

            printExp=new JRDesignExpression();
            printExp.setValueClassName("java.lang.Boolean");            
            printExp.setText(String.format("($F{barcode%d}!=null ? Boolean.TRUE : Boolean.FALSE)",i));
            line.setPrintWhenExpression(printExp);  
            
            
            band.addElement(line);
            
            //Line8
            
            line = new JRDesignLine();
            line.setX(imageX-1);
            line.setY(imageY-1+itemdescSize.getHeigth());
            line.setHeight(0);
            line.setWidth(barcodeImageSize.getWidth()+priceSize.getWidth()+itemdescSize.getWidth()+2);
            line.setStretchType(JRElement.STRETCH_TYPE_NO_STRETCH);
            line.setPen(JRGraphicElement.PEN_THIN);            

            //PrintWhenExpression

            printExp=new JRDesignExpression();
            printExp.setValueClassName("java.lang.Boolean");            
            printExp.setText(String.format("($F{barcode%d}!=null ? Boolean.TRUE : Boolean.FALSE)",i));
            line.setPrintWhenExpression(printExp);  
            
            
            band.addElement(line);
            
        
       } 
        //Set Band to detail report
        setDetail(band);
    } 
    
    /**
     * Stores the Barcode before reading settings, because initFieldSetting reads everything
     * through the barcode field.
     */
    private void init(Barcode bar){
        barcode= bar;
        initFieldSetting();
    }
    
    /**
     * Holds a box size in points. It is built only in initComponentSize and read by initBandDetail
     * to place elements and frame lines.
     */
    protected static class ComponentSize{
        private int width;
        private int heigth;
        
        /**
         * Arguments are taken in width, height order. initComponentSize passes the height-derived
         * value first.
         */
        public ComponentSize(int width, int heigth){
            this.width = width;
            this.heigth = heigth;
        }

        /**
         * @return the width
         */
        public int getWidth() {
            return width;
        }

        /**
         * @return the heigth
         */
        public int getHeigth() {
            return heigth;
        }
        
    }
    
}
