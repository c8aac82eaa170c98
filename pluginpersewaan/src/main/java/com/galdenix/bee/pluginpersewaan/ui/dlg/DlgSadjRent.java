/*
 * List of rental stock adjustments of one type (SIN, SOUT or SADJ, set by initSADJ) by period;
 * OK gives the chosen sadjrentno through getSelectedID.
 */
package com.galdenix.bee.pluginpersewaan.ui.dlg;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.pluginpersewaan.bl.SadjRentTrans;
import com.galdenix.bee.ui.DlgTransList;
import com.galdenix.bee.ui.PnlTransList;
import com.galdenix.bee.ui.ScreenManager;

/**
 * Dialog Daftar Penyesuaian Stok Sewa
 */
public class DlgSadjRent extends DlgTransList {

    private static DlgSadjRent singleton = null;
    private static final String SELECT = "SELECT s.sadjrentno, s.sadjrentdate, s.sadjrenttype, "
            + "s.refno, s.sadjrentnote FROM sadjrent s";
    private String type;

    public DlgSadjRent() {
        super(ScreenManager.getParent(), "Daftar Penyesuaian Stok Sewa", SELECT, "s.sadjrentdate",
                "sadjrentno", "s.sadjrentdate DESC, s.sadjrentno DESC");
        list.setCaptionClasses(SadjRentTrans.class);
    }

    public static synchronized DlgSadjRent getInstance() {
        if (singleton == null) {
            singleton = new DlgSadjRent();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    @Override
    public void doUpdate() {
        singleton = null;
    }

    /** Lists only adjustments of this type. */
    public void initSADJ(String type) {
        this.type = type;
    }

    @Override
    protected void setFilters(PnlTransList list) {
        list.addFilter("s.sadjrenttype=?", type);
    }
}
