/*
 * Browse of canvas loads (stock transfers of type CL); opening a row shows it in the transfer form.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.abstraction.StTrForm;
import com.galdenix.bee.ui.factory.form.StTrFormFactory;

/**
 * Browse Muat Kanvas
 */
public class FrmBrowseKanvas extends FrmBrowseTrans {

    public FrmBrowseKanvas() {
        super("Browse Muat Kanvas", "SELECT t.sttrno, t.sttrdate, t.canvasid, t.whid1, t.whid2, "
                + "t.isdraft, t.sttrnote FROM sttr t", "t.sttrdate", "sttrno",
                "t.sttrdate DESC, t.sttrno DESC");
        f5Action();
    }

    @Override
    protected void setFilters(PnlTransList list) {
        // a canvas transfer is saved as type C (CL only on a copy of a memorized load); a load is
        // the one that goes into the canvas's warehouse
        list.addFilter("t.sttrtype IN ('C', 'CL') AND t.whid2 = (SELECT c.whid FROM canvas c WHERE c.canvasid = t.canvasid)");
    }

    @Override
    protected void openTrans(String id) {
        StTrForm f = StTrFormFactory.getDefault().createStTrForm("CL");
        f.doEdit(id);
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
