/*
 * Provides a picker field for choosing an item. The constructor takes its dialog from the factory
 * registered under ITEM_DIALOG, fixes its preferred size and loads a localized tooltip. When the
 * dialog closes, focus goes back to the component stored through setLastFocusOwner, and the
 * resource getters look up messages under the runtime class.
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

public class SPikItem extends JBSPicker implements ResourceGetter{
    private static Logger logger = LoggerFactory.getLogger(SPikItem.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    private JComponent lastFocusOwner;

    public SPikItem() {
        // The factory receives this picker's runtime class, so a subclass passes its own class
        // instead of SPikItem.
        setDialog(AbstractDialogFactoryMgr.getFactory(
                DialogFactoryType.ITEM_DIALOG).getDialog(getClass()));
        setPreferredSize(new Dimension(180, 19));
        // This can run in the constructor because the field l is initialized before the
        // constructor body.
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
