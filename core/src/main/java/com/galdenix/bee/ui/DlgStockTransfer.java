/*
 * Stock transfer list dialog. In STTR mode it lists plain transfers (sttrtype "S"); in CANVAS
 * mode canvas transfers ("C"), narrowed to loads (into a canvas warehouse) or unloads (out of one)
 * when setShowTypeCanv is on.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Canvas;
import com.galdenix.bee.bl.StTr;
import com.galdenix.bee.conf.InstanceMgr;

/**
 * Dialog Daftar Mutasi Stok
 */
public class DlgStockTransfer extends DlgTransList {

    /**
     * The type codes and the canvas-type codes reuse the values 0 and 1, so they are kept apart
     * only by the setter they are passed to.
     */
    public static int STTR = 0;
    public static int CANVAS = 1;
    public static int CANVASLOAD = 0;
    public static int CANVASUNLOAD = 1;
    private static DlgStockTransfer singleton = null;
    /**
     * Starts as STTR, so plain transfers are listed until setType(CANVAS) is called.
     */
    private int type = STTR;
    private int canvasType = CANVASLOAD;
    private boolean showTypeCanv = false;
    private boolean disableDraft = false;

    public DlgStockTransfer() {
        super(ScreenManager.getParent(), "Daftar Transfer Stok", "SELECT s.sttrno, s.sttrdate, wh1.whname AS whname1, "
                + "wh2.whname AS whname2, br.branchname, c.canvasname, s.sttrnote, s.isdraft FROM sttr s "
                + "JOIN wh wh1 ON s.whid1=wh1.whid JOIN wh wh2 ON s.whid2=wh2.whid "
                + "LEFT JOIN branch br ON s.branchid=br.branchid LEFT JOIN canvas c ON s.canvasid=c.canvasid",
                "s.sttrdate", "sttrno", "s.sttrdate DESC, s.sttrno DESC");
        list.setCaptionClasses(StTr.class, Branch.class, Canvas.class);
    }

    public static synchronized DlgStockTransfer getInstance() {
        if (singleton == null) {
            singleton = new DlgStockTransfer();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    @Override
    public void doUpdate() {
        singleton = null;
    }

    @Override
    protected void setFilters(PnlTransList list) {
        // Any type other than CANVAS lists sttrtype S.
        list.addFilter("s.sttrtype=?", type == CANVAS ? "C" : "S");
        if (type == CANVAS && showTypeCanv) {
            // Load keeps transfers whose destination warehouse (whid2) belongs to a canvas; unload
            // keeps those whose source warehouse (whid1) does.
            list.addFilter(canvasType == CANVASLOAD ? "s.whid2 IN (SELECT whid FROM canvas)"
                    : "s.whid1 IN (SELECT whid FROM canvas)");
        }
        if (disableDraft) {
            list.addFilter("s.isdraft=false");
        }
    }

    public void setType(int type) {
        this.type = type;
        // The title follows the type, so one shared dialog can be reused for both lists.
        setTitle(type == CANVAS ? "Daftar Muat/Bongkar Kanvas" : "Daftar Transfer Stok");
    }

    public void setCanvasType(int canvasType) {
        this.canvasType = canvasType;
    }

    public void setShowTypeCanv(boolean showTypeCanv) {
        this.showTypeCanv = showTypeCanv;
    }

    /**
     * True keeps only transfers whose isdraft is false.
     */
    public void setdisabledraft(boolean disable) {
        this.disableDraft = disable;
    }
}
