/*
 * Builds a JasperReports design for sheets of barcode labels from the current row of a Barcode
 * record. The constructor copies paper and label settings from that row into fields, converting
 * lengths with PIXEL_TO_CM. A caller then applies these through initPaper, declares data fields
 * with initField, computes element sizes with initComponentSize and builds the detail band with
 * initBandDetail, which needs those sizes already computed. The detail band holds ROW_MAX label
 * slots side by side, each bound to the fields noteN, priceN, barcodeN and itemdescN.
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

public class HashBarcodeDesigner extends JasperDesign {

	private static org.slf4j.Logger logger = LoggerFactory.getLogger(
			BarcodeDesigner.class);

	/**
	 * Every length read from the dataset is multiplied by this factor and rounded half-up to a
	 * whole number. For example, a stored page width of 10 gives 283.4635066, which becomes 283.
	 */
	protected static final BigDecimal PIXEL_TO_CM = new BigDecimal(
			"28.34635066");

	/**
	 * The REPORT_ fields hold the values that initPaper hands to the JasperDesign setters.
	 */
	protected String REPORT_NAME;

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

	protected byte REPORT_WHEN_NO_DATA_TYPE = JRReport.WHEN_NO_DATA_TYPE_NO_PAGES;
	protected boolean REPORT_TITLE_NEW_PAGE = false;
	protected boolean REPORT_SUMMARY_NEW_PAGE = false;

	/**
	 * ROW_MAX is the number of label slots built in the detail band. FONT_SIZE is the base from
	 * which the per-element font sizes are derived.
	 */
	protected int ROW_MAX;
	protected int COL_MAX;
	protected int FONT_SIZE;
	protected int BARCODE_TYPE;
	protected int BAND_DETAIL_HEIGHT;
	protected int LABEL_HEIGHT;
	protected int LABEL_WIDTH;

	//row size
	protected ComponentSize barcodeSize;
	protected ComponentSize barcodeImageSize;
	protected ComponentSize itemdescSize;
	protected ComponentSize priceSize;
	protected ComponentSize noteSize;

	protected int ITEMDESC_FONT_SIZE;
	protected int PRICE_FONT_SIZE;
	protected int NOTE_FONT_SIZE;
	protected int BARCODE_FONT_SIZE;

	protected Barcode barcode;

	/**
	 * Settings are read once here, so later changes to the barcode's row are not seen unless
	 * initFieldSetting runs again.
	 */
	public HashBarcodeDesigner(Barcode barcode) {

		this.barcode = barcode;
		initFieldSetting();

	}

	/**
	 * Reads the current row of the barcode dataset. columncount must be at least 1 because the
	 * column width divides by it. barcodetype must be a decimal integer string, or parseInt throws
	 * NumberFormatException.
	 */
	protected void initFieldSetting() {
		/* starting of Paper settings */
		//General
		REPORT_NAME = barcode.getDataSet().getString("barcodename");

		//Columns
		REPORT_COLUMN_COUNT = barcode.getDataSet().getShort("columncount");
		// The boolean columns choose between two JRReport constants: true gives vertical print
		// order here and landscape orientation below, while false gives horizontal order and
		// portrait.
		REPORT_PRINT_ORDER = barcode.getDataSet().getBoolean("printordervertical") ? JRReport.PRINT_ORDER_VERTICAL
				: JRReport.PRINT_ORDER_HORIZONTAL;

		REPORT_ORIENTATION = barcode.getDataSet().getBoolean("orientationlandscape") ? JRReport.ORIENTATION_LANDSCAPE
				: JRReport.ORIENTATION_PORTRAIT;
		REPORT_PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pagewidth").
				multiply(PIXEL_TO_CM).setScale(0, BigDecimal.ROUND_HALF_UP).
				intValue();
		REPORT_PAGE_HEIGHT = barcode.getDataSet().getBigDecimal("pageheight").
				multiply(PIXEL_TO_CM).setScale(0, BigDecimal.ROUND_HALF_UP).
				intValue();
		REPORT_LEFT_MARGIN = barcode.getDataSet().getBigDecimal("bottommargin").
				multiply(PIXEL_TO_CM).setScale(0, BigDecimal.ROUND_HALF_UP).
				intValue();
		REPORT_RIGHT_MARGIN = barcode.getDataSet().getBigDecimal("topmargin").
				multiply(PIXEL_TO_CM).setScale(0, BigDecimal.ROUND_HALF_UP).
				intValue();
		REPORT_TOP_MARGIN = barcode.getDataSet().getBigDecimal("leftmargin").
				multiply(PIXEL_TO_CM).setScale(0, BigDecimal.ROUND_HALF_UP).
				intValue();
		REPORT_BOTTOM_MARGIN = barcode.getDataSet().
				getBigDecimal("rightmargin").multiply(PIXEL_TO_CM).
				setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		REPORT_COLUMN_SPACING = barcode.getDataSet().getShort("columnspacing");
		// The column width is derived from the page width, margins and column spacing instead of
		// being stored. For example, with a page of 283, a left margin of 28, a right margin of 28
		// and one column, the column width is 227.
		REPORT_COLUMN_WIDTH = (REPORT_PAGE_WIDTH - REPORT_LEFT_MARGIN
				- REPORT_RIGHT_MARGIN - (REPORT_COLUMN_COUNT - 1) * REPORT_COLUMN_SPACING)
				/ REPORT_COLUMN_COUNT;
		// The horizontal pitch becomes the detail band height. The vertical pitch is the x offset
		// between label slots in initBandDetail.
		REPORT_HORIZONTAL_PITCH = barcode.getDataSet().getBigDecimal(
				"horizontalpitch").
				multiply(PIXEL_TO_CM).
				setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		REPORT_VERTICAL_PITCH = barcode.getDataSet().getBigDecimal(
				"verticalpitch").
				multiply(PIXEL_TO_CM).
				setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		/*end of Paper setting*/

		/* starting of component setting*/
		ROW_MAX = barcode.getDataSet().getShort("rowmax");
		COL_MAX = barcode.getDataSet().getShort("colmax");
		FONT_SIZE = barcode.getDataSet().getShort("fontsize");
		BARCODE_TYPE = Integer.parseInt(barcode.getDataSet().getString(
				"barcodetype"));
		// Label width and height are read through the barcode object itself rather than its
		// dataset, with the same conversion and rounding.
		LABEL_WIDTH = barcode.getBigDecimal("width").multiply(PIXEL_TO_CM).
				setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		LABEL_HEIGHT = barcode.getBigDecimal("height").multiply(PIXEL_TO_CM).
				setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		BAND_DETAIL_HEIGHT = REPORT_HORIZONTAL_PITCH;
		/*end of component setting*/

	}

	/**
	 * Copies the prepared settings into the design. With no data the report produces no pages, and
	 * neither the title nor the summary starts a new page.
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
	 * Declares each name as a String field. The band's expressions refer to noteN, priceN,
	 * barcodeN and itemdescN for N from 1 to ROW_MAX, so those names must be passed here, and
	 * JasperDesign rejects a name that is declared twice.
	 */
	public void initField(ArrayList<String> fieldName) throws Exception {
		for (int i = 0; i < fieldName.size(); i++) {
			JRDesignField field = new JRDesignField();
			field.setName(fieldName.get(i));
			field.setValueClassName("java.lang.String");
			addField(field);
		}
	}

	/**
	 * For example, with LABEL_HEIGHT 100 and LABEL_WIDTH 80, the barcode gets (100-10)*5/10 = 45
	 * by 80-30 = 50 and the price gets 27 by 50. The note gets 72 by 15, spanning both, and the
	 * item description takes the rest, 90-45-27 = 18 by 80-15 = 65. One 15 matches the top offset
	 * imageY, and the second 15 on barcode and price is the note strip above them.
	 */
	public void initComponentSize() {

		// widths are taken from the label height and heights from the label
		// width, since the label content is laid out rotated
		ITEMDESC_FONT_SIZE = FONT_SIZE;
		// With FONT_SIZE 8, the price uses 10 and the note uses 7.
		PRICE_FONT_SIZE = FONT_SIZE * 1 + 2;
		NOTE_FONT_SIZE = FONT_SIZE - 1;
		barcodeImageSize = new ComponentSize((LABEL_HEIGHT - 10) * 5 / 10,
				LABEL_WIDTH - 15 - 15);
		priceSize = new ComponentSize(
				(LABEL_HEIGHT - 10) * 3 / 10,
				LABEL_WIDTH - 15 - 15);
		noteSize = new ComponentSize(barcodeImageSize.getWidth()
				+ priceSize.getWidth(), 15);
		itemdescSize = new ComponentSize(LABEL_HEIGHT - 10
				- barcodeImageSize.getWidth() - priceSize.getWidth(),
				LABEL_WIDTH - 15);
	}

	/**
	 * Builds one detail band of height BAND_DETAIL_HEIGHT with four elements per slot, for j from
	 * 1 to ROW_MAX; with ROW_MAX 0 the band is empty. Slot j starts at x = 10 + (j-1) *
	 * REPORT_VERTICAL_PITCH, so with a pitch of 100 the third slot starts at 210.
	 */
	public void initBandDetail() throws Exception {
		int imageX;
		int imageY;
		JRDesignBand band = new JRDesignBand();
		band.setHeight(BAND_DETAIL_HEIGHT);
		band.setSplitAllowed(true);
		JRDesignImage image;
		JRDesignExpression exp;
		JRDesignTextField text;
		JRDesignExpression printExp;
		for (int j = 1; j <= this.ROW_MAX; j++) {
			// note on top, price and barcode below it, item description on the right
			imageX = 10 + ((j - 1) * this.REPORT_VERTICAL_PITCH);
			imageY = 15;

			image = new JRDesignImage(null);
			image.setScaleImage(JRImage.SCALE_IMAGE_FILL_FRAME);
			image.setVerticalAlignment(JRAlignment.VERTICAL_ALIGN_MIDDLE);
			image.setHorizontalAlignment(JRAlignment.HORIZONTAL_ALIGN_CENTER);
			image.setEvaluationTime(JRExpression.EVALUATION_TIME_AUTO);
			image.setHyperlinkType(JRHyperlink.HYPERLINK_TYPE_NONE);
			image.setHyperlinkTarget(JRHyperlink.HYPERLINK_TARGET_SELF);
			image.setMode(JRElement.MODE_OPAQUE);
			// The barcode sits to the right of the price column and below the note strip.
			image.setX(imageX + priceSize.getWidth());
			image.setY(imageY + noteSize.getHeigth());
			image.setWidth(barcodeImageSize.getWidth());
			image.setHeight(barcodeImageSize.getHeigth());
			image.setForecolor(new Color(0.0f, 0.0f, 0.0f));
			image.setBackcolor(new Color(1.0f, 1.0f, 1.0f));
			// Keys join j with a trailing 1, so slot 3 gives barcode-31.
			image.setKey("barcode-" + j + "" + 1);
			image.setStretchType(JRElement.STRETCH_TYPE_NO_STRETCH);
			image.setPen(JRGraphicElement.PEN_NONE);
			image.setFill(JRGraphicElement.FILL_SOLID);
			exp = new JRDesignExpression();
			exp.setValueClassName("java.awt.Image");
			// For BARCODE_TYPE 2 and slot 3, the expression text calls
			// BBarcodeImage.getMyBarcodeImage(2,$F{barcode3},true,false,null,0,90), which is
			// evaluated when the report fills.
			exp.setText(
					String.format(
							"com.galdenix.bee.bl.barcode.BBarcodeImage.getMyBarcodeImage(%d,",
							BARCODE_TYPE) + String.format("$F{barcode%d}", j)
					+ ",true,false,null,0,90)");
			image.setExpression(exp);

			printExp = new JRDesignExpression();
			printExp.setValueClassName("java.lang.Boolean");
			// The image is printed only when the slot's barcode field is non-null, so an empty
			// slot leaves blank space instead of an image.
			printExp.setText(String.format(
					"($F{barcode%d}!=null ? Boolean.TRUE : Boolean.FALSE)", j));
			image.setPrintWhenExpression(printExp);
			band.addElement(image);

			// The note spans the price and barcode width across the top of the slot and prints
			// blank for a null value.
			text = new JRDesignTextField();
			text.setPrintRepeatedValues(true);
			text.setLineSpacing(JRTextElement.LINE_SPACING_SINGLE);
			text.setHorizontalAlignment(JRAlignment.HORIZONTAL_ALIGN_CENTER);
			text.setVerticalAlignment(JRAlignment.VERTICAL_ALIGN_MIDDLE);
			text.setStretchWithOverflow(false);
			text.setBlankWhenNull(true);
			text.setEvaluationTime(JRExpression.EVALUATION_TIME_AUTO);
			text.setHyperlinkType(JRHyperlink.HYPERLINK_TYPE_NONE);
			text.setHyperlinkTarget(JRHyperlink.HYPERLINK_TARGET_SELF);
			text.setX(imageX);
			text.setY(imageY);
			text.setWidth(noteSize.getWidth());
			text.setHeight(noteSize.getHeigth());
			text.setKey("textField-p" + j + "" + 1);
			text.setFontSize(NOTE_FONT_SIZE);
			exp = new JRDesignExpression();
			exp.setValueClassName("java.lang.String");
			exp.setText(String.format("$F{note%d}", j));
			text.setExpression(exp);
			band.addElement(text);

			// The item description is rotated and placed after the price and barcode columns,
			// running from imageY down the rest of the label.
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
			text.setX(imageX + priceSize.getWidth() + barcodeImageSize.getWidth());
			text.setY(imageY);
			text.setWidth(itemdescSize.getWidth());
			text.setHeight(itemdescSize.getHeigth());
			text.setKey("textField-p" + j + "" + 1);
			text.setFontSize(ITEMDESC_FONT_SIZE);
			exp = new JRDesignExpression();
			exp.setValueClassName("java.lang.String");
			exp.setText(String.format("$F{itemdesc%d}", j));
			text.setExpression(exp);
			band.addElement(text);

			// The price sits under the note at the slot's left edge, in bold, and is skipped when
			// its field is null.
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
			text.setY(imageY + noteSize.getHeigth());
			text.setWidth(priceSize.getWidth());
			text.setHeight(priceSize.getHeigth());
			text.setKey("textField-n" + j + "" + 1);
			text.setFontSize(PRICE_FONT_SIZE);
			text.setBold(true);
			exp = new JRDesignExpression();
			exp.setValueClassName("java.lang.String");
			exp.setText(String.format("$F{price%d}", j));
			text.setExpression(exp);
			printExp = new JRDesignExpression();
			printExp.setValueClassName("java.lang.Boolean");
			printExp.setText(
					String.format(
							"($F{price%d}!=null ? Boolean.TRUE : Boolean.FALSE)",
							j));
			text.setPrintWhenExpression(printExp);
			band.addElement(text);

		}
		this.setDetail(band);

	}

	/**
	 * A mutable width and height pair used for element sizes; callers use the accessor spelling
	 * getHeigth.
	 */
	protected static class ComponentSize {

		private int width;
		private int heigth;

		public ComponentSize(int width, int heigth) {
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
