/*
 * Specialisation of PikBP whose selection dialog is an AbstractBPDialog from the dialog factory
 * for DialogFactoryType.BP_DIALOG, keyed by this runtime class and cached after the first call.
 * The constructor sets the tooltip from the UI messages and registers the picker as its own
 * before-show handler.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.abstraction.dlg.AbstractBPDialog;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.ResourceGetter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikVendor extends PikBP implements ResourceGetter, BeforeShowHandler {

    private static Logger logger = LoggerFactory.getLogger(PikVendor.class);
    private AbstractBPDialog dialog;

    public PikVendor() {
        initLang();
        initListener();
    }

    /**
     * l is the locale field inherited from PikBP or its supertypes; keys are resolved against
     * getClass().
     */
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
     * Empty, so nothing is prepared before the dialog shows.
     */
    public void beforeShow() {
    }

    private void initLang() {
        setToolTipText(getResourcesUI("toolTipText"));
    }

    private void initListener() {
        setBeforeShowHandler(this);
    }

    @Override
    public JBDialog getDefaultDialog() {
        if (null == dialog) {
            dialog = (AbstractBPDialog) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.BP_DIALOG).getDialog(getClass());
        }
        return dialog;
    }
}
