/*
 * Binds a combo box to one column of a DataSet, so the selection follows the current row and a
 * user's choice is written back to it. Once both the DataSet and the column name are set,
 * bindListener registers for access, navigation, data-change and item events and loads the current
 * value. The userchanged and datasetchanged flags stop each direction from triggering the other: a
 * write-back does not reload from the data set, and a reload does not write back. A right click
 * clears the key unless turned off, and typing a letter picks the next item starting with it.
 */
package com.galdenix.lib.dbswing;

import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.dataset.Variant;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.UIManager;

public class JBdbComboBox extends JBComboBox implements ItemListener,
		AccessListener, NavigationListener, DataChangeListener,
		ColumnChangeListener {
	
	private DataSet ds;
	private String colname;
	private boolean userchanged = false;
	private boolean datasetchanged = false;
	private boolean internal_change = false;
	private boolean enable_rightclick = true;
	/**
	 * Keeps the caller's right-click choice, so setEnabled(true) can restore it after
	 * setEnabled(false) switched right-click off.
	 */
	private boolean old_enable_rightclick = enable_rightclick;
	/**
	 * Set true by a non-empty setSelectedItem and false by setKeyValue(null).
	 */
	private boolean dataValid = false;
	private boolean doChanged = true;

	/** Creates new JBdbComboBox; a right click clears the selected key */
	public JBdbComboBox() {
		super();
		setMinimumSize(new Dimension(68, 19));
		// Under a Plastic look and feel the listener goes on the first child component; otherwise
		// it goes on the combo box itself.
		if ((getComponent(0) != null)
				&& UIManager.getLookAndFeel().toString().contains("Plastic")) {
			getComponent(0).addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent evt) {
					if ((evt.getButton() == MouseEvent.BUTTON3)
							&& enable_rightclick) {
						setKeyValue(null);
					}
				}
			});
		} else {
			addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent evt) {
					if ((evt.getButton() == MouseEvent.BUTTON3)
							&& enable_rightclick) {
						setKeyValue(null);
					}
				}
			});
		}
	}

	/**
	 * Runs only once both the DataSet and the column are set, so the two setters may be called in
	 * either order; it ends by loading the current row's value.
	 */
	private void bindListener() {
		if (ds != null && colname != null) {
			ds.addAccessListener(this);
			ds.addNavigationListener(this);
			ds.addDataChangeListener(this);
			this.addItemListener(this);
			this.dataSetChanged();
		}
	}

	public void setEnableRightClickEvent(boolean enabled) {
		old_enable_rightclick = enabled;
		enable_rightclick = old_enable_rightclick;
	}

	public boolean isEnableRightClickEvent() {
		return enable_rightclick;
	}

	private void setEnabledInternalRightClickEvent(boolean enabled) {
		enable_rightclick = enabled;
	}

	protected void dataSetChanged() {
		// Skipped while a user change is being written back, while the data set is closed, or when
		// doChanged is off; the finally clears datasetchanged even if Changed throws.
		if (!userchanged && ds.isOpen() && isDoChanged()) {
			datasetchanged = true;
			try {
				Changed(ds.getString(colname));
			} finally {
				datasetchanged = false;
			}
		}
	}

	private void userChanged(String key) {
		if (!isDoChanged()) {
			return;
		}

		super.setKeyValue(key);

		userchanged = true;
		try {
			// Writes to the data set only while it is bound and open; if the write throws, the
			// selection is reset from the column's stored value through hm2.
			if (ds != null && colname != null && ds.isOpen()) {
				ds.setString(getColumnName(), key);
			}
		} catch (Exception ex) {
			if (ds != null && colname != null && ds.isOpen()) {
				super.setSelectedItem(hm2.get(ds.getString(getColumnName())));
			}
		} finally {
			userchanged = false;
		}
	}

	public boolean isDataValid() {
		return dataValid;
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
		ds = dataset;
		bindListener();
	}

	public DataSet getDataSet() {
		return ds;
	}

	public void setColumnName(String cn) {
		colname = cn;
		bindListener();
	}

	public String getColumnName() {
		return colname;
	}

	public void itemStateChanged(ItemEvent e) {
		// Selections made while loading from the data set are not written back.
		if (e.getStateChange() == ItemEvent.SELECTED && !datasetchanged) {
			userChanged(hm.get((e.getItem()).toString()));
		}
	}

	/**
	 * A null key is passed on like any other key, then marks the data invalid and fires combokey
	 * with null; an action event is fired for every key.
	 */
	public void setKeyValue(String key) {
		userChanged(key);

		if (key == null) {
			setDataValid(false);
			firePropertyChange("combokey", null, key);
		}
		fireActionEvent();
	}

	public void navigated(NavigationEvent navigationEvent) {
		dataSetChanged();
	}

	public void changed(DataSet dataSet, Column column, Variant variant) {

	}

	public void postRow(DataChangeEvent dataChangeEvent) throws Exception {

	}

	public void validate(DataSet dataSet, Column column, Variant variant)
			throws Exception, DataSetException {

	}

	public void dataChanged(DataChangeEvent dataChangeEvent) {
		dataSetChanged();
	}

	public void accessChange(AccessEvent accessEvent) {
		if (accessEvent.getID() == 1)
			dataSetChanged();
	}

	public boolean selectWithKeyChar(char c) {
		// Forward the selection to the manager
		if (keySelectionManager == null)
			keySelectionManager = createDefaultKeySelectionManager();

		int index = keySelectionManager.selectionForKey(c, getModel());

		if (index != -1) {
			setSelectedIndex(index);
			return true;
		} else
			return false;
	}

	protected JComboBox.KeySelectionManager createDefaultKeySelectionManager() {
		return new JBdbComboBox.DefaultKeySelectionManager();
	}

	class DefaultKeySelectionManager implements KeySelectionManager,
			Serializable {

		/**
		 * Finds the selected item's index by identity, then returns the first later item whose
		 * lower-cased text starts with the lower-cased key, wrapping round to the start. With
		 * Apple, Banana and Bread and Banana selected, 'B' gives 2; pressed again from Bread,
		 * nothing follows, so the wrap finds Banana at 1. With no selection all items are
		 * searched, and no match returns -1.
		 */
		public int selectionForKey(char aKey, ComboBoxModel aModel) {
			int i, c;
			Object selectedItem = aModel.getSelectedItem();
			String v;
			String pattern;

			if (selectedItem != null) {
				for (i = 0, c = aModel.getSize(); i < c; i++) {
					if (selectedItem == aModel.getElementAt(i)) {
						break;
					}
				}
			} else
				i = -1;
			pattern = ("" + aKey).toLowerCase();
			aKey = pattern.charAt(0);
			int currentSelection = i;

			for (i = i + 1, c = aModel.getSize(); i < c; i++) {
				Object elem = aModel.getElementAt(i);
				if (elem != null && elem.toString() != null) {
					v = elem.toString().toLowerCase();
					if (v.length() > 0 && v.charAt(0) == aKey)
						return i;
				}
			}
			for (i = 0; i < currentSelection; i++) {
				Object elem = aModel.getElementAt(i);
				if (elem != null && elem.toString() != null) {
					v = elem.toString().toLowerCase();
					if (v.length() > 0 && v.charAt(0) == aKey)
						return i;
				}
			}
			return -1;
		}
	}

	/**
	 * Disabling also turns right-click clearing off; enabling restores the caller's last
	 * setEnableRightClickEvent choice.
	 */
	public void setEnabled(boolean b) {
		setEnabledInternalRightClickEvent(b);
		if (b)
			setEnableRightClickEvent(old_enable_rightclick);
		super.setEnabled(b);
	}

	public void setSelectedItem(Object anObject) {
		// Only non-null items with non-empty text mark the data valid and fire combokey with that
		// text; the superclass still receives every value.
		if ((anObject != null) && anObject.toString().length() > 0) {
			setDataValid(true);
			firePropertyChange("combokey", null, anObject.toString());
		}

		super.setSelectedItem(anObject);
	}
}
