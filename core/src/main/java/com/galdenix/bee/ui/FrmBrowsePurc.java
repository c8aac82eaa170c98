/*
 * Browse of purchase invoices; with type "FA" it lists fixed-asset purchases. Opening a row shows
 * it in the purchase form of the matching kind.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.Purc;
import com.galdenix.bee.ui.abstraction.PurcFAForm;
import com.galdenix.bee.ui.abstraction.PurcForm;
import com.galdenix.bee.ui.abstraction.browse.BrowsePurcForm;
import com.galdenix.bee.ui.factory.form.PurcFAFormFactory;
import com.galdenix.bee.ui.factory.form.PurcFormFactory;

/**
 * Browse Pembelian
 */
public class FrmBrowsePurc extends FrmBrowseTrans implements BrowsePurcForm {

    /**
     * Purchase kind: "FA" lists and opens fixed-asset purchases, and any other value, null
     * included, the ordinary ones.
     */
    private final String tipe;

    public FrmBrowsePurc() {
        this(null);
    }

    public FrmBrowsePurc(String tipe) {
        // "FA".equals keeps a null tipe from throwing; with null the title is that of the plain
        // purchase list.
        super("FA".equals(tipe) ? "Daftar Pembelian Aktiva Tetap" : "Daftar Pembelian",
                "SELECT p.purcno, p.purcdate, p.vendorid, bp.bpname, p.docno, p.total, p.paidamt, "
                + "p.isdraft, p.purcnote FROM purc p JOIN bp ON p.vendorid=bp.bpid",
                "p.purcdate", "purcno", "p.purcdate DESC, p.purcno DESC");
        list.setCaptionClasses(Purc.class, BP.class);
        this.tipe = tipe;
        // Must follow the assignment of tipe: f5Action calls setFilters, which reads tipe, so an
        // earlier refresh would see null and filter on "P".
        f5Action();
    }

    @Override
    protected void setFilters(PnlTransList list) {
        // Maps the kind to the stored purctype: "FA" stays "FA" and everything else becomes "P",
        // so tipe "X" lists ordinary purchases.
        list.addFilter("p.purctype=?", "FA".equals(tipe) ? "FA" : "P");
    }

    @Override
    protected void openTrans(String id) {
        // Picks the form by the same rule as the filter, so a row opens in the form of the kind it
        // was listed under.
        if ("FA".equals(tipe)) {
            PurcFAForm f = PurcFAFormFactory.getDefault().createPurcFAForm();
            f.doEdit(id);
            ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        } else {
            PurcForm f = PurcFormFactory.getDefault().createPurcForm();
            f.doEdit(id);
            ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        }
    }
}
