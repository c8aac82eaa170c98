/*
 * Builds and caches DlgPurc purchase dialogs, one per pair of requesting form class and owner
 * window, stored in the inherited mapDialog under a KeyTuple. The first request for a pair creates
 * the dialog for its owner and applies a preset chosen by the form class. Later requests return
 * the cached instance as it is, so each preset is applied only once. The one-argument overload
 * uses ScreenManager's parent window as the owner.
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

    private static Logger logger = LoggerFactory.getLogger(DlgPurcFactory.class);

    public DlgPurcFactory() {
        super();
    }

    /**
     * The owner should be a Frame or a Dialog, because only those two branches create an instance.
     */
    public DlgPurc getDialog(Class clazz, Window window) {
        KeyTuple key = new KeyTuple(clazz, window);
        if (mapDialog.containsKey(key)) {
            return (DlgPurc) mapDialog.get(key);
        }
        DlgPurc dlg = null;
        if (window instanceof Frame) {
            dlg = new DlgPurc((Frame) window);
        } else if (window instanceof Dialog) {
            dlg = new DlgPurc((Dialog) window);
        }
        // A form class matching none of the four branches keeps the dialog's constructor defaults.
        // PurcFAForm differs from PurcForm only by also turning on setShowFA.
        if (PayForm.class.equals(clazz)) {
            dlg.setShowBegBal(true);
            dlg.setFromPay(true);
            dlg.setTermType("R");
            dlg.setPilih(true);
            dlg.setShowFA(true);
            dlg.setEnabledBranch(false);
            dlg.setEnabledDraft(false);
        } else if (PurcFAForm.class.equals(clazz)) {
            dlg.setLunas(null);
            dlg.setShowFA(true);
        } else if (PurcForm.class.equals(clazz)) {
            dlg.setLunas(null);
        } else if (PRetForm.class.equals(clazz)){
            dlg.setLunas("N");
        }
        mapDialog.put(key, dlg);
        return dlg;
    }

    public JBDialog getDialog(Class clazz) {
        return getDialog(clazz, ScreenManager.getParent());
    }
}
