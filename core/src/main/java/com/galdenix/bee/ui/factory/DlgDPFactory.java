/*
 * Builds and caches down-payment dialogs for a class/parent pair. Each new dialog is built with
 * the constructor matching its parent type and has filterActive applied. Only RcvForm then
 * switches it to the MODE_SO mode.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.DlgDownPayment;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.RcvForm;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgDPFactory extends AbstractDialogFactory {
    private static Logger logger = LoggerFactory.getLogger(DlgDPFactory.class);
    public DlgDPFactory() {
    }

    @Override
    public DlgDownPayment getDialog(Class clazz, Window windowParent) {
        KeyTuple key = new KeyTuple(clazz, windowParent);
        if (mapDialog.containsKey(key)) {
            return (DlgDownPayment) mapDialog.get(key);
        }
        DlgDownPayment dlg = null;

        if (windowParent instanceof Dialog) {
            dlg = new DlgDownPayment((Dialog) windowParent);
        } else if (windowParent instanceof Frame) {
            dlg = new DlgDownPayment((Frame) windowParent);
        }
        // filterActive runs on every newly built dialog before any class-specific mode is set,
        // whatever the requesting class.
        dlg.filterActive();
        if (RcvForm.class.equals(clazz)) {
            // Other requesting classes leave the dialog in whatever mode DlgDownPayment starts
            // with.
            dlg.setDPMode(DlgDownPayment.DP_MODE.MODE_SO);
        }
        mapDialog.put(key, dlg);
        return dlg;
    }



    @Override
   public JBDialog getDialog(Class clazz) {
       return getDialog(clazz, ScreenManager.getParent());
   }
}
