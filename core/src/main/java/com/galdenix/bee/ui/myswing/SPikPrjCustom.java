/*
 * Project picker field that opens a project description dialog and hands focus back to a chosen
 * component when that dialog closes, with its tooltip and other texts taken from this class's
 * locale message bundles.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.DlgPrjDesc;
import com.galdenix.lib.dbswing.JBSPickerDesc;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import javax.swing.JComponent;

public class SPikPrjCustom extends JBSPickerDesc implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();
    private JComponent lastFocusOwner;
    /**
     * Each picker creates and owns its own dialog instance.
     */
    private DlgPrjDesc dlgPrj = new DlgPrjDesc();

    public SPikPrjCustom() {
        setDialog(dlgPrj);
        setPreferredSize(new Dimension(180, 19));
        this.setToolTipText(getResourcesUI("toolTipText"));
    }

    public JComponent getLastFocusOwner() {
        return lastFocusOwner;
    }

    public void setLastFocusOwner(JComponent lastFocusOwner) {
        this.lastFocusOwner = lastFocusOwner;
    }

    /**
     * Focus goes back to the remembered component only if one was set.
     */
    @Override
    protected void Close_Dialog() {
        super.Close_Dialog();
        if (this.getLastFocusOwner() != null) {
            this.getLastFocusOwner().requestFocus();
        }
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
