/*
 * Item picker whose dialog comes from the item dialog factory. Each time the dialog opens, the
 * picker registers itself with the item post-save handler stack and, if it sits inside a
 * JBdbTable, remembers that table's DataSet. setItemValue then puts a received item id into the
 * picker itself while it has a parent container, or otherwise into the itemid column of the
 * remembered DataSet's current row. Closing the dialog returns focus to the component set as last
 * focus owner.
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

    private static Logger logger = LoggerFactory.getLogger(SPikItem.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    private JComponent lastFocusOwner;
    /**
     * Set only in Show_Dialog, from the enclosing table; stays null for a picker shown outside a
     * table.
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
        // Keys resolve against the runtime class, so a subclass reads its own resources.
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

        // Registration happens every time the dialog opens, before the parent check.
        ItemPostSaveHandlerStack.getInstance().add(this);
        Container parent = getParent();
        if (null != parent && parent instanceof JBdbTable) {
            this.postDataSet = ((JBdbTable) parent).getDataSet();
        }

        super.Show_Dialog();
    }

    @Override
    public void setItemValue(String itemId) {
        if (null != getParent()) {
            setKeyValue(itemId);
        } else if (null != this.postDataSet) {
            this.postDataSet.setString("itemid", itemId);
        }
    }

    private void init() {
        // Runs from the constructor after the field initializers, so the locale instance used by
        // getResourcesUI is already set.
        setDialog(AbstractDialogFactoryMgr.getFactory(DialogFactoryType.ITEM_DIALOG).getDialog(this.getClass()));
        setPreferredSize(new Dimension(180, 19));
        setToolTipText(getResourcesUI("toolTipText"));
    }
}
