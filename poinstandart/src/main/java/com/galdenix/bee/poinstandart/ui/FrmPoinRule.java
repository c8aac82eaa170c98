/*
 * Standard point rules (table poinrule, points on the invoice total) in the master grid;
 * FrmBrowsePoinRule opens it for a new rule or on one rule.
 */
package com.galdenix.bee.poinstandart.ui;

import com.galdenix.bee.poinstandart.bl.PoinRule;
import com.galdenix.bee.ui.FrmMasterAbstract;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;

import javax.swing.JInternalFrame;

public class FrmPoinRule extends FrmMasterAbstract {

    public FrmPoinRule() {
        super(BTableProvider.createTable(PoinRule.class), "Aturan Poin Standar", "950002");
    }

    /**
     * Moves to the rule poinruleno and opens it for editing; an unknown number does nothing.
     */
    public void doEdit(String poinruleno) {
        DataRow row = new DataRow(table.getDataSet(), "poinruleno");
        row.setString("poinruleno", poinruleno);
        if (table.getDataSet().locate(row, Locate.FIRST)) {
            doEdit();
        }
    }

    public JInternalFrame getFormComponent() {
        return this;
    }
}
