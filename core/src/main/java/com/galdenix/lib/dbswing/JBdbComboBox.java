/*
 * Binds a combo box to one column of a Borland DataSet so that the selection and the column value
 * follow each other. Navigation, data-change and open events from the dataset push the column's
 * string into the combo. A user's selection is written back with setString, and if that write
 * throws, the selection is reset to the dataset's value. The flags userchanged and datasetchanged
 * mark which direction is running so each side ignores the echo from the other, and doChanged
 * suspends both. Right-click clears the selection, and typed letters select items by first
 * character with wrap-around.
 */
package com.galdenix.lib.dbswing;

import com.galdenix.lib.abstraction.BUIResources;
import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.Variant;

import javax.swing.JComboBox;

public class JBdbComboBox extends JBComboBox implements
        java.awt.event.ItemListener,
        com.borland.dx.dataset.AccessListener,
        com.borland.dx.dataset.NavigationListener,
        com.borland.dx.dataset.ColumnChangeListener,
        com.borland.dx.dataset.DataChangeListener {

    private DataSet ds;
    private String colname;
    /**
     * True while a user selection is being written to the dataset; dataSetChanged then skips the
     * echo that this write triggers.
     */
    private boolean userchanged = false;
    /**
     * True while the dataset value is pushed into the combo; itemStateChanged ignores selections
     * made then, so they are not written back.
     */
    private boolean datasetchanged = false;
    private boolean internal_change = false;
    // klik kanan mengosongkan pilihan; dimatikan sementara selama combo disabled
    private boolean enable_rightclick = true;
    /**
     * Keeps the setting from setEnableRightClickEvent so that setEnabled(true) can restore it
     * after a disable.
     */
    private boolean old_enable_rightclick = enable_rightclick;
    /**
     * Set true by setSelectedItem with non-empty text and false by setKeyValue(null).
     */
    private boolean dataValid = false;
    /**
     * While false, neither direction of the sync runs.
     */
    private boolean doChanged = true;

    public JBdbComboBox() {
        super();
        setMinimumSize(new java.awt.Dimension(68, 19));
        // Under the Plastic look and feel the listener goes on the combo's first child, otherwise
        // on the combo itself. Either way the clear goes through setKeyValue(null), which also
        // writes null to the bound column when its dataset is open.
        if (getComponent(0) != null && javax.swing.UIManager.getLookAndFeel().toString().contains("Plastic")) {
            getComponent(0).addMouseListener(new java.awt.event.MouseAdapter() {

                @Override
                public void mouseClicked(java.awt.event.MouseEvent evt) {
                    if (evt.getButton() == java.awt.event.MouseEvent.BUTTON3
                            && enable_rightclick) {
                        JBdbComboBox.this.setKeyValue(null);
                    }
                }
            });
        } else {
            addMouseListener(new java.awt.event.MouseAdapter() {

                public void mouseClicked(java.awt.event.MouseEvent evt) {
                    if (evt.getButton() == java.awt.event.MouseEvent.BUTTON3
                            && enable_rightclick) {
                        JBdbComboBox.this.setKeyValue(null);
                    }
                }
            });
        }
        setFont(BUIResources.getDefaultFont());
    }

    /**
     * Fungsi ini untuk menjadikan combo menjadi listener
     */
    private void bindListener() {
        // Listeners are bound only once both dataset and column are set (an empty column name is
        // none); since both setters call this, any earlier registration is removed first.
        if (ds != null && colname != null && colname.length() > 0) {
            unbindListeners(ds);
            ds.addAccessListener(this);
            ds.addNavigationListener(this);
            ds.addDataChangeListener(this);
            // Removing before adding keeps the combo from being registered twice as its own item
            // listener when bindListener runs again.
            removeItemListener(this);
            addItemListener(this);
            // Loads the current column value at once, so the combo matches the dataset right after
            // binding.
            dataSetChanged();
        }
    }

    public void setEnableRightClickEvent(boolean enabled) {
        // The preference goes into both fields; setEnabled later overrides only the live one.
        old_enable_rightclick = enabled;
        enable_rightclick = old_enable_rightclick;
    }

    public boolean isEnableRightClickEvent() {
        return enable_rightclick;
    }

    private void setEnabledInternalRightClickEvent(boolean enabled) {
        enable_rightclick = enabled;
    }

    /**
     * Fungsi ini akan tersalakan pada saat dataset shg berubah
     */
    protected void dataSetChanged() {
        // Skipped while a user selection is being written, so the dataset's own change events do
        // not feed that value back.
        if (!userchanged) {
            if (!ds.isOpen() || (!isDoChanged())) {
                return;
            }
            // Set around Changed and cleared in finally, so selection events raised meanwhile are
            // not taken as user choices, even if Changed throws.
            datasetchanged = true;
            try {
                Changed(ds.getString(colname));
            } finally {
                datasetchanged = false;
            }
        }
    }

    /**
     * Fungsi ini akan tersalakan pada saat combo shg berubah
     */
    private void userChanged(String key) {
        if (!isDoChanged()) {
            return;
        }
        // The combo updates first and the dataset write follows; if the write throws, the catch
        // puts back the item for the value the column still holds.
        super.setKeyValue(key);
        userchanged = true;
        try {
            if (ds != null && colname != null && ds.isOpen()) {
                ds.setString(getColumnName(), key);
            }
        } catch (Exception ex) {
            if (ds != null && colname != null && ds.isOpen()) {
                // Goes to the superclass directly, so this class's setSelectedItem does not run
                // and dataValid and combokey stay untouched.
                super.setSelectedItem(hm2.get(ds.getString(getColumnName())));
            }
        } finally {
            userchanged = false;
        }
    }

// --< item >----------------------------------------------------------------
    public boolean isDataValid() {
        return this.dataValid;
    }

    private void setDataValid(boolean dataValid) {
        this.dataValid = dataValid;
    }

    public boolean isDoChanged() {
        return doChanged;
    }

    public void setDoChanged(boolean doChanged) {
        this.doChanged = doChanged;
    }

    public void setDataSet(DataSet dataset) {
        // Detaches from the old dataset before switching; binding happens only once a column name
        // is also set.
        unbindListeners(ds);
        ds = dataset;
        this.bindListener();
    }

    private void unbindListeners(DataSet dataset) {
        if (dataset != null) {
            dataset.removeAccessListener(this);
            dataset.removeNavigationListener(this);
            dataset.removeDataChangeListener(this);
        }
    }

    public DataSet getDataSet() {
        return ds;
    }

    public void setColumnName(String cn) {
        colname = cn;
        this.bindListener();
    }

    public String getColumnName() {
        return colname;
    }

// --< implement ItemListener >----------------------------------------------
    public void itemStateChanged(java.awt.event.ItemEvent e) {
        // Only SELECTED events count; the DESELECTED event for the previous item is ignored.
        if (e.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            if (!datasetchanged) {
                userChanged(hm.get(e.getItem().toString()));
            }
        }
    }

    /**
     * Set this dbcombo to the keyvalue
     *
     * @param key the key to be searched, null clears the selection
     */
    @Override
    public void setKeyValue(String key) {
        // The write path runs first. A null key then marks the data invalid and fires combokey
        // with a null value, and an action event fires on every call.
        this.userChanged(key);
        if (key == null) {
            setDataValid(false);
            this.firePropertyChange("combokey", null, key);
        }
        fireActionEvent();
    }


    /**
     * Nampung event dari dataset
     */
    public void navigated(NavigationEvent navigationEvent) {
        // Moving to another row reloads the combo from that row's column value.
        this.dataSetChanged();
    }

    /**
     * Nampung event dari dataset
     */
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    }

    /**
     * Nampung event dari dataset
     */
    public void dataChanged(DataChangeEvent dataChangeEvent) {
        this.dataSetChanged();
    }

    /**
     * Nampung event dari dataset
     */
    public void accessChange(AccessEvent accessEvent) {
        // Reacts only to OPEN access events.
        if (accessEvent.getID() == AccessEvent.OPEN) {
            this.dataSetChanged();
        }
    }

    public void changed(DataSet dataSet, Column column, Variant variant) {
    }

    public void validate(DataSet dataSet, Column column, Variant variant) throws Exception, DataSetException {
    }

