/*
 * Builds and caches DlgPO dialogs per class/parent pair. Every new dialog gets approval status 1,
 * and totals are shown for every requester except PRcvForm. A cache hit is returned without a
 * cast, typed as the base JBDialog.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.DlgPO;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.PRcvForm;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgPOFactory extends AbstractDialogFactory {
    private static Logger logger = LoggerFactory.getLogger(DlgPOFactory.class);
    public DlgPOFactory() {
    }

    @Override
    public JBDialog getDialog(Class clazz, Window windowParent) {
        KeyTuple key = new KeyTuple(clazz, windowParent);
        if (mapDialog.containsKey(key)) {
            return mapDialog.get(key);
        }
        DlgPO dlg = null;

        if (windowParent instanceof Dialog) {
            dlg = new DlgPO((Dialog) windowParent);
        } else if (windowParent instanceof Frame) {
            dlg = new DlgPO((Frame) windowParent);
        }
        // The approval status is set to 1 on each new dialog before the class check, so every
        // requester gets the same value.
        dlg.setApprovalStatus(1);
        // The if/else covers every class, so totals visibility is always set explicitly: false for
        // PRcvForm and true otherwise.
        if (PRcvForm.class.equals(clazz)) {
            dlg.setTotalVisible(false);
        } else {
            dlg.setTotalVisible(true);
        }

        mapDialog.put(key, dlg);
        return dlg;
    }

    @Override
    public JBDialog getDialog(Class clazz) {
        return getDialog(clazz, ScreenManager.getParent());
    }
}
