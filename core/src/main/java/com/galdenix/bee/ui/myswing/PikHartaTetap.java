/*
 * Picker extending PikAcc that installs the dialog the factory returns for ACC_DIALOG and this
 * class. It then sets its tooltip from its own resources and registers itself as the before-show
 * handler, whose hook does nothing. Description lookup is whatever PikAcc provides.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.i18n.ResourceGetter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikHartaTetap extends PikAcc implements ResourceGetter, BeforeShowHandler {

    private static Logger logger = LoggerFactory.getLogger(PikHartaTetap.class);

    public PikHartaTetap() {
        super();
        // Runs after super(), so this dialog takes the place of any that PikAcc's constructor set.
        setDialog(AbstractDialogFactoryMgr.getFactory(DialogFactoryType.ACC_DIALOG).getDialog(this.getClass()));
        setToolTipText(getResourcesUI("toolTipText"));
        setBeforeShowHandler(this);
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
}
