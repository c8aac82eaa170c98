/*
 * Purchase order form (POTrans). Open lists orders in DlgPO; the purchase request browse creates
 * an order from its ticked requests through importPReqFromBrowsePReq.
 */
package com.galdenix.bee.ui;

import com.borland.dx.dataset.DataSetView;
import com.galdenix.bee.bl.POTrans;
import com.galdenix.bee.ui.abstraction.POForm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Form Pesanan Pembelian
 */
public class FrmPO extends FrmTransBase implements POForm {

    private static Logger logger = LoggerFactory.getLogger(FrmPO.class);
    private static final String OBJID = "215002";
    private boolean taxed = false;

    public FrmPO() {
        this(new POTrans());
    }

    public FrmPO(POTrans poTrans) {
        super("Pesanan Pembelian", OBJID, poTrans, "pono", "PO_RPT", "pono", "podate", "vendorid",
                "reqdtime", "poexpdate", "termtype", "taxid", "empid");
    }

    public FrmPO(POTrans poTrans, int state) {
        this(poTrans);
        setTransState(state);
    }

    public FrmPO(boolean taxed) {
        this();
        this.taxed = taxed;
    }

    @Override
    public void doNew() {
        super.doNew();
        trans.getDataSetMaster().setBoolean("istaxed", taxed);
    }

    /** The order's own checks (vendor, lines and their warehouse; a blank last line dropped) run before it is saved, as Pembelian runs the purchase's. */
    @Override
    protected void validateTrans() throws Exception {
        ((POTrans) trans).isPO_Validate();
    }

    @Override
    protected String pickID() {
        DlgPO dlg = DlgPO.getInstance();
        dlg.setVisible(true);
        return dlg.getSelectedID();
    }

    public void importPReqFromBrowsePReq(DataSetView dsvDeli) {
        doNew();
        try {
            ((POTrans) trans).ImportPReqFromBrowsePReq(dsvDeli);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(FrmPO.class, "ex.importpreq", "Gagal impor permintaan pembelian"), ex, logger);
        }
    }
}
