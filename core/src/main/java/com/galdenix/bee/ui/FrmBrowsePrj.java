/*
 * Browse of projects; opening a row shows the project master form.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Prj;

/**
 * Browse Proyek
 */
public class FrmBrowsePrj extends FrmBrowseTrans {

    public FrmBrowsePrj() {
        super("Daftar Proyek", "SELECT p.prjid, p.prjname, p.bpid, p.empid, p.startdate, p.enddate, "
                + "p.completion, p.active FROM prj p", null, "prjid", "p.prjid");
        list.setCaptionClasses(Prj.class);
        f5Action();
    }

    @Override
    protected void openTrans(String id) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmPrj());
    }
}
