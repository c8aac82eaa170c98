/*
 * Picker bound to DlgFA.getInstance(). Before each showing, it passes its active-only and non-sold
 * flags to that dialog. When the dialog closes, it moves focus to a caller-chosen component.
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
     * Both flags reach the dialog only when beforeShow runs, so changes made between showings
     * apply to the next opening.
     */
    private boolean showActiveOnly = false;
    private boolean showNonSold = false;

    public SPikFA() {
        init();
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

    public boolean isShowNonSold() {
        return showNonSold;
    }

    /**
     * The parameter named showIsSaled sets showNonSold.
     */
    public void setShowNonSold(boolean showIsSaled) {
        this.showNonSold = showIsSaled;
    }

    /**
     * Focus goes back only after the parent has closed the dialog. If no owner was set, focus is
     * left where the parent put it.
     */
    @Override
    protected void Close_Dialog() {
        super.Close_Dialog();
        if (getLastFocusOwner() != null) {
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

    /**
     * The cast to DlgFA holds because init installs a DlgFA. The flags are re-sent on every
     * showing, not set once in init.
     */
    @Override
    public void beforeShow() {
         ((DlgFA) getDialog()).setShowActiveOnly(isShowActiveOnly());
         ((DlgFA) getDialog()).setShowNonSold(isShowNonSold());
    }

    private void init() {
        // Registering this object as the handler in the last step means beforeShow pushes the
        // flags each time the dialog opens.
        setDialog(DlgFA.getInstance());
        setPreferredSize(new Dimension(180, 19));
        setToolTipText(getResourcesUI("toolTipText"));
        setBeforeShowHandler(this);
    }
}
