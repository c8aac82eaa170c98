/*
 * Journal template list dialog used by the template form's Open.
 */
package com.galdenix.bee.ui;

/**
 * Dialog Daftar Template Jurnal
 */
public class DlgJurnalTmpl extends DlgTransList {

    public DlgJurnalTmpl() {
        super(ScreenManager.getParent(), "Daftar Template Jurnal", "SELECT t.acctmplid, t.acctmpldesc, t.type, "
                + "t.termtype FROM acctmpl t", null, "acctmplid", "t.acctmplid");
    }

    @Override
    protected void setFilters(PnlTransList list) {
    }
}
