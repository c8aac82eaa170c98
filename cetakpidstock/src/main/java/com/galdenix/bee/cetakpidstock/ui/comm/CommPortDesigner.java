/*
 * Base for label designers that turn a Barcode record into a printer command script held in
 * rptDesign. The constructor stores the record and has the subclass fill the protected layout
 * fields; prepareDesign then builds rptDesign, which stays null until it runs.
 */
package com.galdenix.bee.cetakpidstock.ui.comm;

import com.galdenix.bee.bl.Barcode;

public abstract class CommPortDesigner {
   protected StringBuffer rptDesign;

   // Register CXDESIGNER, ditulis pake custom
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
   // Register BARCODE
   protected String BARCODE_TYPE;
   // Register sumber label
   protected int LABEL_HEIGHT;
   protected int LABEL_WIDTH;

   Barcode barcode;

   public CommPortDesigner(Barcode barcode){
      this.barcode = barcode;
      // Runs while the subclass is still being built, so the subclass's own field initializers
      // have not run yet and would overwrite anything assigned here.
      initFieldSetting();
   }

   protected abstract void initFieldSetting();
   public abstract void prepareDesign();

   public StringBuffer getRptDesign() {
      return rptDesign;
   }

}
