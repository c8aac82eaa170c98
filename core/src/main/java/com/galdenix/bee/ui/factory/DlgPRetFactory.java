/*
 * Builds and caches DlgPRet dialogs keyed by the requesting form class and owner window through
 * the inherited mapDialog, so each pair reuses one instance. On creation the form class picks the
 * mode: 1 for PayForm and 0 for PRetForm. Any other class leaves the mode the constructor set. The
 * one-argument overload uses ScreenManager's parent window as the owner.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.DlgPRet;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.PRetForm;
import com.galdenix.bee.ui.abstraction.PayForm;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgPRetFactory extends AbstractDialogFactory {
    private static Logger logger = LoggerFactory.getLogger(DlgPRetFactory.class);
    public DlgPRetFactory() {
        super();
    }

    public DlgPRet getDialog(Class clazz, Window window) {
        KeyTuple key = new KeyTuple(clazz, window);
        if (mapDialog.containsKey(key)) {
            return (DlgPRet)mapDialog.get(key);
        }
        DlgPRet dlg = null;
        // Dialog is checked before Frame. An owner of neither type creates no instance.
        if (window instanceof Dialog) {
            dlg = new DlgPRet((Dialog) window);
        } else if (window instanceof Frame) {
            dlg = new DlgPRet((Frame) window);
        }
        if (PayForm.class.equals(clazz)) {
            dlg.setMode(1);
        } else if (PRetForm.class.equals(clazz)) {
            dlg.setMode(0);
        }
        mapDialog.put(key, dlg);
        return dlg;
    }


    public JBDialog getDialog(Class clazz) {
        return getDialog(clazz, ScreenManager.getParent());
    }
}
