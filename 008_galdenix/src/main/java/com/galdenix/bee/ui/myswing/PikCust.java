/*
 * Picker built on PikBP that keeps PikBP's description lookup but owns a separate, lazily created
 * dialog, fetched from the dialog factory with PikCust's class. The constructor runs PikBP's setup
 * first, then sets the tooltip and registers itself again as the no-op before-show handler.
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

public class PikCust extends PikBP implements ResourceGetter, BeforeShowHandler {

    private static Logger logger = LoggerFactory.getLogger(PikCust.class);
    /**
     * Separate from PikBP's private dlgBp. PikBP.getDescription still reaches this dialog because
     * its call to getDefaultDialog dispatches to the override below.
     */
    private AbstractBPDialog dialog;

    public PikCust() {
        super();
        initLang();
        initListener();
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    @Override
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
            // Created on first call and cached, so later calls return the same dialog.
            dialog = (AbstractBPDialog) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.BP_DIALOG).getDialog(this.getClass());
        }
        return dialog;
    }
}
