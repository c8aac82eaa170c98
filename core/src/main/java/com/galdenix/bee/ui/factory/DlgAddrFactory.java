/*
 * Creates and caches DlgAddr dialogs and marks each one as ship-to or bill-to according to the
 * requesting picker class. The constructor used depends on whether the parent window is a Frame or
 * a Dialog. The result is cached per class/parent pair, so the marking is applied only once.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.DlgAddr;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.myswing.PikBillto;
import com.galdenix.bee.ui.myswing.PikShipto;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgAddrFactory extends AbstractDialogFactory {
    private static Logger logger = LoggerFactory.getLogger(DlgAddrFactory.class);
    public DlgAddrFactory() {
    }

    @Override
    public JBDialog getDialog(Class clazz, Window windowParent) {
        KeyTuple key = new KeyTuple(clazz, windowParent);
        if (mapDialog.containsKey(key)) {
            return (DlgAddr) mapDialog.get(key);
        }
        DlgAddr dlg = null;

        // The parent's concrete type selects the DlgAddr constructor, so the dialog is owned by
        // that window; Frame is tested before Dialog.
        if (windowParent instanceof Frame) {
            dlg = new DlgAddr((Frame) windowParent);
        } else if (windowParent instanceof Dialog) {
            dlg = new DlgAddr((Dialog) windowParent);
        }

        // The two flags are set as a pair, so a dialog built for either picker has exactly one of
        // them true. Other classes leave both at the dialog's own defaults.
        if (PikShipto.class.equals(clazz)) {
            dlg.setIsShipto(true);
            dlg.setIsBillto(false);
        } else if (PikBillto.class.equals(clazz)) {
            dlg.setIsBillto(true);
            dlg.setIsShipto(false);
        }

        mapDialog.put(key, dlg);
        return dlg;
    }

    @Override
    public JBDialog getDialog(Class clazz) {
        return getDialog(clazz, ScreenManager.getParent());
    }
}
