/*
 * PikAcc variant that gets its dialog from the ACC_DIALOG factory of AbstractDialogFactoryMgr for
 * this class, caches it in its own field, and registers itself as the before-show handler.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikAccFALoss extends PikAcc implements BeforeShowHandler{
    private static Logger logger = LoggerFactory.getLogger(PikAccFALoss.class);
    
    /**
     * Separate from PikAcc's private dialog field, so this override's cache never touches the
     * superclass's.
     */
    private JBDialog dialog;

    public PikAccFALoss() {
        // Repeats the tooltip lookup that PikAcc's constructor already made through this same
        // override and class key.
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

    @Override
    public JBDialog getDefaultDialog() {
        if (null == dialog) {
            dialog = AbstractDialogFactoryMgr.getFactory(DialogFactoryType.ACC_DIALOG).getDialog(this.getClass());
        }
        return dialog;
    }
    
}
