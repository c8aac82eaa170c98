/*
 * Browse of purchase returns; opening a row shows it in the purchase return form.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.PRet;
import com.galdenix.bee.ui.abstraction.PRetForm;
import com.galdenix.bee.ui.abstraction.browse.BrowsePRetForm;
import com.galdenix.bee.ui.factory.form.PRetFormFactory;

/**
 * Browse Retur Pembelian
 */
public class FrmBrowsePRet extends FrmBrowseTrans implements BrowsePRetForm {

    public FrmBrowsePRet() {
        // The arguments fill the base frame's title, select, date column, id column and sort
        // order; the order puts the newest return date first and, within one date, the highest
        // return number first.
        super("Daftar Retur Pembelian", "SELECT r.pretno, r.pretdate, r.vendorid, bp.bpname, r.docno, "
                + "r.total, r.isdraft, r.pretnote FROM pret r JOIN bp ON r.vendorid=bp.bpid",
                "r.pretdate", "pretno", "r.pretdate DESC, r.pretno DESC");
        list.setCaptionClasses(PRet.class, BP.class);
        // Fills the list on opening: f5Action clears the filters, applies setFilters (none here)
        // and refreshes.
        f5Action();
    }

    @Override
    protected void openTrans(String id) {
        PRetForm f = PRetFormFactory.getDefault().createPRetForm();
        // Loads the chosen return into the new form before the form is shown in the main frame.
        f.doEdit(id);
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
