/*
 * Purchase invoice form (PurcTrans). Open lists purchases in DlgPurc; the goods receipt browse
 * creates a purchase from the ticked receipts through importPRcvFromBrowsePRcv.
 */
package com.galdenix.bee.ui;

import com.borland.dx.dataset.DataSetView;
import com.galdenix.bee.bl.PurcTrans;
import com.galdenix.bee.bl.factory.AbstractPurcTransFactory;
import com.galdenix.bee.commonservices.ui.PurcTabPanel;
import com.galdenix.bee.ui.abstraction.PurcForm;
import com.galdenix.lib.dbswing.BdbState;

import java.awt.BorderLayout;
import java.sql.Date;

import javax.swing.JTabbedPane;

import org.openide.util.Lookup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Form Pembelian
 */
public class FrmPurc extends FrmTransBase implements PurcForm {

    private static Logger logger = LoggerFactory.getLogger(FrmPurc.class);
    private static final String OBJID = "215005";
    private boolean taxed = false;

    public FrmPurc() {
        this(AbstractPurcTransFactory.getDefault().createPurcTrans());
    }

    public FrmPurc(PurcTrans purcTrans) {
        super("Pembelian", OBJID, purcTrans, "purcno", "PURC_RPT", "purcno", "purcdate", "vendorid",
                "docno", "whid", "crcid", "termtype", "cashid", "purcnote");
        addTabPanels();
    }

    /** The purchase tabs the plug-ins register (PurcTabPanel), each on this form's transaction. */
    private void addTabPanels() {
        JTabbedPane tabs = new JTabbedPane();
        for (PurcTabPanel registered : Lookup.getDefault().lookupAll(PurcTabPanel.class)) {
            try {
                PurcTabPanel tab = registered.getClass().getDeclaredConstructor().newInstance();
                tab.setPurcTrans(trans);
                tabs.addTab(tab.getTabTitle(), tab);
            } catch (ReflectiveOperationException ex) {
                logger.error(registered.getClass().getName(), ex);
            }
        }
        if (tabs.getTabCount() > 0) {
            getContentPane().add(tabs, BorderLayout.SOUTH);
        }
    }

    public FrmPurc(boolean taxed) {
        this();
        this.taxed = taxed;
    }

    public FrmPurc(boolean taxed, String purcNo) {
        this(taxed);
        doEdit(purcNo);
    }

    @Override
    public void doNew() {
        super.doNew();
        trans.getDataSetMaster().setBoolean("istaxed", taxed);
    }

    /** The purchase's own checks (vendor, term, the cash of a cash term, lines; a blank last line dropped) run before it is saved, as the sales form runs the sale's. */
    @Override
    protected void validateTrans() throws Exception {
        ((PurcTrans) trans).isPurchase_Validate();
    }

    @Override
    protected String pickID() {
        DlgPurc dlg = DlgPurc.getInstance();
        dlg.setVisible(true);
        return dlg.getSelectedID();
    }

    /** Loads purchase purcCode as a new purchase dated purcDate, for vendor BpCode when given. */
    public void doEditAsNew(String purcCode, Date purcDate, String BpCode, short transType) {
        try {
            trans.LoadID(purcCode);
            trans.getDataSetMaster().setString("purcno", "AUTO");
            trans.getDataSetMaster().setDate("purcdate", purcDate);
            if (BpCode != null && BpCode.length() > 0) {
                trans.getDataSetMaster().setString("vendorid", BpCode);
            }
            trans.setIsNew(true);
            state.setState(BdbState.stNEW);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.open", "Gagal membuka transaksi"), ex, logger);
        }
    }

    /** Starts a new purchase and imports every receipt ticked in the "check" column. */
    public void importPRcvFromBrowsePRcv(DataSetView dsvPRcv) {
        PurcTrans purcTrans = (PurcTrans) trans;
        doNew();
        purcTrans.setFromBrowsePRcv(true);
        try {
            for (int i = 0; i < dsvPRcv.getRowCount(); i++) {
                dsvPRcv.goToRow(i);
                if (dsvPRcv.getBoolean("check")) {
                    purcTrans.Import_PRcv(dsvPRcv.getString("prcvno"));
                }
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(FrmPurc.class, "ex.importprcv", "Gagal impor penerimaan barang"), ex, logger);
        } finally {
            purcTrans.setFromBrowsePRcv(false);
        }
    }
}
