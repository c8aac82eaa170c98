/*
 * General journal list dialog used by the journal form's Open.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Jnl;
import com.galdenix.bee.conf.InstanceMgr;

/**
 * Dialog Daftar Jurnal
 */
public class DlgJurnal extends DlgTransList {

    /**
     * Shared instance. doUpdate clears it, so the next getInstance builds and registers a new one.
     */
    private static DlgJurnal singleton = null;

    public DlgJurnal() {
        // Sorted newest date first, and within one date by journal number descending.
        super(ScreenManager.getParent(), "Daftar Jurnal", "SELECT j.jnlno, j.jnldate, j.jnltype, j.jnlamt, "
                + "j.jnlnote, j.reftype, j.refno, j.isposted FROM jnl j", "j.jnldate", "jnlno",
                "j.jnldate DESC, j.jnlno DESC");
        list.setCaptionClasses(Jnl.class);
    }

    public static synchronized DlgJurnal getInstance() {
        if (singleton == null) {
            singleton = new DlgJurnal();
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
        // Rows whose _xt is true or null never appear in the list.
        list.addFilter("j._xt=false");
    }
}
