/*
 * A picker for items whose dialog comes from the factory's item-dialog entry. Each time the dialog
 * opens, the picker registers on ItemPostSaveHandlerStack and, when its parent is a JBdbTable,
 * keeps that table's DataSet. setItemValue later accepts an item id either as the picker's own key
 * or as the "itemid" of the kept DataSet's current row. Closing the dialog returns focus to the
 * remembered component, if one was set.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.bee.ui.listener.ItemPostSaveHandler;
import com.galdenix.bee.ui.listener.ItemPostSaveHandlerStack;
import com.galdenix.lib.dbswing.JBSPicker;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SPikItem extends JBSPicker implements ResourceGetter, ItemPostSaveHandler {

    private static final Logger logger = LoggerFactory.getLogger(SPikItem.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Set by the caller; focus goes back here after the dialog closes.
     */
    private JComponent lastFocusOwner;
    /**
     * Kept so an id can still reach the table after the picker has been removed from it.
     */
    private DataSet postDataSet;

    public SPikItem() {
        init();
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

    @Override
    protected void Show_Dialog() {
        // Registration and capture of the DataSet happen before the dialog is shown, which lets a
        // later setItemValue reach this picker.
        ItemPostSaveHandlerStack.getInstance().add(this);
        Container parent = getParent();
        if (null != parent) {
            if (parent instanceof JBdbTable) {
                postDataSet = ((JBdbTable) parent).getDataSet();
            }
        }
        super.Show_Dialog();
    }

    @Override
    public void setItemValue(String itemId) {
        // With a parent the id becomes the key value; without one it goes to the current row of
        // the kept DataSet; with neither it is dropped.
        if (null != getParent()) {
            setKeyValue(itemId);
        } else if (null != postDataSet) {
            postDataSet.setString("itemid", itemId);
        }
    }

    private void init() {
        setDialog(AbstractDialogFactoryMgr
                .getFactory(DialogFactoryType.ITEM_DIALOG)
                .getDialog(this.getClass()));
        setPreferredSize(new Dimension(180, 19));
        setToolTipText(getResourcesUI("toolTipText"));

    }
}
