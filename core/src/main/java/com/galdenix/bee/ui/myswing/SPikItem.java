/*
 * Item picker field that opens the item selection dialog, offers type-ahead hints from the cached
 * item list, and hands focus back to a chosen component when the dialog closes. Opening the dialog
 * registers the picker on the post-save handler stack. When the picker sits inside a JBdbTable, it
 * also keeps that table's DataSet, so a later setItemValue can still write the item id after the
 * picker has left the table. An AdditionalActionListener, if set, is called before and after each
 * setKeyValue.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.bee.ui.intellihint.IntelliHintAccept;
import com.galdenix.bee.ui.intellihint.PickerIntelliHints;
import com.galdenix.bee.ui.listener.AdditionalActionListener;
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

public class SPikItem
        extends JBSPicker
        implements ResourceGetter, ItemPostSaveHandler, IntelliHintAccept {

    private static final Logger logger = LoggerFactory.getLogger(SPikItem.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    private JComponent lastFocusOwner;
    private DataSet postDataSet;
    private PickerIntelliHints hints;
    /**
     * Both registry values are read once, when each picker instance is built.
     */
    private final boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
    private final String itemLimitWord = Reg.getInstance().getValueString("ITEM_SEARCH_LIMIT");
    private boolean isHints;
    private AdditionalActionListener additioanActionListener;

    public SPikItem() {
        init();

    }

    public JComponent getLastFocusOwner() {
        return lastFocusOwner;
    }

    public void setLastFocusOwner(JComponent lastFocusOwner) {
        this.lastFocusOwner = lastFocusOwner;
    }

    /**
     * Moves focus back to the remembered component after the dialog closes, if one was set.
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

    @Override
    protected void Show_Dialog() {
        ItemPostSaveHandlerStack.getInstance().add(this);
        Container parent = getParent();
        // A DataSet is taken only when the parent is the table, as when the picker is a cell
        // editor; otherwise postDataSet keeps whatever value it had before.
        if (null != parent && parent instanceof JBdbTable) {
            this.postDataSet = ((JBdbTable) parent).getDataSet();
        }
        super.Show_Dialog();
    }

    @Override
    public void setKeyValue(String keyvalue) {
        if (additioanActionListener != null) {
            additioanActionListener.doActionBefore(keyvalue);
        }
        super.setKeyValue(keyvalue);
        if (additioanActionListener != null) {
            additioanActionListener.doActionAfter(keyvalue);
        }
    }

    public void setAdditionalActionListener(AdditionalActionListener additioanActionListener) {
        this.additioanActionListener = additioanActionListener;
    }

    /**
     * Called with an item id after an item is saved. While the picker is still in a container, the
     * id becomes its key value. Once it is detached, the id goes into the "itemid" field of the
     * kept DataSet's current row, and if neither applies the id is dropped.
     */
    @Override
    public void setItemValue(String itemId) {
        if (null != getParent()) {
            setKeyValue(itemId);
        } else if (null != postDataSet) {
            postDataSet.setString("itemid", itemId);
        }
    }

    /**
     * The dialog comes from the item dialog factory for this class, and hints start enabled.
     */
    private void init() {
        setDialog(AbstractDialogFactoryMgr.getFactory(DialogFactoryType.ITEM_DIALOG)
                .getDialog(this.getClass()));
        setPreferredSize(new Dimension(180, 19));
        setToolTipText(getResourcesUI("toolTipText"));
        isHints = true;
    }

    public void setIsHints(boolean isHints) {
        this.isHints = isHints;
    }

    @Override
    public void focusGained(FocusEvent e) {
        super.focusGained(e);
        // The hints helper is built on the first focus that meets these conditions and then kept,
        // so turning isHints off later does not remove it.
        if (null == hints && isCached && isHints) {
            hints = new PickerIntelliHints(getTextComponent(),
                    ItemList.getInstance().getDataSet(), "itemid", "itemdesc",
                    getLastFocusOwner(), this) {

                @Override
                public boolean updateHints(Object editor) {

                    // Hints update only once the typed text reaches ITEM_SEARCH_LIMIT characters:
                    // with a limit of 3, "ab" returns false and "abc" is searched.
                    if (null != editor && editor.toString().length()
                    >= Integer.valueOf(itemLimitWord)) {
                    return super.updateHints(editor);
                    }
                    return false;
                }
                
            };

        }
    }

    @Override
    public void accept(String value) {

        // Removes every "<html>" marker from the accepted hint, uses the rest as the key, then
        // moves focus to the next component.
        final String val = value.replace("<html>", "");
        setKeyValue(val);
        this.transferFocus();
    }

    @Override
    public boolean filter(ReadRow row) {
        // Offers only active items and leaves out the ids "0" and "-1"; inactive rows are rejected
        // without reading their id.
        if (row.getBoolean("active")) {
            final String id = row.getString("itemid");
            return !("0".equals(id) || "-1".equals(id));
        }

        return false;
    }
    
}
