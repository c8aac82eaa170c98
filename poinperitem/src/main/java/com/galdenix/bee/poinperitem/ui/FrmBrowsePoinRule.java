/*
 * Browse of the per-item point rules (poinrule rows of item type ITEM); opening a row shows it in
 * FrmPoinRule.
 */
package com.galdenix.bee.poinperitem.ui;

import com.galdenix.bee.poinperitem.bl.PoinRule;
import com.galdenix.bee.ui.FrmBrowseTrans;
import com.galdenix.bee.ui.PnlTransList;
import com.galdenix.bee.ui.ScreenManager;

/**
 * Supplies FrmBrowseTrans with the list query, caption source and key column, narrows the rows
 * through the setFilters hook, and hands a chosen ID to a new edit form.
 */
public class FrmBrowsePoinRule extends FrmBrowseTrans {

    public FrmBrowsePoinRule() {
        super("Daftar Aturan Poin", "SELECT p.poinruleno, p.poinruledesc, p.itemid, "
                + "p.qtysale, p.qtypoin, p.ismultiple, p.startdate, p.enddate, p.aktive FROM poinrule p",
                null, "poinruleno", "p.poinruleno");
        list.setCaptionClasses(PoinRule.class);
        f5Action();
    }

    @Override
    protected void setFilters(PnlTransList list) {
        // The ? placeholder takes ITEM as its bound parameter.
        list.addFilter("p.poinitypeid = ?", "ITEM");
    }

    @Override
    protected void openTrans(String id) {
        FrmPoinRule f = new FrmPoinRule();
        ScreenManager.getMainFrame().addInternalFrame(f);
        // doEdit loads the row and enters edit state; if loading throws, the frame stays open but
        // locked.
        f.doEdit(id);
    }
}
