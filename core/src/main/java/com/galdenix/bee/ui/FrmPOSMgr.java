/*
 * POS manager: the cashier sessions of the period with their opening and closing balances,
 * totals per payment kind and whether they were collected.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Posses;
import com.galdenix.bee.ui.abstraction.POSMgrForm;

/**
 * POS Manager
 */
public class FrmPOSMgr extends FrmBrowseTrans implements POSMgrForm {

    public FrmPOSMgr() {
        super("POS Manager", "SELECT s.possesno, s.possesdate, s.posid, s.usrid, s.empid, s.shift, "
                + "s.starttime, s.endtime, s.startbal, s.totin, s.totout, s.iscollect FROM posses s",
                "s.possesdate", "possesno", "s.possesdate DESC, s.possesno DESC");
        list.setCaptionClasses(Posses.class);
        f5Action();
    }
}
