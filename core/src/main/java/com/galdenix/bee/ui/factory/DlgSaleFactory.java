/*
 * Builds and caches DlgSale dialogs, one per pair of requesting form class and owner window,
 * stored in the inherited mapDialog under a KeyTuple. The first request for a pair creates the
 * dialog for its owner and applies a preset chosen by the form class. A cached dialog is returned
 * unchanged, so presets are not reapplied. The one-argument overload uses ScreenManager's parent
 * window as the owner.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.DlgSale;
import com.galdenix.bee.ui.FrmPOS;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.RcvForm;
import com.galdenix.bee.ui.abstraction.SRetForm;
import com.galdenix.bee.ui.abstraction.SalesFAForm;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgSaleFactory extends AbstractDialogFactory {

    private static Logger logger = LoggerFactory.getLogger(DlgPurcFactory.class);

    public DlgSaleFactory() {
        super();
    }

    public DlgSale getDialog(Class clazz, Window window) {
        KeyTuple key = new KeyTuple(clazz, window);
        if (mapDialog.containsKey(key)) {
            return (DlgSale) mapDialog.get(key);
        }
        DlgSale dlg = null;
        // The owner should be a Frame or a Dialog, because only those two branches create an
        // instance.
        if (window instanceof Frame) {
            dlg = new DlgSale((Frame) window);
        } else if (window instanceof Dialog) {
            dlg = new DlgSale((Dialog) window);
        }
        // RcvForm gets the fullest preset: selection on, term type "R", lunas "N", beginning
        // balance and FA shown, and the branch and draft controls disabled. This mirrors the
        // PayForm preset in DlgPurcFactory.
        if (RcvForm.class.equals(clazz)) {
            dlg.setIsPOS(false);
            dlg.setPilih(true);
            dlg.setTermType("R");
            dlg.setLunas("N");
            dlg.setShowBegBal(true);
            dlg.setFromRcv(true);
            dlg.setShowFA(true);
            dlg.setEnabledBranch(false);
            dlg.setEnabledDraft(false);
        } else if (SalesFAForm.class.equals(clazz)) {
            dlg.setPilih(false);
            dlg.setShowBegBal(false);
            dlg.setShowFA(true);
        } else if (SalesForm.class.equals(clazz)) {
            dlg.setPilih(false);
            dlg.setIsPOS(false);
            dlg.setShowBegBal(false);
            dlg.setShowFA(false);
        } else if (SRetForm.class.equals(clazz)){
            dlg.setPilih(false);
            dlg.setShowBegBal(false);
            dlg.setShowFA(false);
        } else if (FrmPOS.class.equals(clazz)){
            dlg.setIsPOS(true);
            dlg.setPilih(false);
        }
        mapDialog.put(key, dlg);
        return dlg;
    }

    public JBDialog getDialog(Class clazz) {
        return getDialog(clazz, ScreenManager.getParent());
    }
}
