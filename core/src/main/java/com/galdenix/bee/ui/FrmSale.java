/*
 * Sales invoice form (SaleTrans). Open lists sales in DlgSale; the delivery, sales-order and
 * canvas browses create a sale from their ticked rows through the import methods.
 */
package com.galdenix.bee.ui;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.bl.factory.AbstractSaleTransFactory;
import com.galdenix.bee.commonservices.ui.SaleTabPanel;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.lib.dbswing.BdbState;

import java.awt.BorderLayout;
import java.sql.Date;

import javax.swing.JTabbedPane;

import org.openide.util.Lookup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Form Penjualan
 */
public class FrmSale extends FrmTransBase implements SalesForm {

    private static Logger logger = LoggerFactory.getLogger(FrmSale.class);
    private static final String OBJID = "815005";
    private boolean taxed = false;
    /** the sale kind in sale.saletype: S a sale (SaleTrans's own default), B an opening balance, FA fixed assets */
    private String saleType = "S";

    public FrmSale() {
        this(AbstractSaleTransFactory.getDefault().createSaleTrans());
    }

    public FrmSale(SaleTrans saleTrans) {
        this(saleTrans, "whid");
    }

    /** whField is the header's stock place: whid, or canvasid on a canvas sale. */
    private FrmSale(SaleTrans saleTrans, String whField) {
        super("Penjualan", OBJID, saleTrans, "saleno", "SALE_RPT", "saleno", "saledate", "custid",
                whField, "crcid", "termtype", "cashid", "srepid", "salenote");
        addTabPanels();
    }

    /** The sale tabs the plug-ins register (SaleTabPanel), each on this form's transaction. */
    private void addTabPanels() {
        JTabbedPane tabs = new JTabbedPane();
        for (SaleTabPanel registered : Lookup.getDefault().lookupAll(SaleTabPanel.class)) {
            try {
                SaleTabPanel tab = registered.getClass().getDeclaredConstructor().newInstance();
                tab.setSaleTrans(trans);
                tabs.addTab(tab.getTabTitle(), tab);
            } catch (ReflectiveOperationException ex) {
                logger.error(registered.getClass().getName(), ex);
            }
        }
        if (tabs.getTabCount() > 0) {
            getContentPane().add(tabs, BorderLayout.SOUTH);
        }
    }

    /** type is the sale type, e.g. SALE or CONS; the canvas menu's CANVAS is the canvas sale C. */
    public FrmSale(boolean isTaxed, String type) {
        this(AbstractSaleTransFactory.getDefault().createSaleTrans(),
                "CANVAS".equalsIgnoreCase(type) ? "canvasid" : "whid");
        this.taxed = isTaxed;
        this.saleType = "CANVAS".equalsIgnoreCase(type) ? "C" : type;
        ((SaleTrans) trans).setSaleType(saleType);
    }

    public FrmSale(boolean isTaxed, String type, String saleno) {
        this(isTaxed, type);
        doEdit(saleno);
    }

    @Override
    public void doNew() {
        super.doNew();
        ((SaleTrans) trans).setSaleType(saleType);
        if ("C".equals(saleType)) {
            // a canvas sale is kept as a sale (kind S) with its canvas, as the sale lists and reports read it
            trans.getDataSetMaster().setString("saletype", "S");
        }
        ((SaleTrans) trans).setAlwaysTaxed(taxed);
    }

    /** The sale's own checks (customer, term, salesman, lines; a blank last line dropped) run before it is saved, as the POS runs them. */
    @Override
    protected void validateTrans() throws Exception {
        ((SaleTrans) trans).validate_Sale();
    }

    @Override
    protected String pickID() {
        DlgSale dlg = DlgSale.getInstance();
        dlg.setVisible(true);
        return dlg.getSelectedID();
    }

    /**
     * Loads sale saleCode as a new sale dated saleDate, as a recurring sale does; the recurrence
     * markers recurOn and recurDNo are not kept on the sale.
     */
    public void doEditAsNew(String saleCode, Date saleDate, String recurOn, short recurDNo) {
        try {
            trans.LoadID(saleCode);
            trans.getDataSetMaster().setString("saleno", "AUTO");
            trans.getDataSetMaster().setDate("saledate", saleDate);
            trans.setIsNew(true);
            state.setState(BdbState.stNEW);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.open", "Gagal membuka transaksi"), ex, logger);
        }
    }

    /** Starts a new sale and imports every delivery ticked in the "check" column, the sale taking the deliveries' customer. */
    public void importDeliFromBrowseDeli(DataSetView dsv) {
        doNew();
        ((SaleTrans) trans).setFromBrowseDeli(true);
        try {
            for (int i = 0; i < dsv.getRowCount(); i++) {
                dsv.goToRow(i);
                if (dsv.getBoolean("check")) {
                    ((SaleTrans) trans).Import_Deli(dsv.getString("delino"));
                }
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(FrmSale.class, "ex.importdeli", "Gagal impor pengiriman"), ex, logger);
        }
    }

    public void importSOFromBrowseSO(DataSetView dsv) {
        doNew();
        try {
            ((SaleTrans) trans).ImportSOFromBrowseSO(dsv);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(FrmSale.class, "ex.importso", "Gagal impor pesanan penjualan"), ex, logger);
        }
    }

    public void importCanvasFromBrowseCanvas(DataSetView dsv) {
        doNew();
        try {
            ((SaleTrans) trans).ImportCanvasFromBrowseCanvas(dsv);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(FrmSale.class, "ex.importcanvas", "Gagal impor kanvas"), ex, logger);
        }
    }

    /** Starts a new sale of the given type from the consignment rows in ds. */
    public void ImportFromCons(DataSet ds, String type) {
        doNew();
        try {
            ((SaleTrans) trans).ImportSaleFromCons(ds, type);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(FrmSale.class, "ex.importcons", "Gagal impor konsinyasi"), ex, logger);
        }
    }
}
