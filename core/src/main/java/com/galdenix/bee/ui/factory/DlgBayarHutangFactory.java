/*
 * Builds and caches DlgBayarHutang dialogs and sets their overpayment filter from the requesting
 * class. A Dialog parent is tested before a Frame parent to choose the constructor. Each
 * class/parent pair gets its own cached dialog, configured once when it is created.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.DlgBayarHutang;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.PayForm;
import com.galdenix.bee.ui.myswing.PikLebihBayar;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgBayarHutangFactory extends AbstractDialogFactory {
    private static Logger logger = LoggerFactory.getLogger(DlgBayarHutangFactory.class);
    public DlgBayarHutangFactory() {
    }

    @Override
    public JBDialog getDialog(Class clazz, Window windowParent) {
        KeyTuple key = new KeyTuple(clazz, windowParent);
        if (mapDialog.containsKey(key)) {
            return (DlgBayarHutang) mapDialog.get(key);
        }
        DlgBayarHutang dlg = null;

        if (windowParent instanceof Dialog) {
            dlg = new DlgBayarHutang((Dialog) windowParent);
        } else if (windowParent instanceof Frame) {
            dlg = new DlgBayarHutang((Frame) windowParent);
        }
        // PikLebihBayar sets the filter to "L". PayForm clears it to null and turns on setShowAll.
        // Other classes keep the dialog's defaults.
        if (PikLebihBayar.class.equals(clazz)) {
            dlg.setLebihBayar("L");
        } else if (PayForm.class.equals(clazz)) {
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
