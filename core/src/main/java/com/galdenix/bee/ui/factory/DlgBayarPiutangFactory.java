/*
 * Builds and caches DlgBayarPiutang dialogs and sets the setLebihByr value from the requesting
 * class. A Dialog parent is tested before a Frame parent to choose the constructor. The configured
 * dialog is cached per class/parent pair.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.DlgBayarPiutang;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.RcvForm;
import com.galdenix.bee.ui.myswing.PikLebihJual;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgBayarPiutangFactory extends AbstractDialogFactory {
    private static Logger logger = LoggerFactory.getLogger(DlgBayarPiutangFactory.class);
    public DlgBayarPiutangFactory() {
    }

    @Override
    public JBDialog getDialog(Class clazz, Window windowParent) {
        KeyTuple key = new KeyTuple(clazz, windowParent);
        if (mapDialog.containsKey(key)) {
            return (DlgBayarPiutang) mapDialog.get(key);
        }
        DlgBayarPiutang dlg = null;

        if (windowParent instanceof Dialog) {
            dlg = new DlgBayarPiutang((Dialog) windowParent);
        } else if (windowParent instanceof Frame) {
            dlg = new DlgBayarPiutang((Frame) windowParent);
        }
        // PikLebihJual sets "L" and RcvForm sets null. Unlike the payment factories, no show-all
        // flag is set here. Other classes keep the dialog's defaults.
        if (PikLebihJual.class.equals(clazz)) {
            dlg.setLebihByr("L");
        } else if (RcvForm.class.equals(clazz)) {
            dlg.setLebihByr(null);
        }
        mapDialog.put(key, dlg);
        return dlg;
    }

    @Override
    public JBDialog getDialog(Class clazz) {
        return getDialog(clazz, ScreenManager.getParent());
    }

}
