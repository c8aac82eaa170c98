/*
 * Purchase request list dialog. The request form lists all requests; the order form (setFromPO)
 * lists approved ones only. setAktif keeps to active requests.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.PReq;
import com.galdenix.bee.bl.Wh;

import java.awt.Dialog;
import java.awt.Frame;

/**
 * Dialog Daftar Permintaan Pembelian
 */
public class DlgPReq extends DlgTransList {

    /**
     * The LEFT JOIN keeps requests whose warehouse is missing or unmatched in the list, with a
     * null whname.
     */
    private static final String SELECT = "SELECT p.preqno, p.preqdate, p.reqdtime, w.whname, p.preqnote, "
            + "p.preqstatus, p.active, p.isdraft FROM preq p LEFT JOIN wh w ON p.whid=w.whid";
    private boolean fromPO = false;
    private boolean aktif = true;
    /**
     * When mode is 1, drafts are dropped just as when fromPO is set. No other value of mode
     * changes the filters.
     */
    private int mode = 0;

    public DlgPReq() {
        this(ScreenManager.getParent());
    }

    public DlgPReq(Frame frame) {
        // The list is sorted newest date first, then by highest request number within the same
        // date.
        super(frame, "Daftar Permintaan Pembelian", SELECT, "p.preqdate", "preqno", "p.preqdate DESC, p.preqno DESC");
        list.setCaptionClasses(PReq.class, Wh.class);
    }

    public DlgPReq(Dialog dialog) {
        super(dialog, "Daftar Permintaan Pembelian", SELECT, "p.preqdate", "preqno", "p.preqdate DESC, p.preqno DESC");
        list.setCaptionClasses(PReq.class, Wh.class);
    }

    @Override
    protected void setFilters(PnlTransList list) {
        // aktif starts true, so only active requests show unless setAktif(false) is called. For
        // example, with the defaults (aktif true, fromPO false, mode 0) two filters apply: active
        // and _xt false.
        if (aktif) {
            list.addFilter("p.active=true");
        }
        if (fromPO || mode == 1) {
            list.addFilter("p.isdraft=false");
        }
        // This filter is added on every call, whatever the flags are.
        list.addFilter("p._xt=false");
    }

    public void setFromPO(boolean fromPO) {
        this.fromPO = fromPO;
    }

    public void setAktif(boolean aktif) {
        this.aktif = aktif;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
