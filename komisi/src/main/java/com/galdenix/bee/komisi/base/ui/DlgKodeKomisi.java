/*
 * Lists commission records from the komisi table in a list dialog that is shared through
 * getInstance. The dialog is built on first request and registered as an observer with
 * InstanceMgr. doUpdate drops the cached dialog, so the next getInstance call builds a fresh one.
 */
package com.galdenix.bee.komisi.base.ui;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.komisi.base.bl.Komisi;
import com.galdenix.bee.ui.DlgTransList;
import com.galdenix.bee.ui.PnlTransList;
import com.galdenix.bee.ui.ScreenManager;

/**
 * Picker of commission numbers.
 */
public class DlgKodeKomisi extends DlgTransList {

    private static DlgKodeKomisi singleton = null;

    public DlgKodeKomisi() {
        super(ScreenManager.getParent(), "Daftar Komisi",
                "SELECT k.komisino, k.komisidate, k.komisiitype, k.refno, k.startdate, k.enddate, "
                + "k.totalamt, k.crcid FROM komisi k", "k.komisidate", "komisino",
                "k.komisidate DESC, k.komisino DESC");
        list.setCaptionClasses(Komisi.class);
    }

    /**
     * Synchronized, so two first requests cannot both build and register a dialog.
     */
    public static synchronized DlgKodeKomisi getInstance() {
        if (singleton == null) {
            singleton = new DlgKodeKomisi();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    @Override
    protected void setFilters(PnlTransList list) {
    }

    @Override
    public void doUpdate() {
        // Only the static reference is cleared; code still holding the old dialog keeps using it.
        singleton = null;
    }
}
