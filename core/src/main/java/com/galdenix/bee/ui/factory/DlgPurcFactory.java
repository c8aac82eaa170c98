/*
 * Builds and caches purchase-list dialogs per requesting form class and owner window. Unlike the
 * other dialog factories, it constructs DlgPurc directly with the owner and consults no Lookup
 * context. Presets by form class follow, and the dialog is stored in mapDialog for reuse.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.DlgPurc;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.PRetForm;
import com.galdenix.bee.ui.abstraction.PayForm;
import com.galdenix.bee.ui.abstraction.PurcFAForm;
import com.galdenix.bee.ui.abstraction.PurcForm;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgPurcFactory extends AbstractDialogFactory {

    private static Logger logger = LoggerFactory.getLogger(
            DlgPurcFactory.class);

    public DlgPurcFactory() {

    }

    @Override
    public DlgPurc getDialog(Class clazz, Window window) {
        KeyTuple key = new KeyTuple(clazz, window);
        if (mapDialog.containsKey(key)) {
            return (DlgPurc) mapDialog.get(key);
        }

        DlgPurc dlg = null;

        // The owner's runtime type picks the constructor: a JFrame owner matches Frame, and a
        // JDialog owner matches Dialog.
        if (window instanceof Frame) {
            dlg = new DlgPurc((Frame) window);
        } else if (window instanceof Dialog) {
            dlg = new DlgPurc((Dialog) window);
        }

        // PayForm gets the widest view: beginning balances, FA and hidden entries shown, term type
        // "R", selection and payment mode on, and the branch and draft controls disabled.
        if (PayForm.class.equals(clazz)) {
            dlg.setShowBegBal(true);
            dlg.setFromPay(true);
            dlg.setTermType("R");
            dlg.setPilih(true);
            dlg.setShowFA(true);
            dlg.setShowHidden(true);
            dlg.setEnabledBranch(false);
            dlg.setEnabledDraft(false);
        } else if (PurcFAForm.class.equals(clazz)) {
            dlg.setLunas(null);
            dlg.setShowFA(true);
        } else if (PurcForm.class.equals(clazz)) {
            dlg.setLunas(null);
        } else if (PRetForm.class.equals(clazz)) {
            dlg.setLunas("N");
        }
        mapDialog.put(key, dlg);

        return dlg;
    }

    @Override
    public JBDialog getDialog(Class clazz) {
        return getDialog(clazz, ScreenManager.getParent());
    }

}
