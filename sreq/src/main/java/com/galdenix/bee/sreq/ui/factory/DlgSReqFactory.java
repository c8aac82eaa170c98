/*
 * Builds and caches DlgSReq dialogs keyed by the requesting form class and the parent window, and
 * sets each up according to that class. The one-argument getDialog uses ScreenManager's parent
 * window. A cached dialog is returned unchanged, so its settings are applied only when it is first
 * built.
 */
package com.galdenix.bee.sreq.ui.factory;

import com.galdenix.bee.sreq.ui.DlgSReq;
import com.galdenix.bee.sreq.ui.abstraction.SReqForm;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.POForm;
import com.galdenix.bee.ui.abstraction.StTrForm;
import com.galdenix.bee.ui.factory.AbstractDialogFactory;
import com.galdenix.bee.ui.factory.KeyTuple;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgSReqFactory extends AbstractDialogFactory {

    private static Logger logger = LoggerFactory.getLogger(DlgSReqFactory.class);

    public DlgSReqFactory() {
    }

    public JBDialog getDialog(Class clazz, Window window) {
        KeyTuple key = new KeyTuple(clazz,window);

        if (mapDialog.containsKey(key)) {
            return mapDialog.get(key);
        }

        DlgSReq dlg = null;

        // The parent's type picks the DlgSReq constructor, Frame or Dialog.
        if (window instanceof Frame) {
            dlg = new DlgSReq((Frame) window);
        } else if (window instanceof Dialog) {
            dlg = new DlgSReq((Dialog) window);
        }

        // SReqForm gets a non-import dialog in mode 0. StTrForm and POForm both get an import
        // dialog in mode 1. Any other class leaves the dialog's settings as constructed.
        if (SReqForm.class.equals(clazz)) {
            dlg.setFromImport(false);
            dlg.setAktif(true);
            dlg.setMode(0);
        } else if (StTrForm.class.equals(clazz)) {
            dlg.setFromImport(true);
            dlg.setAktif(true);
            dlg.setMode(1);
        } else if (POForm.class.equals(clazz)) {
            dlg.setFromImport(true);
            dlg.setAktif(true);
            dlg.setMode(1);
        }

        mapDialog.put(key, dlg);
        return dlg;
    }

    @Override
    public JBDialog getDialog(Class clazz) {
        return getDialog(clazz, ScreenManager.getParent());
    }
}
