/*
 * Creates and caches DlgMfg dialogs per requesting class and parent window. When PikMfg asks, it
 * turns off the BoM check and draft mode.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.DlgMfg;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.myswing.PikMfg;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgMfgFactory extends AbstractDialogFactory {

    private static Logger logger = LoggerFactory.getLogger(DlgMfgFactory.class);

    public DlgMfgFactory() {
    }

    @Override
    public JBDialog getDialog(Class clazz, Window window) {
        KeyTuple key = new KeyTuple(clazz, window);
        if (mapDialog.containsKey(key)) {
            return mapDialog.get(key);
        }
        DlgMfg dlg = null;

        // Only a Dialog or Frame parent produces a dialog. Any other window, including null,
        // leaves dlg null, and that null is still put into mapDialog under this key.
        if (window instanceof Dialog) {
            dlg = new DlgMfg((Dialog) window);
        } else if (window instanceof Frame) {
            dlg = new DlgMfg((Frame) window);
        }

        if (dlg != null && PikMfg.class.equals(clazz)) {
            dlg.setCheckBoM(false, null);
            dlg.setEnabledDraft(false);
            dlg.setDraft(false);
        }

        mapDialog.put(key, dlg);
        return dlg;
    }

    @Override
    public JBDialog getDialog(Class clazz) {
        return getDialog(clazz, ScreenManager.getParent());
    }
}
