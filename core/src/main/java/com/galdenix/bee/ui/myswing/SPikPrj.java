/*
 * Project picker that uses the default project dialog from AbstractPrjDialogFactory, a preferred
 * size of 180 by 19 and a localized tooltip. Closing the dialog moves focus back to the component
 * stored as last focus owner, if one is set.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.abstraction.dlg.AbstractPrjDlg;
import com.galdenix.bee.ui.factory.dlg.AbstractPrjDialogFactory;
import com.galdenix.lib.dbswing.JBSPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import javax.swing.JComponent;

public class SPikPrj extends JBSPicker implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();
    private JComponent lastFocusOwner;
    /**
     * Field initializers run before the constructor body, so the dialog is already fetched from
     * the factory when setDialog receives it.
     */
    private AbstractPrjDlg dlgPrj = AbstractPrjDialogFactory.getDefault().getDialog();

    public SPikPrj() {
        setDialog(dlgPrj);
        setPreferredSize(new Dimension(180, 19));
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
        if (getLastFocusOwner() != null) {
            // Focus is restored only after the superclass has closed the dialog.
            getLastFocusOwner().requestFocus();

        }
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

}
