/*
 * List of the redeem rules; OK gives the chosen redeemno through getSelectedID. One shared
 * instance, dropped when InstanceMgr asks for an update.
 */
package com.galdenix.bee.poincore.dlg;

import com.galdenix.bee.bl.PPrc;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.poincore.bl.Redeem;
import com.galdenix.bee.ui.DlgTransList;
import com.galdenix.bee.ui.PnlTransList;
import com.galdenix.bee.ui.ScreenManager;

/**
 * Dialog Daftar Redeem
 */
public class DlgRedeem extends DlgTransList {

    private static DlgRedeem singleton = null;
    private static final String SELECT = "SELECT r.redeemno, r.redeemdesc, r.redeemtype_code, "
            + "r.qtypoin, r.startdate, r.enddate, r.active FROM redeem r";

    public DlgRedeem() {
        super(ScreenManager.getParent(), "Daftar Redeem Poin", SELECT, null, "redeemno", "r.redeemno");
        list.setCaptionClasses(Redeem.class, PPrc.class);
    }

    public static synchronized DlgRedeem getInstance() {
        if (singleton == null) {
            singleton = new DlgRedeem();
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
