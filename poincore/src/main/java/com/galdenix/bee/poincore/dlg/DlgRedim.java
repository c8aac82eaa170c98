/*
 * List of point redemptions (redim) by period; OK gives the chosen redimno through
 * getSelectedID. One shared instance, dropped when InstanceMgr asks for an update.
 */
package com.galdenix.bee.poincore.dlg;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.Sale;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.poincore.bl.Redim;
import com.galdenix.bee.ui.DlgTransList;
import com.galdenix.bee.ui.PnlTransList;
import com.galdenix.bee.ui.ScreenManager;

/**
 * Dialog Daftar Redim Poin
 */
public class DlgRedim extends DlgTransList {

    private static DlgRedim singleton = null;
    private static final String SELECT = "SELECT r.redimno, r.redimdate, r.custid, bp.bpname, "
            + "r.totalusepoin, r.redimnote FROM redim r LEFT JOIN bp ON bp.bpid=r.custid";

    public DlgRedim() {
        super(ScreenManager.getParent(), "Daftar Penggunaan Poin", SELECT, "r.redimdate", "redimno",
                "r.redimdate DESC, r.redimno DESC");
        list.setCaptionClasses(Redim.class, Sale.class, BP.class);
    }

    public static synchronized DlgRedim getInstance() {
        if (singleton == null) {
            singleton = new DlgRedim();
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
