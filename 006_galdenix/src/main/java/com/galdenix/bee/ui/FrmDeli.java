/*
 * Delivery form (DeliTrans). Open lists deliveries in DlgDeli; the delivery order and sales order
 * browses create a delivery from their ticked rows.
 */
package com.galdenix.bee.ui;

import com.borland.dx.dataset.DataSetView;
import com.galdenix.bee.bl.DeliTrans;
import com.galdenix.bee.ui.abstraction.DeliForm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Form Pengiriman
 */
public class FrmDeli extends FrmTransBase implements DeliForm {

    private static Logger logger = LoggerFactory.getLogger(FrmDeli.class);
    private static final String OBJID = "815004";
    private boolean taxed = false;

    public FrmDeli() {
        this(new DeliTrans());
    }

    public FrmDeli(DeliTrans deliTrans) {
        super("Pengiriman", OBJID, deliTrans, "delino", "DELI_RPT", "delino", "delidate", "custid",
                "custpono", "whid", "termtype", "shipto", "billto");
    }

    public FrmDeli(boolean taxed) {
        this();
        this.taxed = taxed;
    }

    @Override
    public void doNew() {
        super.doNew();
        trans.getDataSetMaster().setBoolean("istaxed", taxed);
    }

    @Override
    protected String pickID() {
        DlgDeli dlg = DlgDeli.getInstance();
        dlg.setVisible(true);
        return dlg.getSelectedID();
    }

    public void importDeOFromBrowseDeO(DataSetView dsvDeli) {
        doNew();
        try {
            ((DeliTrans) trans).ImportDeOFromBrowseDeO(dsvDeli);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(FrmDeli.class, "ex.importdeo", "Gagal impor delivery order"), ex, logger);
        }
    }

    public void importSOFromBrowseSO(DataSetView dsvDeli) {
        doNew();
        try {
            ((DeliTrans) trans).ImportSOFromBrowseSO(dsvDeli);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(FrmDeli.class, "ex.importso", "Gagal impor pesanan penjualan"), ex, logger);
        }
    }
}
