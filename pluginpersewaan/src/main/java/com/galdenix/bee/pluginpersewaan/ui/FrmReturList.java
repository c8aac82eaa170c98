/*
 * Browse of the rental returns in the chosen period; opening a row shows it in FrmRetur.
 */
package com.galdenix.bee.pluginpersewaan.ui;

import com.galdenix.bee.bl.SRet;
import com.galdenix.bee.pluginpersewaan.bl.Retur;
import com.galdenix.bee.ui.FrmBrowseTrans;
import com.galdenix.bee.ui.PnlTransList;
import com.galdenix.bee.ui.ScreenManager;

/**
 * Daftar Retur Sewa
 */
public class FrmReturList extends FrmBrowseTrans {

    public FrmReturList() {
        super("Daftar Retur Sewa", "SELECT r.returno, r.returdate, r.rentno, r.custid, r.total, r.returnote "
                + "FROM retur r", "r.returdate", "returno", "r.returdate, r.returno");
        list.setCaptionClasses(Retur.class, SRet.class);
        f5Action();
    }

    @Override
    protected void setFilters(PnlTransList list) {
        list.addFilter("r.active");
    }

    @Override
    protected void openTrans(String id) {
        FrmRetur f = new FrmRetur();
        ScreenManager.getMainFrame().addInternalFrame(f);
        f.doEdit(id);
    }
}
