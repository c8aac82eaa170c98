/*
 * Provides a picker field for choosing an account. The constructor takes its selection dialog from
 * the dialog factory registered under ACC_DIALOG, fixes its preferred size and loads a localized
 * tooltip. When the dialog closes, focus goes back to the component stored through
 * setLastFocusOwner, and the resource getters look up messages under this object's runtime class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.lib.dbswing.JBSPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import javax.swing.JComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SPikAcc extends JBSPicker implements ResourceGetter  {
    private static Logger logger = LoggerFactory.getLogger(SPikAcc.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Null until set, and while it is null closing the dialog leaves focus untouched.
     */
    private JComponent lastFocusOwner;

    public SPikAcc() {
        setDialog(AbstractDialogFactoryMgr.getFactory(DialogFactoryType.ACC_DIALOG).getDialog(getClass()));
        setPreferredSize(new Dimension(180, 19));
        // This works inside the constructor because field initializers, including l, run before
        // the constructor body.
        setToolTipText(getResourcesUI("toolTipText"));
    }

    public JComponent getLastFocusOwner() {
        return lastFocusOwner;
    }

    public void setLastFocusOwner(JComponent lastFocusOwner) {
        this.lastFocusOwner = lastFocusOwner;
    }

    @Override
    protected void Close_Dialog() {
        super.Close_Dialog();
        if (getLastFocusOwner() != null){
            getLastFocusOwner().requestFocus();
        }
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
}
