/*
 * Consignment form (ConsTrans). Open lists consignments in DlgCons; the canvas plug-in opens it
 * with its own consignment type.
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
        super("Konsinyasi", OBJID, new ConsTrans(), "consno", "CONS_RPT", "consno", "consdate", "custid",
                "whid", "crcid", "srepid", "empid");
        this.consType = consType;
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
