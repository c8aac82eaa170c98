/*
 * Builds a JasperReports design for a sheet of barcode labels from the current row of a Barcode
 * layout table. The constructor copies that row into the protected fields, scaling lengths by
 * PIXEL_TO_CM. The caller then fills the design through initPaper, initField, initComponentSize
 * and initBandDetail. initComponentSize has to run before initBandDetail, which reads the sizes it
 * creates. The names given to initField have to include barcodeN, itemdescN and priceN for every
 * slot N from 1 to ROW_MAX, because the detail expressions refer to them.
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
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JasperDesign;

import org.slf4j.LoggerFactory;

public class BarcodeDesigner extends JasperDesign {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(BarcodeDesigner.class);

    /**
     * Every length read from the layout row is multiplied by this factor and rounded half up. For
     * example, 2.00 becomes 56.69, which rounds to 57.
     */
    protected static final BigDecimal PIXEL_TO_CM = new BigDecimal("28.34635066");
    //Report Setting
    protected String REPORT_NAME;
    /**
     * The REPORT_* values are set once by initFieldSetting, and initPaper copies them onto the
     * design.
     */
    protected int REPORT_COLUMN_COUNT;
    protected byte REPORT_PRINT_ORDER;
    protected byte REPORT_ORIENTATION;
    protected int REPORT_PAGE_WIDTH;
    protected int REPORT_PAGE_HEIGHT;

    protected int REPORT_LEFT_MARGIN;
    protected int REPORT_RIGHT_MARGIN;
    protected int REPORT_TOP_MARGIN;
    protected int REPORT_BOTTOM_MARGIN;
    protected int REPORT_COLUMN_WIDTH;
    protected int REPORT_COLUMN_SPACING;
    protected int REPORT_HORIZONTAL_PITCH;
    protected int REPORT_VERTICAL_PITCH;

    /**
     * These three defaults produce no pages when the data source is empty and keep the title and
     * summary on the current page.
     */
    protected byte REPORT_WHEN_NO_DATA_TYPE = JRReport.WHEN_NO_DATA_TYPE_NO_PAGES;
    protected boolean REPORT_TITLE_NEW_PAGE = false;
    protected boolean REPORT_SUMMARY_NEW_PAGE = false;

    protected int ROW_MAX;
    protected int COL_MAX;
    protected int FONT_SIZE;
    protected int BARCODE_TYPE;
    protected int BAND_DETAIL_HEIGHT;

    protected int LABEL_HEIGHT;
    protected int LABEL_WIDTH;

    /**
     * Only barcodeImageSize, priceSize and itemdescSize are built, by initComponentSize, and
     * initBandDetail lays out each label slot from them.
     */
    protected  ComponentSize barcodeSize;
    protected  ComponentSize barcodeImageSize;
    protected ComponentSize itemdescSize;
    protected  ComponentSize priceSize;
    protected ComponentSize noteSize;

    protected int ITEMDESC_FONT_SIZE;
    protected int PRICE_FONT_SIZE;
    protected int NOTE_FONT_SIZE;
    protected int BARCODE_FONT_SIZE;
    
    /**
     * Only the row the dataset is on when the constructor runs is read, so moving the cursor later
     * does not change this design.
     */
    protected Barcode barcode;

    /**
     * initFieldSetting runs here, so the Barcode dataset must already be positioned on the wanted
     * layout row.
     */
    public BarcodeDesigner(Barcode barcode) {
        this.barcode = barcode;
        initFieldSetting();
    }
    
    /**
     * Reads the current row once, and every field used by the other init methods comes from this
     * pass.
     */
    protected void initFieldSetting() {
        REPORT_NAME = barcode.getDataSet().getString("barcodename");
        REPORT_COLUMN_COUNT = barcode.getDataSet().getShort("columncount");
        REPORT_PRINT_ORDER = barcode.getDataSet().getBoolean("printordervertical") ? JRReport.PRINT_ORDER_VERTICAL : JRReport.PRINT_ORDER_HORIZONTAL;
        REPORT_ORIENTATION = barcode.getDataSet().getBoolean("orientationlandscape") ? JRReport.ORIENTATION_LANDSCAPE : JRReport.ORIENTATION_PORTRAIT;
        // For example, a pagewidth of 21.00 gives 595.27, which rounds to 595.
        REPORT_PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pagewidth").multiply(PIXEL_TO_CM).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
        REPORT_PAGE_HEIGHT = barcode.getDataSet().getBigDecimal("pageheight").multiply(PIXEL_TO_CM).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();

        REPORT_LEFT_MARGIN = barcode.getDataSet().getBigDecimal("bottommargin").multiply(PIXEL_TO_CM).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
        REPORT_RIGHT_MARGIN = barcode.getDataSet().getBigDecimal("topmargin").multiply(PIXEL_TO_CM).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
        REPORT_TOP_MARGIN = barcode.getDataSet().getBigDecimal("leftmargin").multiply(PIXEL_TO_CM).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
        REPORT_BOTTOM_MARGIN = barcode.getDataSet().getBigDecimal("rightmargin").multiply(PIXEL_TO_CM).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
        // columnspacing is used as stored, without the PIXEL_TO_CM factor applied to the lengths
        // around it.
        REPORT_COLUMN_SPACING = barcode.getDataSet().getShort("columnspacing");
        // The width left after both side margins and the spacing between columns is shared
        // equally among the columns.
        REPORT_COLUMN_WIDTH = (REPORT_PAGE_WIDTH-REPORT_LEFT_MARGIN-REPORT_RIGHT_MARGIN-(REPORT_COLUMN_COUNT-1)*REPORT_COLUMN_SPACING)/REPORT_COLUMN_COUNT;
        REPORT_HORIZONTAL_PITCH = barcode.getDataSet().getBigDecimal("horizontalpitch").multiply(PIXEL_TO_CM).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
        REPORT_VERTICAL_PITCH = barcode.getDataSet().getBigDecimal("verticalpitch").multiply(PIXEL_TO_CM).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();

        // ROW_MAX sets how many label slots initBandDetail places across one band.
        ROW_MAX = barcode.getDataSet().getShort("rowmax");
        COL_MAX = barcode.getDataSet().getShort("colmax");
        // FONT_SIZE is the base from which initComponentSize derives the description, price and
        // note font sizes.
        FONT_SIZE = barcode.getDataSet().getShort("fontsize");
        // barcodetype must hold an integer string, or parseInt throws NumberFormatException.
        BARCODE_TYPE = Integer.parseInt(barcode.getDataSet().getString("barcodetype"));

        // Converted like the page lengths, so a width of 3.50 gives 99.21, which rounds to 99.
        LABEL_WIDTH = barcode.getBigDecimal("width").multiply(PIXEL_TO_CM).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
        LABEL_HEIGHT = barcode.getBigDecimal("height").multiply(PIXEL_TO_CM).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();

        // The detail band is as tall as one horizontal pitch, so each band holds exactly one row
        // of labels.
        BAND_DETAIL_HEIGHT = REPORT_HORIZONTAL_PITCH;
    }

    /**
     * Only copies fields already computed by initFieldSetting onto the design, so it can run at
     * any point after construction.
     */
    public void initPaper() {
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

        setWhenNoDataType(REPORT_WHEN_NO_DATA_TYPE);
        setTitleNewPage(REPORT_TITLE_NEW_PAGE);
        setSummaryNewPage(REPORT_SUMMARY_NEW_PAGE);
    }
    
   /**
    * Declares one field per name, in list order. A name already declared makes addField throw, and
    * that exception leaves the method with the loop unfinished.
    */
   public void initField(ArrayList<String> fieldName)throws Exception{
        for(int i=0; i<fieldName.size();i++){
            
            JRDesignField field = new JRDesignField();
            field.setName(fieldName.get(i));
            // All fields are declared as String, so the data source has to supply text for every
            // field.
            field.setValueClassName("java.lang.String");
            this.addField(field);
        }
   }

    /**
     * Splits the label height, less 10, into three parts: 5/10 for the image, 3/10 for the price,
     * and the rest for the description. For example, a height of 100 gives 45, 27 and 18.
     */
    public void initComponentSize() {
        // For example, FONT_SIZE 8 gives a description font of 8, a price font of 10 and a note
        // font of 7.
        ITEMDESC_FONT_SIZE = FONT_SIZE;
        PRICE_FONT_SIZE = (ITEMDESC_FONT_SIZE*(1))+2;
        NOTE_FONT_SIZE = FONT_SIZE-1;
        // The first constructor argument is derived from the label height, and the second is the
        // label width less 15.
        barcodeImageSize = new ComponentSize(((LABEL_HEIGHT-10)*5)/10,LABEL_WIDTH-15);
        priceSize = new ComponentSize(((LABEL_HEIGHT-10)*3)/10,LABEL_WIDTH-15);
        // Taking the remainder means the three parts always add up to exactly LABEL_HEIGHT - 10,
        // so whatever the integer divisions drop goes to the description.
        itemdescSize = new ComponentSize(LABEL_HEIGHT-10-barcodeImageSize.getWidth()-priceSize.getWidth(),LABEL_WIDTH-15);
    }



    public void initBandDetail()throws Exception{
        // One band per detail row, rebuilt from scratch each time this method runs.
        JRDesignBand band = new JRDesignBand();
        band.setHeight(BAND_DETAIL_HEIGHT);
        // Allowing a split lets JasperReports break the band across pages when it does not fit in
        // the space that is left.
        band.setSplitAllowed(true);

        // Places ROW_MAX labels side by side. For example, with a vertical pitch of 150, label 2
        // starts at x = 10 + 150 = 160.
        for(int j=1; j<=ROW_MAX; j++){
            // The first slot starts 10 units in from the column edge, and each later slot is one
            // vertical pitch further right.
            int imageX = 10 + ((j-1) * REPORT_VERTICAL_PITCH);
            //label origin position
            int imageY = 15;

            JRDesignImage image = new JRDesignImage(null);
            image.setScaleImage(JRImage.SCALE_IMAGE_FILL_FRAME);
            image.setVerticalAlignment(JRAlignment.VERTICAL_ALIGN_MIDDLE);
            image.setHorizontalAlignment(JRAlignment.HORIZONTAL_ALIGN_CENTER);
            image.setEvaluationTime(JRExpression.EVALUATION_TIME_AUTO);
            image.setHyperlinkType(JRHyperlink.HYPERLINK_TYPE_NONE);
            image.setHyperlinkTarget(JRHyperlink.HYPERLINK_TARGET_SELF);
            // Opaque mode together with the white backcolor set below paints the image area white,
            // with black as the foreground.
            image.setMode(JRElement.MODE_OPAQUE);
            // Each label runs left to right: price at imageX, then the barcode image, then the
            // item description.
            image.setX(imageX + priceSize.getWidth());
            image.setY(imageY);
            image.setWidth(barcodeImageSize.getWidth());
            image.setHeight(barcodeImageSize.getHeigth());
            image.setForecolor(new Color(0.0F, 0.0F, 0.0F));
            image.setBackcolor(new Color(1.0F, 1.0F, 1.0F));
            // Keys join j and 1 with no separator, so j = 2 gives "barcode-21".
            image.setKey("barcode-" + j + "" + 1);
            image.setStretchType(JRElement.STRETCH_TYPE_NO_STRETCH);
            image.setPen(JRGraphicElement.PEN_NONE);
            // FILL_SOLID and PEN_NONE draw the image frame without a border.
            image.setFill(JRGraphicElement.FILL_SOLID);
            JRDesignExpression exp = new JRDesignExpression();
            exp.setValueClassName("java.awt.Image");
            // The image comes from BBarcodeImage at report fill time, using the configured type
            // and this slot's barcode field.
            exp.setText(String.format("com.galdenix.bee.bl.barcode.BBarcodeImage.getMyBarcodeImage(%d,", BARCODE_TYPE) +
                        String.format("$F{barcode%d}", j) + ",true,false,null,0,90)");
            image.setExpression(exp);
            JRDesignExpression printExp = new JRDesignExpression();
            printExp.setValueClassName("java.lang.Boolean");
            // Slots without a barcode value print no image, so a partly filled row leaves blank
            // labels.
            printExp.setText(String.format("($F{barcode%d}!=null ? Boolean.TRUE : Boolean.FALSE)", j));
            image.setPrintWhenExpression(printExp);
            band.addElement(image);

            // Item description text, placed right after the barcode image within the same slot.
            JRDesignTextField text = new JRDesignTextField();
            text.setPrintRepeatedValues(true);
            text.setLineSpacing(JRTextElement.LINE_SPACING_SINGLE);
            // Rotated to the right, so the text runs down the element. This fits the widths taken
            // from the label height split being laid out along x.
            text.setRotation(JRTextElement.ROTATION_RIGHT);
            text.setHorizontalAlignment(JRAlignment.HORIZONTAL_ALIGN_LEFT);
            text.setVerticalAlignment(JRAlignment.VERTICAL_ALIGN_MIDDLE);
            text.setStretchWithOverflow(false);
            // A null description prints as blank rather than as the text null.
            text.setBlankWhenNull(true);
            text.setEvaluationTime(JRExpression.EVALUATION_TIME_AUTO);
            text.setHyperlinkType(JRHyperlink.HYPERLINK_TYPE_NONE);
            text.setHyperlinkTarget(JRHyperlink.HYPERLINK_TARGET_SELF);
            text.setX(imageX + priceSize.getWidth() + barcodeImageSize.getWidth());
            text.setY(imageY);
            text.setWidth(itemdescSize.getWidth());
            text.setHeight(itemdescSize.getHeigth());
            // Description keys use the "textField-p" prefix, so slot 2 gets "textField-p21".
            text.setKey("textField-p"+ j + "" + 1);
            text.setFontSize(ITEMDESC_FONT_SIZE);
            exp = new JRDesignExpression();
            exp.setValueClassName("java.lang.String");
            exp.setText(String.format("$F{itemdesc%d}", j));
            text.setExpression(exp);
            band.addElement(text);

            // Price text, placed at the left edge of the slot.
            text = new JRDesignTextField();
            text.setPrintRepeatedValues(true);
            text.setLineSpacing(JRTextElement.LINE_SPACING_SINGLE);
            text.setRotation(JRTextElement.ROTATION_RIGHT);
            text.setHorizontalAlignment(JRAlignment.HORIZONTAL_ALIGN_LEFT);
            text.setVerticalAlignment(JRAlignment.VERTICAL_ALIGN_MIDDLE);
            text.setStretchWithOverflow(false);
            text.setBlankWhenNull(true);
            text.setEvaluationTime(JRExpression.EVALUATION_TIME_AUTO);
            text.setHyperlinkType(JRHyperlink.HYPERLINK_TYPE_NONE);
            text.setHyperlinkTarget(JRHyperlink.HYPERLINK_TARGET_SELF);
            text.setX(imageX);
            text.setY(imageY);
            text.setWidth(priceSize.getWidth());
            text.setHeight(priceSize.getHeigth());
            // Price keys use the "textField-n" prefix, so slot 3 gets "textField-n31".
            text.setKey("textField-n"+ j + "" + 1);
            text.setFontSize(PRICE_FONT_SIZE);
            // Bold, and in the larger price font, so the price stands out from the description.
            text.setBold(true);
            exp = new JRDesignExpression();
            exp.setValueClassName("java.lang.String");
            exp.setText(String.format("$F{price%d}", j));
            text.setExpression(exp);
            printExp = new JRDesignExpression();
            printExp.setValueClassName("java.lang.Boolean");
            // The price is printed only when this slot's price field is not null.
            printExp.setText(String.format("($F{price%d}!=null ? Boolean.TRUE : Boolean.FALSE)", j));
            text.setPrintWhenExpression(printExp);
            band.addElement(text);
        }

        // Replaces whatever detail band the design held before with the band built here.
        this.setDetail(band);
    }

    /**
     * Width and height pair for one label element.
     */
    protected static class ComponentSize{

        private int width;
        private int heigth;

        /**
         * Stores both values as given, with no checks. A LABEL_WIDTH of 10, for example, yields a
         * second value of -5.
         */
        public ComponentSize(int width,int heigth) {
            this.setWidth(width);
            this.setHeigth(heigth);
        }

        public int getWidth() {
            return width;
        }

        public int getHeigth() {
            return heigth;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeigth(int heigth) {
            this.heigth = heigth;
        }
    }
}
