/*
 * Giro/cheque list for the giro picker of receipts and payments. A receipt lists the active,
 * uncleared incoming giros of its customer, a payment the outgoing ones to its vendor.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cbg;
import com.galdenix.bee.conf.InstanceMgr;

/**
 * Dialog Daftar Giro
 */
public class DlgCbgPay extends DlgTransList {

    private static DlgCbgPay singleton = null;
    private String custAwal;
    private String vendAwal;
    private int inOut = 0;

    public DlgCbgPay() {
        super(ScreenManager.getParent(), "Daftar Cek/Giro", "SELECT c.cbgid, c.cbgno, c.cbgdate, c.cbgduedate, "
                + "c.cbgbankdesc, c.crcid, c.cbgamt, c.frombpid, c.tobpid, c.cbgnote FROM cbg c", null,
                "cbgid", "c.cbgduedate, c.cbgno");
        list.setCaptionClasses(Cbg.class);
    }

    public static synchronized DlgCbgPay getInstance() {
        if (singleton == null) {
            singleton = new DlgCbgPay();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    @Override
    public void doUpdate() {
        singleton = null;
    }

    @Override
    protected void setFilters(PnlTransList list) {
        list.addFilter("c.active=true");
        list.addFilter("c.clrdate IS NULL");
        list.addFilter("c.inout=?", inOut == 0 ? "I" : "O");
        if (inOut == 0) {
            list.addFilter("c.frombpid=?", custAwal);
        } else {
            list.addFilter("c.tobpid=?", vendAwal);
        }
    }

    public void setCustAwal(String custAwal) {
        this.custAwal = custAwal;
    }

    public void setVendAwal(String vendAwal) {
        this.vendAwal = vendAwal;
    }

    /** 0 lists incoming giros (receipts), 1 outgoing ones (payments). */
    public void setInOut(int inOut) {
        this.inOut = inOut;
    }

    /** Caption of the business partner the giros belong to, shown in the title. */
    public void setLabelTujuan(String label) {
        setTitle(l.getMessageUI(DlgCbgPay.class, "title", "Daftar Cek/Giro") + " - " + label);
    }
}
