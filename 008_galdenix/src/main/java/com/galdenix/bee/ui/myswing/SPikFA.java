/*
 * Provides a picker for the DlgFA singleton that carries a show-active-only flag. Through its own
 * before-show handler it pushes that flag into the shared dialog each time the dialog is about to
 * show. On close it returns focus to the stored last focus owner if one is set.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.DlgFA;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBSPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import javax.swing.JComponent;

public class SPikFA extends JBSPicker implements ResourceGetter, BeforeShowHandler {
    LocaleInstance l = LocaleInstance.getInstance();
    private JComponent lastFocusOwner;
    
    /**
     * Defaults to false, and a change takes effect only at the next beforeShow.
     */
    private boolean showActiveOnly = false;

    public SPikFA() {
        setDialog(DlgFA.getInstance());
        setPreferredSize(new Dimension(180, 19));
        setToolTipText(getResourcesUI("toolTipText"));
        setBeforeShowHandler(this);
    }

    public JComponent getLastFocusOwner() {
        return lastFocusOwner;
    }

    public void setLastFocusOwner(JComponent lastFocusOwner) {
        this.lastFocusOwner = lastFocusOwner;
    }

    public boolean isShowActiveOnly() {
        return showActiveOnly;
    }

    public void setShowActiveOnly(boolean showActiveOnly) {
        this.showActiveOnly = showActiveOnly;
    }

    @Override
    protected void Close_Dialog() {
        super.Close_Dialog();
        if (getLastFocusOwner() != null){
            getLastFocusOwner().requestFocus();
        }
    }

    /**
     * DlgFA is a singleton shared by every SPikFA, so the flag is sent again on each show and the
     * picker that opens last decides the dialog's setting; the cast relies on the dialog set in
     * the constructor.
     */
    @Override
    public void beforeShow() {
        ((DlgFA) getDialog()).setShowActiveOnly(isShowActiveOnly());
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
