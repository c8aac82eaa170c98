/*
 * A picker field for item ids that opens the item dialog supplied by the dialog factory and offers
 * type-ahead hints drawn from the cached item list. Show_Dialog pushes the picker onto
 * ItemPostSaveHandlerStack and, when the picker's parent is a JBdbTable, remembers that table's
 * DataSet. setItemValue uses that DataSet when the picker has no parent. Close_Dialog returns
 * focus to lastFocusOwner. Hints are built once, on first focus, and only when caching and hints
 * are both enabled. filter admits only active stock rows.
 */
package com.galdenix.bee.sreq.ui.myswing;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.bee.ui.intellihint.IntelliHintAccept;
import com.galdenix.bee.ui.intellihint.PickerIntelliHints;
import com.galdenix.bee.ui.listener.ItemPostSaveHandler;
import com.galdenix.bee.ui.listener.ItemPostSaveHandlerStack;
import com.galdenix.lib.dbswing.JBSPicker;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SPikItemSreq extends JBSPicker implements ResourceGetter,
        ItemPostSaveHandler, IntelliHintAccept {
    private static final Logger logger = LoggerFactory.getLogger(SPikItemSreq.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    private JComponent lastFocusOwner;
    private DataSet postDataSet;
    private PickerIntelliHints hints;
    /**
     * Read once per instance from the registry, and checked in focusGained before hints are
     * created.
     */
    private final boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
    /**
     * Minimum typed length for hints, parsed on each updateHints call; with "3", typing "ab"
     * returns false, while "abc" reaches the superclass.
     */
    private final String itemLimitWord = Reg.getInstance().getValueString("ITEM_SEARCH_LIMIT");
    private boolean isHints;
    
    public SPikItemSreq() {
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
        // lastFocusOwner is only set through its setter; when it is null, no focus request is
        // made.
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
        // The picker is pushed onto the shared stack before the dialog opens.
        ItemPostSaveHandlerStack.getInstance().add(this);
        Container parent = this.getParent();
        // postDataSet keeps the last table's DataSet and is not cleared when a later parent is not
        // a table.
        if (null != parent && parent instanceof JBdbTable) {
            postDataSet = ((JBdbTable) parent).getDataSet();
        }
        super.Show_Dialog();
    }

    @Override
    public void setKeyValue(String keyvalue) {
        super.setKeyValue(keyvalue);
    }
    
    public void setItemValue(String itemId) {
        // With a parent the id goes through the picker's key; otherwise it is written to the
        // itemid column of the remembered DataSet, and with neither the call does nothing.
        if(null != getParent()) 
            setKeyValue(itemId);
        else if(null != postDataSet) 
            postDataSet.setString("itemid", itemId);
    }
    
    private void init() {
        // The dialog is resolved once, at construction, keyed by this class.
        setDialog(AbstractDialogFactoryMgr.getFactory(DialogFactoryType.ITEM_DIALOG).getDialog(this.getClass()));
        
        this.setPreferredSize(new Dimension(180,19));
        this.setToolTipText(getResourcesUI("toolTipText"));
        
        // Hints default to on; setIsHints(false) only prevents creation if called before the first
        // focus, because existing hints are never discarded.
        this.isHints = true;
    }
    
    public void setIsHints(boolean isHints) {
        this.isHints = isHints;
    }
    
    @Override
    public void focusGained(FocusEvent e) {
        super.focusGained(e);
        
        // hints is created at most once; later focus events reuse the same instance.
        if(null == hints && isCached && isHints) {
            hints = new PickerIntelliHints(getTextComponent(), 
                    com.galdenix.bee.bl.ItemList.getInstance().getDataSet(),
                    "itemid", "itemdesc", getLastFocusOwner(), this) {

                @Override
                public boolean updateHints(Object obj) {
                    // only show hints once the typed text reaches the configured minimum length
                    if (obj != null && obj.toString().length() >= Integer.valueOf(itemLimitWord)) {
                        return super.updateHints(obj);
                    }
                    return false;
                }
            };
        }
    }
    
    @Override
    public void accept(String value) {
        // String.replace removes every "<html>" occurrence, so "<html>A01" becomes "A01"; any
        // other markup is kept.
        String val = value.replace("<html>", "");
        setKeyValue(val);
        // Focus moves to the next component once the value has been set.
        transferFocus();
    }
    
    @Override
    public boolean filter(ReadRow row) {
        // Only active stock rows pass, and the ids "0" and "-1" are still rejected; an active
        // stock row with itemid "-1" returns false.
        if (row.getBoolean("active")) {
            if (row.getBoolean("isstock")) {
                String id = row.getString("itemid");
                return !("0".equals(id) || "-1".equals(id));
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
