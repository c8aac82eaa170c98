/*
 * Browse of delivery orders; opening a row shows it in the delivery order form.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.DeO;
import com.galdenix.bee.ui.abstraction.DeOForm;
import com.galdenix.bee.ui.abstraction.browse.BrowseDeOForm;
import com.galdenix.bee.ui.factory.form.DeOFormFactory;

/**
 * Browse Delivery Order
 */
public class FrmBrowseDeO extends FrmBrowseTrans implements BrowseDeOForm {

    public FrmBrowseDeO() {
        // Joins bp to show the customer's name; filters by d.deodate, uses deono as the row ID,
        // and lists the newest first.
        super("Daftar Order Pengiriman", "SELECT d.deono, d.deodate, d.custid, bp.bpname, d.custpono, "
                + "d.termtype, d.deonote FROM deo d JOIN bp ON d.custid=bp.bpid",
                "d.deodate", "deono", "d.deodate DESC, d.deono DESC");
        list.setCaptionClasses(DeO.class, BP.class);
        // Loads the list once when the browse opens.
        f5Action();
    }

    @Override
    protected void openTrans(String id) {
        DeOForm f = DeOFormFactory.getDefault().createDeOForm();
        // The order is loaded into the form before the form is added to the main frame.
        f.doEdit(id);
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
