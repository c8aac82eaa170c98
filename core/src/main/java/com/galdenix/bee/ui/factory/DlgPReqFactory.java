/*
 * Builds and caches DlgPReq dialogs and sets them up according to whether a requisition form or a
 * purchase-order form is asking. The constructor is chosen by parent type, with Frame tested
 * before Dialog. The configured dialog is stored under the class/parent key.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.DlgPReq;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.POForm;
import com.galdenix.bee.ui.abstraction.PReqForm;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgPReqFactory extends AbstractDialogFactory {
    private static Logger logger = LoggerFactory.getLogger(DlgPReqFactory.class);

    public DlgPReqFactory() {
    }

    @Override
    public JBDialog getDialog(Class clazz, Window windowParent) {
        KeyTuple key = new KeyTuple(clazz, windowParent);
        if (mapDialog.containsKey(key)) {
            return mapDialog.get(key);
        }
        DlgPReq dlg = null;

        if (windowParent instanceof Frame) {
            dlg = new DlgPReq((Frame) windowParent);
        } else if (windowParent instanceof Dialog) {
            dlg = new DlgPReq((Dialog) windowParent);
        }
        // PReqForm gets fromPO false with mode 0, and POForm gets fromPO true with mode 1; both
        // set setAktif(true). Each branch sets all three values, so the two configurations differ
        // only in fromPO and mode.
        if (PReqForm.class.equals(clazz)) {
            dlg.setFromPO(false);
            dlg.setAktif(true);
            dlg.setMode(0);
        } else if (POForm.class.equals(clazz)) {
            dlg.setFromPO(true);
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
