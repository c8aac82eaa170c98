/*
 * Builds and caches DlgFCN dialogs, setting the type string from the requesting form. The
 * constructor is chosen by parent type, Dialog first, and the result is cached per class/parent
 * pair.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.DlgFCN;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.PayForm;
import com.galdenix.bee.ui.abstraction.RcvForm;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgFCNFactory extends AbstractDialogFactory {
    private static Logger logger = LoggerFactory.getLogger(DlgFCNFactory.class);
    public DlgFCNFactory() {
    }

    @Override
    public DlgFCN getDialog(Class clazz, Window windowParent) {
        KeyTuple key = new KeyTuple(clazz, windowParent);
        if (mapDialog.containsKey(key)) {
            return (DlgFCN) mapDialog.get(key);
        }
        DlgFCN dlg = null;

        if (windowParent instanceof Dialog) {
            dlg = new DlgFCN((Dialog) windowParent);
        } else if (windowParent instanceof Frame) {
            dlg = new DlgFCN((Frame) windowParent);
        }
        // RcvForm gets "SALE" and PayForm gets "PURC". Any other class leaves the type unset by
        // this factory, and the dialog is still cached.
        if (RcvForm.class.equals(clazz)) {
            dlg.setType("SALE");
        } else if (PayForm.class.equals(clazz)) {
            dlg.setType("PURC");
        }
        mapDialog.put(key, dlg);
        return dlg;
    }

    @Override
   public JBDialog getDialog(Class clazz) {
       return getDialog(clazz, ScreenManager.getParent());
   }

}
