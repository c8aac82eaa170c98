/*
 * Picker field whose selection dialog is a DlgSRet taken from the dialog factory for
 * DialogFactoryType.SRET_DIALOG on first use and then cached in the field. Its tooltip comes from
 * the UI messages for this class, and getDescription gives null for every id, so no description
 * text comes from here.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.DlgSRet;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikReturJual extends JBPicker implements ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(PikReturJual.class);

    private LocaleInstance l = LocaleInstance.getInstance();
    private DlgSRet dialog;

    public PikReturJual() {
        setPreferredSize(new Dimension(180, 19));
        initLang();
    }

    protected String getDescription(String id) {
        return null;
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }


    /**
     * Called from the constructor; the key toolTipText is resolved against the runtime class, so a
     * subclass looks up its own text.
     */
    private void initLang() {
        setToolTipText(getResourcesUI("toolTipText"));
    }

    @Override
    public JBDialog getDefaultDialog() {
        if (null == dialog) {
            // The factory is keyed by getClass(); the cast throws ClassCastException if the
            // factory returns a dialog that is not a DlgSRet.
            dialog = (DlgSRet) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.SRET_DIALOG).getDialog(getClass());
        }
        return dialog;
    }
}
