/*
 * List of the stock requests; OK gives the chosen sreqno through getSelectedID. With aktif set
 * only active requests are listed; when opened to import into a transfer or PO (fromImport),
 * drafts are left out as well. Mode 0 browses, mode 1 imports.
 */
package com.galdenix.bee.sreq.ui;

import com.galdenix.bee.bl.PReq;
import com.galdenix.bee.sreq.bl.SReq;
import com.galdenix.bee.ui.DlgTransList;
import com.galdenix.bee.ui.PnlTransList;

import java.awt.Dialog;
import java.awt.Frame;

/**
 * Dialog Daftar Permintaan Barang
 */
public class DlgSReq extends DlgTransList {

    private static final String SELECT = "SELECT s.sreqno, s.sreqdate, s.branchid, s.empid, "
            + "s.sreqtype, s.sreqstatus, s.isdraft, s.sreqnote FROM sreq s";
    private boolean fromImport = false;
    private boolean aktif = true;
    private int mode = 0;

    public DlgSReq(Frame frame) {
        super(frame, "Daftar Permintaan Barang", SELECT, "s.sreqdate", "sreqno",
                "s.sreqdate, s.sreqno");
        list.setCaptionClasses(SReq.class, PReq.class);
    }

    public DlgSReq(Dialog dialog) {
        super(dialog, "Daftar Permintaan Barang", SELECT, "s.sreqdate", "sreqno",
                "s.sreqdate, s.sreqno");
        list.setCaptionClasses(SReq.class, PReq.class);
    }

    public void setFromImport(boolean fromImport) {
        this.fromImport = fromImport;
    }

    public void setAktif(boolean aktif) {
        this.aktif = aktif;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void setFilters(PnlTransList list) {
        if (aktif) {
            list.addFilter("s.active");
        }
        if (fromImport) {
            list.addFilter("NOT s.isdraft");
        }
    }
}
