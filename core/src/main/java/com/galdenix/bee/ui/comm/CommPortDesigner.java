package com.galdenix.bee.ui.comm;

import com.galdenix.bee.bl.Barcode;

/**
 * Abstract class untuk proses design laporan barcode
 */
public abstract class CommPortDesigner {

    /**
     * Isi desain laporan
     * Printer akan menerima perintah langsung dari isi desain laporan
     */
    protected StringBuffer rptDesign;

    /**
     * Paper size
     */
    protected int REPORT_PAGE_WIDTH;
    protected int REPORT_PAGE_HEIGHT;

    /**
     * Report margin
     */
    protected int REPORT_LEFT_MARGIN;
    protected int REPORT_RIGHT_MARGIN;
    protected int REPORT_TOP_MARGIN;
    protected int REPORT_BOTTOM_MARGIN;

    /**
     * Label Pitch
     */
    protected int REPORT_HORIZONTAL_PITCH;
    protected int REPORT_VERTICAL_PITCH;

    protected int ROW_MAX;
    protected int COL_MAX;

    /**
     * printer specific *
     */
    protected int FONT_SIZE;
    protected String BARCODE_TYPE;
    protected int LABEL_HEIGHT;
    protected int LABEL_WIDTH;
    Barcode barcode;

    /**
     * initFieldSetting runs from this constructor, before any subclass field initialisers, so
     * overrides must not rely on their own initialised fields.
     */
    public CommPortDesigner(Barcode barcode) {
        init(barcode);
    }

    protected abstract void initFieldSetting();

    public abstract void prepareDesign();

    public StringBuffer getRptDesign() {
        return rptDesign;
    }

    private void init(Barcode barcode) {
        this.barcode = barcode;
        initFieldSetting();
    }
}
