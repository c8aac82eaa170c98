/*
 * Builds and caches DlgSRet dialogs keyed by the requesting form class and owner window through
 * the inherited mapDialog, so each pair reuses one instance. On creation the form class picks the
 * mode: 1 for RcvForm and 0 for SRetForm. Any other class leaves the mode the constructor set. The
 * one-argument overload uses ScreenManager's parent window as the owner.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.DlgSRet;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.RcvForm;
import com.galdenix.bee.ui.abstraction.SRetForm;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgSRetFactory extends AbstractDialogFactory {
    private static Logger logger = LoggerFactory.getLogger(DlgSRetFactory.class);
    public DlgSRetFactory() {
        super();
    }

    public DlgSRet getDialog(Class clazz, Window window) {
        KeyTuple key = new KeyTuple(clazz, window);
        if (mapDialog.containsKey(key)) {
            return (DlgSRet)mapDialog.get(key);
        }
        DlgSRet dlg = null;
        // Dialog is checked before Frame. An owner of neither type creates no instance.
        if (window instanceof Dialog) {
            dlg = new DlgSRet((Dialog) window);
        } else if (window instanceof Frame) {
            dlg = new DlgSRet((Frame) window);
        }
        if (RcvForm.class.equals(clazz)) {
            dlg.setMode(1);
        } else if (SRetForm.class.equals(clazz)) {
            dlg.setMode(0);
        }
        mapDialog.put(key, dlg);
        return dlg;
    }


    public JBDialog getDialog(Class clazz) {
        return getDialog(clazz, ScreenManager.getParent());
    }
}
