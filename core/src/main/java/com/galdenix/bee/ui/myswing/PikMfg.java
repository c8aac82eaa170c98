/*
 * Picker that opens a manufacturing dialog obtained from the dialog factory. Its getDescription
 * returns null for every id, so no description text is produced.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.DlgMfg;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

import java.awt.Dimension;

public class PikMfg extends JBPicker {

    private int unit;
    private boolean enabledUnit;
    private DlgMfg dialog;

    public PikMfg() {
        super();
        setPreferredSize(new Dimension(180, 19));

    }

    public void setProductionUnit(int unit) {
        this.unit = unit;
        // Setting a unit also sets enabledUnit to false.
        enabledUnit = false;
    }

    public void setMfgDialog(DlgMfg dlg) {
        // Hands the dialog to the base picker; the dialog field used by getDefaultDialog is left
        // as it is.
        setDialog(dlg);
    }

    @Override
    protected String getDescription(String id) {
        if (id == null || id.length() == 0) {
            return null;
        }
        return null;
    }

    @Override
    public JBDialog getDefaultDialog() {
        if (dialog == null) {
            // Built once through the MFG_DIALOG factory, with no owner window passed.
            dialog = (DlgMfg) AbstractDialogFactoryMgr.getFactory(
                    DialogFactoryType.MFG_DIALOG).getDialog(PikMfg.class);
        }
        return dialog;
    }
}
