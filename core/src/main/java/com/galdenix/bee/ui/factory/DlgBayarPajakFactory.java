/*
 * Builds and caches DlgBayarPajak dialogs and sets the overpayment filter from the requesting
 * class. The constructor depends on whether the parent is a Dialog or a Frame, tested in that
 * order. The dialog is stored under the class/parent key, so later requests get the same
 * configured instance.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.DlgBayarPajak;
import com.galdenix.bee.ui.FrmPaymentTax;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.myswing.PikLebihBayar;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgBayarPajakFactory extends AbstractDialogFactory {
    private static Logger logger = LoggerFactory.getLogger(DlgBayarPajakFactory.class);
    public DlgBayarPajakFactory() {
    }

    @Override
    public JBDialog getDialog(Class clazz, Window windowParent) {
        KeyTuple key = new KeyTuple(clazz, windowParent);
        if (mapDialog.containsKey(key)) {
            return (DlgBayarPajak) mapDialog.get(key);
        }
        DlgBayarPajak dlg = null;

        if (windowParent instanceof Dialog) {
            dlg = new DlgBayarPajak((Dialog) windowParent);
        } else if (windowParent instanceof Frame) {
            dlg = new DlgBayarPajak((Frame) windowParent);
        }
        // PikLebihBayar restricts the filter to "L". FrmPaymentTax clears it to null and enables
        // setShowAll, so both the flag and the filter change together. Other classes keep the
        // dialog's defaults.
        if (PikLebihBayar.class.equals(clazz)) {
            dlg.setLebihBayar("L");
        } else if (FrmPaymentTax.class.equals(clazz)) {
            dlg.setShowAll(true);
            dlg.setLebihBayar(null);
        }
        mapDialog.put(key, dlg);
        return dlg;
    }

    @Override
    public JBDialog getDialog(Class clazz) {
        return getDialog(clazz, ScreenManager.getParent());
    }
}
