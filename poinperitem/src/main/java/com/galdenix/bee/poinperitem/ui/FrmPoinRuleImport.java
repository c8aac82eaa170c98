/*
 * Imports poin-per-item rules from a spreadsheet: one new PoinRule row per spreadsheet row (see
 * BXLSImportFrame). FrmPoinRule opens it from its XLS button.
 */
package com.galdenix.bee.poinperitem.ui;

import com.galdenix.bee.poinperitem.bl.PoinRule;
import com.galdenix.bee.ui.BXLSImportFrame;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.provider.BTableProvider;

public class FrmPoinRuleImport extends BXLSImportFrame {

    public FrmPoinRuleImport() {
        super("Import Aturan Poin", FrmPoinRule.OBJID);
    }

    @Override
    protected BTable createTable() {
        return BTableProvider.createTable(PoinRule.class);
    }
}
