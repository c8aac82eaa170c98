/*
 * Delivery form (DeliTrans). Open lists deliveries in DlgDeli; the delivery order and sales order
 * browses create a delivery from their ticked rows.
 */
package com.galdenix.bee.ui;

import com.borland.dx.dataset.DataSetView;
import com.galdenix.bee.bl.DeliTrans;
import com.galdenix.bee.ui.abstraction.DeliForm;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Form Pengiriman
 */
public class FrmDeli extends FrmTransBase implements DeliForm {

    private static Logger logger = LoggerFactory.getLogger(FrmDeli.class);
    private static final String OBJID = "815004";
    /**
     * doNew writes this to istaxed on each new delivery; it is false unless the boolean
     * constructor set it.
     */
    private boolean taxed = false;

    public FrmDeli() {
        this(new DeliTrans());
    }

    public FrmDeli(DeliTrans deliTrans) {
        // Passes the title, object ID, transaction, number column "delino" and report "DELI_RPT",
        // followed by the header field names.
        super("Pengiriman", OBJID, deliTrans, "delino", "DELI_RPT", "delino", "delidate", "custid",
                "custpono", "whid", "termtype", "shipto", "billto");
        // Adds an Import drop-down to the toolbar; its single item runs pilihDeO.
        JPopupMenu popupImport = new JPopupMenu();
        JMenuItem menuItem = new JMenuItem(l.getMessageUI(FrmDeli.class, "menuItem", "Ambil dari Order Pengiriman"));
        menuItem.addActionListener(e -> pilihDeO());
        popupImport.add(menuItem);
        jBToolbar1.addExpandDropDownButton(l.getMessageUI(FrmDeli.class, "popup", "Impor"),
                new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/import.png")), popupImport);
    }

    /** Imports the delivery order picked in DlgDeO, among the header customer's, as FrmDeO imports an order. */
    public void pilihDeO() {
        DlgDeO dlg = DlgDeO.getInstance();
        // The header's custid is passed to the dialog, so the choice is limited to that customer's
        // delivery orders.
        dlg.setCustId(trans.getDataSetMaster().getString("custid"));
        dlg.setVisible(true);
        String deono = dlg.getSelectedID();
        // A null or empty result means nothing was picked, and the delivery is left unchanged.
        if (deono != null && deono.length() > 0) {
            try {
                ((DeliTrans) trans).Import_DeO(deono);
            } catch (Exception ex) {
                // A failed import shows the error and leaves the form open.
                UIMgr.showErrorDialog(l.getMessageUI(FrmDeli.class, "ex.importdeo", "Gagal impor delivery order"), ex, logger);
            }
        }
    }

    public FrmDeli(boolean taxed) {
        // Runs the full default setup first; taxed is set afterwards and is read only by doNew, so
        // it applies from the next new delivery.
        this();
        this.taxed = taxed;
    }

    @Override
    public void doNew() {
        super.doNew();
        // Each new delivery takes the form's taxed flag, which is false for the default
        // constructors.
        trans.getDataSetMaster().setBoolean("istaxed", taxed);
    }

    @Override
    protected String pickID() {
        DlgDeli dlg = DlgDeli.getInstance();
        dlg.setVisible(true);
        return dlg.getSelectedID();
    }

    public void importDeOFromBrowseDeO(DataSetView dsvDeli) {
        // Starts a new delivery first, so the rows ticked in the delivery order browse go into a
        // fresh transaction that carries the taxed flag.
        doNew();
        try {
            ((DeliTrans) trans).ImportDeOFromBrowseDeO(dsvDeli);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(FrmDeli.class, "ex.importdeo", "Gagal impor delivery order"), ex, logger);
        }
    }

    /**
     * Works like the delivery order import, but the ticked rows come from the sales order browse.
     */
    public void importSOFromBrowseSO(DataSetView dsvDeli) {
        doNew();
        try {
            ((DeliTrans) trans).ImportSOFromBrowseSO(dsvDeli);
        } catch (Exception ex) {
            // The error dialog leaves the new delivery open in the form.
            UIMgr.showErrorDialog(l.getMessageUI(FrmDeli.class, "ex.importso", "Gagal impor pesanan penjualan"), ex, logger);
        }
    }
}
