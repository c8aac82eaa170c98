package com.galdenix.bee.pluginpersewaan.ui.swing;

import com.galdenix.bee.pluginpersewaan.ui.dlg.DlgItemRent;
import com.galdenix.bee.ui.listener.ItemPostSaveHandler;
import com.galdenix.bee.ui.listener.ItemPostSaveHandlerStack;
import com.galdenix.bee.ui.myswing.SPikItem;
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

/**
 * Table-cell picker for rental items, backed by the shared DlgItemRent dialog.
 */
public class SPikItemRent extends JBSPicker implements ResourceGetter, ItemPostSaveHandler {

    private static Logger logger = LoggerFactory.getLogger(SPikItem.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    private JComponent lastFocusOwner;
    private DataSet postDataSet;

    public SPikItemRent() {
        init();
    }

    public JComponent getLastFocusOwner() {
        return lastFocusOwner;
    }

    public void setLastFocusOwner(JComponent lastFocusOwner) {
        this.lastFocusOwner = lastFocusOwner;
    }

    /**
     * After the dialog closes, focus returns to the remembered component, if one was set.
     */
    protected void Close_Dialog() {
        super.Close_Dialog();
        if (getLastFocusOwner() != null) {
            getLastFocusOwner().requestFocus();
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

    /**
     * The enclosing table's data set is captured before the dialog opens, so a saved item can
     * still be written after this editor leaves the table.
     */
    protected void Show_Dialog() {
        ItemPostSaveHandlerStack.getInstance().add(this);
        Container parent = getParent();
        if (null != parent && parent instanceof JBdbTable) {
            postDataSet = ((JBdbTable) parent).getDataSet();
        }
        super.Show_Dialog();
    }

    /**
     * While still attached to a parent the editor value is set; once detached, the item id goes
     * straight into the captured row's "itemid" column instead.
     */
    public void setItemValue(String itemId) {
        if (null != getParent()) {
            setKeyValue(itemId);
        } else if (null != postDataSet) {
            postDataSet.setString("itemid", itemId);
        }
    }

    private void init() {
        setDialog(DlgItemRent.getInstance());
        setPreferredSize(new Dimension(180, 19));
        setToolTipText(getResourcesUI("toolTipText"));
    }
}
