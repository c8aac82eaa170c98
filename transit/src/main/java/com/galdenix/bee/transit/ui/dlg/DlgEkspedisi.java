/*
 * List of the expedition (shipping) companies; OK gives the chosen ekspedisiid through
 * getSelectedID. One shared instance, dropped when InstanceMgr asks for an update.
 */
package com.galdenix.bee.transit.ui.dlg;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.transit.bl.Ekspedisi;
import com.galdenix.bee.ui.DlgTransList;
import com.galdenix.bee.ui.PnlTransList;
import com.galdenix.bee.ui.ScreenManager;

/**
 * Dialog Daftar Ekspedisi
 */
public class DlgEkspedisi extends DlgTransList {

    private static DlgEkspedisi singleton = null;

    public DlgEkspedisi() {
        super(ScreenManager.getParent(), "Daftar Ekspedisi", "SELECT e.ekspedisiid, e.ekspedisiname, "
                + "e.active FROM ekspedisi e", null, "ekspedisiid", "e.ekspedisiid");
        list.setCaptionClasses(Ekspedisi.class);
    }

    public static synchronized DlgEkspedisi getInstance() {
        if (singleton == null) {
            singleton = new DlgEkspedisi();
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
    }
}
