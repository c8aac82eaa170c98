/*
 * Builds a printer command script for a sheet of price labels from the rows of a DataSetView. The
 * superclass constructor calls initFieldSetting, which turns the page and label sizes of the
 * Barcode record into dot counts. setBarcodeItem must then supply the item rows before
 * prepareDesign runs. prepareDesign calls initComponentSize, walks every row and, for each of its
 * qty copies, appends four positioned commands: description, barcode symbol, barcode text and
 * price. It closes a block whenever COL_MAX columns are filled, and the StringBuffer it builds is
 * read back through getRptDesign.
 */
package com.galdenix.bee.cetakpidstock.ui.comm;

import com.galdenix.bee.bl.Barcode;
import com.galdenix.bee.bl.CrcList;
import com.galdenix.bee.ui.comm.CX400Constants;
import com.galdenix.bee.ui.comm.CX400Designer;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CX400DesignerCustom extends CommPortDesigner {
   private static Logger logger = LoggerFactory.getLogger(CX400Designer.class);

   private int H_MARGIN = 10;

   /**
    * Horizontal offset, in dots, written into the start-position command at the head of every
    * block; computed in initFieldSetting unless replaced through its setter.
    */
   private int H_BASE_REFERENCE_POINT;
   private int V_BASE_REFERENCE_POINT;
   /**
    * Column, counted from 1, that receives the first label of prepareDesign, placed at x = 1 +
    * (START_COL - 1) * REPORT_HORIZONTAL_PITCH.
    */
   private int START_COL;
   /**
    * Copies of the current data row still to place during prepareDesign; it is reassigned from qty
    * on every row, so a value given to setLABEL_COUNT does not carry into the loop.
    */
   private int LABEL_COUNT;

   /**
    * Heights used to stack the four elements of a label vertically; rebuilt from LABEL_HEIGHT at
    * the start of every prepareDesign.
    */
   protected ComponentSize barcodeSize, barcodeImageSize, itemdescSize, priceSize;

   /**
    * Item rows to print, read for pid, itemdesc, crcid, qty and listprice; it must be set through
    * setBarcodeItem before prepareDesign.
    */
   private DataSetView dsv;

   /**
    * Groups thousands and keeps up to four decimals, e.g. 12500.5 becomes 12,500.5 where the
    * default locale groups with commas; the separators follow the JVM default locale.
    */
   NumberFormat formatter = new DecimalFormat("#,##0.####");

   /**
    * Shared by all instances; it is subtracted from the vertical position of the barcode, barcode
    * text and price, so raising it moves those three up and leaves the description in place.
    */
   public static int LIMIT_MINUS;


   public CX400DesignerCustom(Barcode barcode) {
      super(barcode);
   }

   /**
    * Called from the CommPortDesigner constructor before this class's field initializers run, so
    * any field assigned here must have no initializer of its own or it would be reset afterwards;
    * barcode is already set at that point.
    */
   @Override
   protected void initFieldSetting() {
      // One factor, the product of three CX400Constants values, that every size column below is
      // multiplied by to get a dot count.
      BigDecimal CM_TO_DOT = CX400Constants.CM_TO_INCH.multiply(
                             CX400Constants.INCH_TO_MM).multiply(CX400Constants.DPMM);
      BigDecimal TWO = BigDecimal.ONE.add(BigDecimal.ONE);

      // Each size is scaled, then truncated with ROUND_DOWN, e.g. a scaled 472.9 becomes 472; the
      // two side margins also lose CX400Constants.ERROR_RANGE before truncation.
      REPORT_PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pagewidth").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
      REPORT_PAGE_HEIGHT = barcode.getDataSet().getBigDecimal("pageheight").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
      REPORT_LEFT_MARGIN = barcode.getDataSet().getBigDecimal("bottommargin").multiply(CM_TO_DOT).subtract(CX400Constants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN).intValue();
      REPORT_RIGHT_MARGIN = barcode.getDataSet().getBigDecimal("topmargin").multiply(CM_TO_DOT).subtract(CX400Constants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN).intValue();
      REPORT_TOP_MARGIN = barcode.getDataSet().getBigDecimal("leftmargin").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
      REPORT_BOTTOM_MARGIN = barcode.getDataSet().getBigDecimal("rightmargin").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
      // Four dots are added to the scaled pitch; each column's x offset in prepareDesign is a
      // multiple of this value.
      REPORT_HORIZONTAL_PITCH = barcode.getDataSet().getBigDecimal("horizontalpitch").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue()+ 4;
      REPORT_VERTICAL_PITCH = barcode.getDataSet().getBigDecimal("verticalpitch").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
      ROW_MAX = barcode.getDataSet().getShort("rowmax");
      COL_MAX = barcode.getDataSet().getShort("colmax");
      FONT_SIZE = barcode.getDataSet().getShort("fontsize");
      // The code returned here goes straight into every barcode command, and getUCC128Code
      // compares it with "I".
      BARCODE_TYPE = CX400Constants.getBarcodeType(barcode.getDataSet().getString("barcodetype"));

      // Label size comes from the Barcode record itself, while the page settings above come from
      // its DataSet.
      LABEL_WIDTH = barcode.getBigDecimal("width").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();
      LABEL_HEIGHT = barcode.getBigDecimal("height").multiply(CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN).intValue();

      BigDecimal PAGE_WIDTH = barcode.getDataSet().getBigDecimal("pagewidth").multiply(
                              CM_TO_DOT).setScale(0, BigDecimal.ROUND_DOWN);
      BigDecimal RIGHT_MARGIN = barcode.getDataSet().getBigDecimal("rightmargin").multiply(
                                CM_TO_DOT).subtract(CX400Constants.ERROR_RANGE).setScale(0, BigDecimal.ROUND_DOWN);
      // Centres the page inside MAX_PRINT_WIDTH, then shifts by the margin; e.g. MAX_PRINT_WIDTH
      // 800, PAGE_WIDTH 600, RIGHT_MARGIN 20 (already reduced by ERROR_RANGE) and ERROR_RANGE 5
      // give 100 + 20 - 5 + 2 = 117, plus 4 = 121.
      H_BASE_REFERENCE_POINT = CX400Constants.MAX_PRINT_WIDTH.subtract(PAGE_WIDTH).divide(TWO, 0,BigDecimal.ROUND_DOWN).add(
                               RIGHT_MARGIN).subtract(
                               CX400Constants.ERROR_RANGE).add(TWO).intValue() + 4;
   }

   /**
    * Splits the label height minus 10 dots in the ratio 4:2:2:2 with integer division;
    * LABEL_HEIGHT 110 gives 40 for the barcode image and 20 each for the barcode text, description
    * and price.
    */
   private void initComponentSize() {
      barcodeImageSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT - 10) * 4 / 10  );
      barcodeSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT - 10) * 2 / 10  );
      itemdescSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT - 10) * 2 / 10  );
      priceSize = new ComponentSize(LABEL_WIDTH, (LABEL_HEIGHT - 10) * 2 / 10  );
}
   /**
    * set labellist ke dalam string yang berisi perintah sesuai dengan printer
    * communication language nya
    */
   @Override
   public void prepareDesign() {
      initComponentSize(); //set ukuran komponen dalam label
      // columnCounter carries over from one data row to the next, so copies of different items can
      // share one printed row.
      int columnCounter = START_COL;
      // The ASCII escape character that prefixes every command in the script.
      String ESC = ((char)27) + "";
      // A new buffer on each call, so a second prepareDesign replaces the earlier script instead
      // of adding to it.
      rptDesign = new StringBuffer();

      CrcList crcList = CrcList.getInstance();


      // A descsize of zero or less turns truncation off; otherwise a longer description is cut to
      // that many characters.
      int maxDesc = barcode.getShort("descsize");

      // True whenever no block is open; the header pair is written just before the first label of
      // each block.
      boolean begin = true;
      DataSet ds = dsv;
      // The cursor position is saved and restored in finally, so the caller's current row is
      // unchanged afterwards even if rendering throws.
      int bookmark = ds.getRow();

      try {
         // A qty of zero leaves the inner loop empty, so that row prints nothing.
         for (int i = 0; i < ds.getRowCount(); i++) {
            ds.goToRow(i);

            // mencetak sesuai label count
            LABEL_COUNT = ds.getBigDecimal("qty").intValue();
            // COUNT keeps the original quantity so the inner loop bound stays fixed while
            // LABEL_COUNT is decremented and cut by whole rows.
            int COUNT = LABEL_COUNT;
            // inisialisasi data yang akan di bind dan di convert
            String barcode = ds.getString("pid");
            String itemdesc = ds.getString("itemdesc");
            crcList.getCrcSymbol(ds.getString("crcid"));
            if (maxDesc > 0) {
               if (itemdesc.length() > maxDesc) {
                  itemdesc = itemdesc.substring(0, maxDesc);
               }
            }
            String listprice = formatter.format(ds.getBigDecimal("listprice").doubleValue());
            // Each copy writes its four commands in one column: description at V 1, symbol at
            // itemdesc height - LIMIT_MINUS + 2, and text and price lower by the image and barcode
            // heights; with LABEL_HEIGHT 110 and LIMIT_MINUS 0 these are 1, 22, 57 and 77, and the
            // symbol height code is 030.
            for (int j = 0; j < COUNT; j++) {
               if (begin) {
                  //inisialisasi A -> Kembali ke Origin
                  rptDesign.append(String.format("%sA\n", ESC));
                  // inisialisasi posisi start cetak
                  rptDesign.append(String.format("%sA3H%sV0004\n", ESC, getFourDigitCode(H_BASE_REFERENCE_POINT)));

                  //jika inisialisasi sudah dilakukan maka boolean begin set ke false
                  begin = false;
               }
              //Render Data item desc
               rptDesign.append(String.format("%sH%s%sV%s%sL%s%sXU%s\n",
                                              ESC,
                                              getFourDigitCode(1 + (columnCounter - 1) * REPORT_HORIZONTAL_PITCH),
                                              ESC,
                                              getFourDigitCode(
                                                              1),
                                              ESC,
                                              getFourDigitCode(
                                                              201), ESC,
                                              itemdesc));
               //Render Barcode
               rptDesign.append(String.format("%sH%s%sV%s%sB%s%s%s%s%s\n",
                                              ESC,
                                              getFourDigitCode(1 + (columnCounter - 1) * REPORT_HORIZONTAL_PITCH),
                                              ESC,
                                              getFourDigitCode(
                                                              itemdescSize.getHeight() - LIMIT_MINUS + 2),
                                              ESC,
                                              BARCODE_TYPE,
                                              getTwoDigitCode(
                                                              2),
                                              getThreeDigitCode(
                                                              barcodeImageSize.getHeight() - 10),
                                              getUCC128Code(
                                                              BARCODE_TYPE),
                                              barcode));
               //Render Data Barcode
               rptDesign.append(String.format("%sH%s%sV%s%sL%s%sXU%s\n",
                                              ESC,
                                              getFourDigitCode(1 + (columnCounter - 1) * REPORT_HORIZONTAL_PITCH),
                                              ESC,
                                              getFourDigitCode(itemdescSize.getHeight()
                                                              + barcodeImageSize.getHeight() - (LIMIT_MINUS + 3)),
                                              ESC,
                                              getFourDigitCode(
                                                              102), ESC,
                                              barcode));

               //Render Currency symbol dan Harga
               rptDesign.append(String.format("%sH%s%sV%s%sL%s%sXURp.%s\n",
                                              ESC,
                                              getFourDigitCode(1 + (columnCounter - 1) * REPORT_HORIZONTAL_PITCH),
                                              ESC,
                                              getFourDigitCode(itemdescSize.getHeight() + barcodeImageSize.getHeight()
                                                              + barcodeSize.getHeight() - (LIMIT_MINUS + 3)),
                                              ESC,
                                              getFourDigitCode(
                                                              getFontSizeCode()), ESC,
                                              listprice));

               columnCounter++;
               LABEL_COUNT--;

               // When the row is full, the block is closed with quantity 1, and if enough copies
               // of this item remain, whole rows of it are sent as one block with a larger
               // quantity.
               if (columnCounter > COL_MAX) {
                  //Print barcode yang ternote untuk di print
                  rptDesign.append(String.format("%sQ1\n", ESC));
                  rptDesign.append(String.format("%sZ\n", ESC));
                  begin = true;

                  //Kalau jumlah sisa label di data lebih besar sama dengan max col
                  //print agar hasil print sesuai dengan permintaan.
                  int printQty = (LABEL_COUNT - j) / COL_MAX;
                  // lanjutin cetakan sisanya
                  if (printQty > 0) {
                     // E.g. COUNT 10, COL_MAX 3, START_COL 1: after the third copy LABEL_COUNT is
                     // 7 and j is 2, so printQty = (7 - 2) / 3 = 1 and LABEL_COUNT drops to 4.
                     LABEL_COUNT = LABEL_COUNT - (printQty * COL_MAX);
                     if (begin) {
                        //inisialisasi A -> Kembali ke Origin
                        rptDesign.append(String.format("%sA\n", ESC));
                        // inisialisasi posisi start cetak
                        rptDesign.append(String.format("%sA3H%sV0004\n", ESC, getFourDigitCode(H_BASE_REFERENCE_POINT)));
                        //jika inisialisasi sudah dilakukan maka boolean begin set ke false
                        begin = false;
                     }
                     // LOOPING sebanyak sum col
                     for (int k = 0; k < COL_MAX; k++) {
                        //Render Data item desc
                        rptDesign.append(String.format(
                                       "%sH%s%sV%s%sL%s%sXU%s\n",
                                       ESC,
                                       getFourDigitCode(1 + k * REPORT_HORIZONTAL_PITCH),
                                       ESC,
                                       getFourDigitCode(
                                                       1),
                                       ESC,
                                       getFourDigitCode(
                                                       201), ESC,
                                       itemdesc));
                        //Render Barcode
                        rptDesign.append(String.format(
                                       "%sH%s%sV%s%sB%s%s%s%s%s\n",
                                       ESC,
                                       getFourDigitCode(1 + k * REPORT_HORIZONTAL_PITCH),
                                       ESC,
                                       getFourDigitCode(
                                                       itemdescSize.getHeight() - LIMIT_MINUS + 2),
                                       ESC,
                                       BARCODE_TYPE,
                                       getTwoDigitCode(
                                                       2),
                                       getThreeDigitCode(
                                                       barcodeImageSize.getHeight() - 10),
                                       getUCC128Code(
                                                       BARCODE_TYPE),
                                       barcode));
                        //Render Data Barcode
                        rptDesign.append(
                                       String.format("%sH%s%sV%s%sL%s%sXU%s\n",
                                                     ESC,
                                                     getFourDigitCode(1 + k * REPORT_HORIZONTAL_PITCH),
                                                     ESC,
                                                     getFourDigitCode(itemdescSize.getHeight() + barcodeImageSize.getHeight()
                                                                     - (LIMIT_MINUS + 3)), ESC,
                                                     getFourDigitCode(
                                                                     102), ESC,
                                                     barcode));
                        //Render Currency symbol dan Harga

                        rptDesign.append(
                                       String.format(
                                                     "%sH%s%sV%s%sL%s%sXURp.%s\n",
                                                     ESC,
                                                     getFourDigitCode(1 + k * REPORT_HORIZONTAL_PITCH),
                                                     ESC,
                                                     getFourDigitCode(itemdescSize.getHeight() + barcodeImageSize.getHeight()
                                                                     + barcodeSize.getHeight() - (LIMIT_MINUS + 3)), ESC,
                                                     getFourDigitCode(
                                                                     getFontSizeCode()), ESC,
                                                     listprice));
                     }
                     // print perintah sesuai printQty
                     rptDesign.append(String.format("%sQ%d\n", ESC, printQty));
                     rptDesign.append(String.format("%sZ\n", ESC));

                     // kasih posisi baru buat ngelanjutin
                     j = COUNT - (LABEL_COUNT + 1);
                     // j was set to COUNT - (LABEL_COUNT + 1), so after the loop's j++ exactly
                     // LABEL_COUNT iterations remain; in the example j becomes 5 and then 6, and
                     // copies 6 to 9 print as a row of three (at j 8, printQty = (1 - 8) / 3
                     // truncates to -2) and a single label, for 3 + 3 + 3 + 1 = 10.
                     begin = true;

                  }
                  // Each full row restarts at column 1, not START_COL, so START_COL affects only
                  // the very first label.
                  columnCounter = 1;
               }
            }
         }

      }
      finally {
         ds.goToRow(bookmark);
      }
      // Print hasil barcode

      if (!begin) {
         // A row left partly filled by the last copies is still open here and is printed once.
         rptDesign.append(String.format("%sQ1\n",ESC));
         rptDesign.append(String.format("%sZ\n",ESC));
         begin = true;
      }


      //Print perintah penutup A*Z
      rptDesign.append(String.format("%sA%s*%sZ\n", ESC, ESC, ESC));

   }

   /**
    * Sums the column over every row, truncating each value to an int first, e.g. 1.9 and 2.9 give
    * 3; the cursor is restored even if a read throws.
    */
   private int sumColumnValue(DataSet ds, String columnName) {
      int retval = 0;
      int bookmark = ds.getRow();
      try {
         for (int i = 0; i < ds.getRowCount(); i++) {
            ds.goToRow(i);
            retval = retval + ds.getBigDecimal(columnName).intValue();
         }
      }
      finally {
         ds.goToRow(bookmark);
      }
      return retval;
   }

   /**
    * Replaces the offset computed in initFieldSetting; it takes effect on the next prepareDesign.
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
    * Left-pads with zeros to four characters, e.g. 37 gives "0037"; a value that is already four
    * or more characters long, such as 12345, comes back unchanged.
    */
   public String getFourDigitCode(int value) {
      String valueString = "" + value;
      int valueLength = valueString.length();
      for (int i = valueLength; i < 4; i++) {
         valueString = "0" + valueString;
      }
      return valueString;
   }

   /**
    * Same padding to three characters, e.g. 30 gives "030".
    */
   public String getThreeDigitCode(int value) {
      String valueString = "" + value;
      int valueLength = valueString.length();
      for (int i = valueLength; i < 3; i++) {
         valueString = "0" + valueString;
      }
      return valueString;
   }

   /**
    * Same padding to two characters, e.g. 2 gives "02".
    */
   public String getTwoDigitCode(int value) {
      String valueString = "" + value;
      int valueLength = valueString.length();
      for (int i = valueLength; i < 2; i++) {
         valueString = "0" + valueString;
      }
      return valueString;
   }

   /**
    * Fixed width and height, in dots, of one label element; the constructor also prints both
    * values to standard output.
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
    * Stores the view itself; prepareDesign moves its cursor while reading but puts it back.
    */
   public void setBarcodeItem(DataSetView dsv) {
      this.dsv = dsv;
   }

   /**
    * Type "I" adds the digit "2" between the height code and the data of the barcode command; any
    * other type adds nothing.
    */
   private String getUCC128Code(String BARCODE_TYPE) {
      String retval = "";
      if (BARCODE_TYPE.equals("I")) {
         retval = "2";
      }
      return retval;
   }

   /**
    * FONT_SIZE 4 gives 304, any larger size n gives n * 100 + n (5 gives 505), and anything below
    * 4 gives 202.
    */
   private int  getFontSizeCode(){
      if(FONT_SIZE >= 4){
         if(FONT_SIZE == 4){
            return ((FONT_SIZE - 1)* 100) + FONT_SIZE;
         }
         return (FONT_SIZE * 100) + FONT_SIZE;
      }
      return 202;
   }
}