// --< Keyboard events >-----------------------------------------------------
    /**
     * @see JComboBox#selectWithKeyChar(char)
     */
    public boolean selectWithKeyChar(char c) {
        // Created on first use, so the wrap-around manager below replaces the JComboBox default.
        if (keySelectionManager == null) {
            keySelectionManager = createDefaultKeySelectionManager();
        }

        int index = keySelectionManager.selectionForKey(c, getModel());
        if (index != -1) {
            setSelectedIndex(index);
            return true;
        } else {
            return false;
        }
    }

    /**
     * @see JComboBox#createDefaultKeySelectionManager()
     */
    protected javax.swing.JComboBox.KeySelectionManager createDefaultKeySelectionManager() {
        return new DefaultKeySelectionManager();
    }

    /**
     * Default key selection manager implementation for searching combo box
     * keys.
     */
    class DefaultKeySelectionManager implements javax.swing.JComboBox.KeySelectionManager,
            java.io.Serializable {

        /**
         * Matching is by first character, ignoring case. The search starts after the current item
         * and wraps to the top, so the current item is checked last. Example: with items Apple,
         * Avocado and Banana, Apple selected and key 'a', the search starts at index 1 and returns
         * Avocado. Pressing 'a' again starts at 2, finds nothing, wraps and returns Apple at 0.
         */
        public int selectionForKey(char aKey, javax.swing.ComboBoxModel aModel) {
            int i, c;
            int currentSelection = -1;
            Object selectedItem = aModel.getSelectedItem();
            String v;
            String pattern;

            if (selectedItem != null) {
                for (i = 0, c = aModel.getSize(); i < c; i++) {
                    // The selected element is found by identity; if none matches, currentSelection
                    // stays -1.
                    if (selectedItem == aModel.getElementAt(i)) {
                        currentSelection = i;
                        break;
                    }
                }
            }

            pattern = ("" + aKey).toLowerCase();
            aKey = pattern.charAt(0);

            // Search from current selection downward
            ++currentSelection;
            for (i = currentSelection, c = aModel.getSize(); i < c; i++) {
                Object elem = aModel.getElementAt(i);
                if (elem == null || ((Object) elem).toString() == null) {
                    continue;
                }
                v = ((Object) elem).toString().toLowerCase();
                if (v.length() > 0 && v.charAt(0) == aKey) {
                    return i;
                }
            }

            // Search from top to current selection
            for (i = 0; i < currentSelection; i++) {
                Object elem = aModel.getElementAt(i);
                if (elem == null || ((Object) elem).toString() == null) {
                    continue;
                }
                v = ((Object) elem).toString().toLowerCase();
                if (v.length() > 0 && v.charAt(0) == aKey) {
                    return i;
                }
            }
            return -1;
        }
    }

    @Override
    public void setEnabled(boolean b) {
        // Disabling turns right-click clearing off; enabling restores the saved preference. For
        // example, after setEnableRightClickEvent(false), disabling and then enabling leaves it
        // off.
        this.setEnabledInternalRightClickEvent(b);
        if (b) {
            this.setEnableRightClickEvent(old_enable_rightclick);
        }
        super.setEnabled(b);
    }

    @Override
    public void setSelectedItem(Object anObject) {
        // Null items and items with empty text leave dataValid unchanged and fire no combokey
        // event.
        if (anObject != null) {
            if (anObject.toString().length() > 0) {
                this.setDataValid(true);
                this.firePropertyChange("combokey", null, anObject.toString());
            }
        }
        super.setSelectedItem(anObject);
    }
}
