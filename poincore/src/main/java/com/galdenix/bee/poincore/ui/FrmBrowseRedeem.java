/*
 * Browse of the redeem rules; opening a row shows it in the redeem form.
 */
package com.galdenix.bee.poincore.ui;

import com.galdenix.bee.bl.PPrc;
import com.galdenix.bee.poincore.bl.Redeem;
import com.galdenix.bee.ui.FrmBrowseTrans;
import com.galdenix.bee.ui.ScreenManager;

/**
 * Browse Redeem Poin
 */
public class FrmBrowseRedeem extends FrmBrowseTrans {

    public FrmBrowseRedeem() {
        super("Daftar Redeem Poin", "SELECT r.redeemno, r.redeemdesc, r.redeemtype_code, r.qtypoin, "
                + "r.startdate, r.enddate, r.active FROM redeem r", null, "redeemno", "r.redeemno");
        list.setCaptionClasses(Redeem.class, PPrc.class);
        f5Action();
    }

    @Override
    protected void openTrans(String id) {
        FrmRedeem f = new FrmRedeem();
        ScreenManager.getMainFrame().addInternalFrame(f);
        f.doEdit(id);
    }
}
