/*
 * Advanced delivery order generation from a sales order: a new delivery order (DeOTrans) for the
 * order's customer with the order's open lines imported, whose quantities the user can cut before
 * saving.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.DeOTrans;
import com.galdenix.bee.bl.SOTrans;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Buat Order Pengiriman
 */
public class FrmGenDeO extends FrmTransBase {

    private static Logger logger = LoggerFactory.getLogger(FrmGenDeO.class);
    private static final String OBJID = "815003";

    public FrmGenDeO(SOTrans sotrans) {
        super("Buat Order Pengiriman", OBJID, new DeOTrans(), "deono", null, "deono", "deodate", "custid",
                "custpono", "termtype", "deonote");
        doNew();
        try {
            trans.getDataSetMaster().setString("custid", sotrans.getDataSetMaster().getString("custid"));
            ((DeOTrans) trans).Import_SO(sotrans.getDataSetMaster().getString("sono"));
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(FrmGenDeO.class, "ex.importso", "Gagal impor pesanan penjualan"), ex, logger);
        }
    }
}
