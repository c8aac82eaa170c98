/*
 * Browse of the saved recurring schedules; opening a row shows it in a PanelRecurring.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Recur;
import com.galdenix.bee.bl.RecurType;

/**
 * Browse Rekuring
 */
public class PanelBrowseRecurring extends FrmBrowseTrans {

    public PanelBrowseRecurring() {
        super("Daftar Rekuring", "SELECT r.recurno, r.reftype, r.refno, r.recurtype, r.recurcount, "
                + "r.recurdesc, r.active, r.finished FROM recur r", null, "recurno", "r.recurno DESC");
        list.setCaptionClasses(Recur.class, RecurType.class);
        f5Action();
    }

    @Override
    protected void openTrans(String id) {
        PanelRecurring f = new PanelRecurring();
        f.doEdit(id);
        f.setTransState(0);
        ScreenManager.getMainFrame().addInternalFrame(f);
    }
}
