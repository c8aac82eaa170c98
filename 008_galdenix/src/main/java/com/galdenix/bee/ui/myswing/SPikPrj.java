/*
 * Provides a picker bound to the DlgPrj singleton with a fixed preferred size and a tooltip loaded
 * from localized resources. When the dialog closes, focus returns to the stored last focus owner
 * if one is set.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.DlgPrj;
import com.galdenix.lib.dbswing.JBSPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import javax.swing.JComponent;

public class SPikPrj extends JBSPicker implements ResourceGetter  {
    private LocaleInstance l = LocaleInstance.getInstance();
    private JComponent lastFocusOwner;

    public SPikPrj() {
        setDialog(DlgPrj.getInstance());
        setPreferredSize(new Dimension(180, 19));
        // Safe to call here because l is assigned by its initializer before the constructor body
        // runs.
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
