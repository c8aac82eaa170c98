/*
 * Journal template list dialog used by the template form's Open.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.AccTmpl;
import com.galdenix.bee.bl.AccTmpld;
import com.galdenix.bee.bl.TermType;

/**
 * Dialog Daftar Template Jurnal
 */
public class DlgJurnalTmpl extends DlgTransList {

    public DlgJurnalTmpl() {
        super(ScreenManager.getParent(), "Daftar Template Jurnal", "SELECT t.acctmplid, t.acctmpldesc, t.type, "
                + "t.termtype FROM acctmpl t", null, "acctmplid", "t.acctmplid");
        list.setCaptionClasses(AccTmpl.class, AccTmpld.class, TermType.class);
    }

    @Override
    protected void setFilters(PnlTransList list) {
    }
}
