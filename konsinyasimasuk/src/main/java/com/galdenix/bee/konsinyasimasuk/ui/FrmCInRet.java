package com.galdenix.bee.konsinyasimasuk.ui;

import com.galdenix.bee.konsinyasimasuk.bl.CInRetTrans;
import com.galdenix.bee.ui.FrmTransBase;
import com.galdenix.bee.ui.UIMgr;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Consignment-in return form (CInRetTrans); closing a consignment-in document opens it filled
 * with the goods not yet sold.
 */
public class FrmCInRet extends FrmTransBase {

    private static Logger logger = LoggerFactory.getLogger(FrmCInRet.class);
    /** Rights of the consignment-in form, which this return belongs to. */
    private static final String OBJID = "891100";

    public FrmCInRet() {
        super("Retur Konsinyasi Masuk", OBJID, new CInRetTrans(), "cinretno", null, "cinretno",
                "cinretdate", "vendorid", "consinno", "whid", "crcid", "cinretnote");
    }

    /** The return's own checks (vendor, currency, term, lines; a blank last line dropped) run before it is saved. */
    @Override
    protected void validateTrans() throws Exception {
        ((CInRetTrans) trans).validate_CInRet();
    }

    /** Starts a new return for vendor vendorId with the remaining lines of consignment consInNo. */
    public void newKonsinyasi(String consInNo, String vendorId) {
        doNew();
        try {
            trans.getDataSetMaster().setString("vendorid", vendorId);
            trans.getDataSetMaster().setString("consinno", consInNo);
            ((CInRetTrans) trans).importFromConsIn(consInNo);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Gagal mengambil data konsinyasi " + consInNo, ex, logger);
        }
    }
}
