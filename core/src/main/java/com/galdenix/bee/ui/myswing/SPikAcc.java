/*
 * Account picker built like the item picker, but its dialog comes from the account dialog factory
 * and it registers with the account post-save handler stack. When the dialog opens inside a
 * JBdbTable, the table's DataSet is remembered. setItemValue then sets a received account number
 * as the picker's key while it has a parent, or otherwise writes it to the accno column of that
 * DataSet's current row. Closing the dialog hands focus back to the stored last focus owner.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.bee.ui.listener.AccPostSaveHandler;
import com.galdenix.bee.ui.listener.AccPostSaveHandlerStack;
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

public class SPikAcc extends JBSPicker implements ResourceGetter,AccPostSaveHandler {

    private static Logger logger = LoggerFactory.getLogger(SPikAcc.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    private JComponent lastFocusOwner;
    /**
     * Filled only when the dialog opens inside a table; stays null otherwise, and setItemValue
     * then does nothing once the picker has no parent.
     */
    private DataSet postDataSet;

    public SPikAcc() {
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
    protected void Show_Dialog() {
        // Added to the stack on every opening, before the parent is inspected.
        AccPostSaveHandlerStack.getInstance().add(this);
        Container parent = getParent();
        if (null != parent && parent instanceof JBdbTable) {
            this.postDataSet = ((JBdbTable) parent).getDataSet();
        }

        super.Show_Dialog();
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
    public void setItemValue(String accNo) {
        if (null != getParent()) {
            setKeyValue(accNo);
        } else if (null != this.postDataSet) {
            this.postDataSet.setString("accno", accNo);
        }
    }

    private void init() {
        // Called from the constructor once the field initializers have run, so getResourcesUI
        // already has its locale instance.
        setDialog(AbstractDialogFactoryMgr.getFactory(DialogFactoryType.ACC_DIALOG).getDialog(this.getClass()));
        setPreferredSize(new Dimension(180, 19));
        setToolTipText(getResourcesUI("toolTipText"));
    }
}
