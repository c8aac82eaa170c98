/*
 * Consignment form (ConsTrans). Open lists consignments in DlgCons; the canvas plug-in opens it
 * with its own consignment type (K_CONS: a canvas field, ConsTrans in canvas mode, the canvas
 * checked before Save).
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ConsTrans;

/**
 * Form Konsinyasi
 */
public class FrmCons extends FrmTransBase {

    private static final String OBJID = "835101";
    private final String consType;

    public FrmCons() {
        this(null);
    }

    /** consType, when given, is set on every new consignment. */
    public FrmCons(String consType) {
        super("Konsinyasi", OBJID, new ConsTrans(), "consno", "CONS_RPT", "K_CONS".equals(consType)
                ? new String[]{"consno", "consdate", "custid", "canvasid", "crcid", "srepid", "empid"}
                : new String[]{"consno", "consdate", "custid", "whid", "crcid", "srepid", "empid"});
        this.consType = consType;
        if ("K_CONS".equals(consType)) {
            ((ConsTrans) trans).setMode(ConsTrans.MODE_CANVAS);
        }
    }

    @Override
    public void doSave() {
        if ("K_CONS".equals(consType)) {
            try {
                ((ConsTrans) trans).validateCanvas();
            } catch (Exception e) {
                UIMgr.showErrorDialog(e.getMessage(), this);
                return;
            }
        }
        super.doSave();
    }

    @Override
    public void doNew() {
        super.doNew();
        if (consType != null) {
            trans.getDataSetMaster().setString("constype", consType);
        }
    }

    @Override
    protected String pickID() {
        DlgCons dlg = DlgCons.getInstance();
        dlg.setVisible(true);
        return dlg.getSelectedID();
    }
}
