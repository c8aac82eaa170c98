/*
 * Binds the combo's Long key to column colname of a second DataSet, ds, in both directions.
 * Navigation, data changes and OPEN access events call dataSetChanged, which selects the
 * entry for the current row's value. User selection, setKeyValue and right-click clearing go
 * through userChanged, which writes setLong or setAssignedNull back to the row. The userchanged
 * and datasetchanged flags keep each direction from echoing the other, and doChanged switches both
 * off. The "combokey" property change and the dataValid flag report whether a non-empty entry is
 * selected.
 */
package com.galdenix.lib.dbswing;

import com.borland.dx.dataset.DataSet;

import javax.swing.ComboBoxModel;

public class JBLdbComboBox extends JBLComboBox implements java.awt.event.ItemListener, com.borland.dx.dataset.AccessListener, com.borland.dx.dataset.NavigationListener, com.borland.dx.dataset.DataChangeListener, com.borland.dx.dataset.ColumnChangeListener {

	private DataSet ds;
	private String colname;
	private boolean userchanged = false;
	private boolean datasetchanged = false;
	private boolean internal_change = false;
	private boolean enable_rightclick = true;
	/**
	 * Keeps the caller's right-click choice, so setEnabled(true) can restore it after
	 * setEnabled(false) has switched it off.
	 */
	private boolean old_enable_rightclick = enable_rightclick;
	private boolean dataValid = false;
	private boolean doChanged = true;

	public JBLdbComboBox() {
		super();
		setMinimumSize(new java.awt.Dimension(68, 19));

		// With a look and feel whose name contains "Plastic", the right-click listener goes on the
		// first child component. Otherwise it goes on the combo itself. Either way, right-click
		// clears the key only while enable_rightclick is true.
		if (getComponent(0) != null && javax.swing.UIManager.getLookAndFeel().toString().contains("Plastic")) {
			getComponent(0).addMouseListener(new java.awt.event.MouseAdapter() {
				@Override
				public void mouseClicked(java.awt.event.MouseEvent evt) {
					if (evt.getButton() == java.awt.event.MouseEvent.BUTTON3) {
						if (enable_rightclick) {
							setKeyValue((Long) null);
						}
					}
				}
			});
		} else {
			addMouseListener(new java.awt.event.MouseAdapter() {
				@Override
				public void mouseClicked(java.awt.event.MouseEvent evt) {
					if (evt.getButton() == java.awt.event.MouseEvent.BUTTON3) {
						if (enable_rightclick) {
							setKeyValue((Long) null);
						}
					}
				}
			});
		}
	}

	/**
	 * Runs whenever the dataset or the column is set. Once both are present, every call removes any
	 * earlier registration, adds the listeners and syncs at once from the current row.
	 */
	private void bindListener() {
		if (ds != null && colname != null) {
			unbindListeners(ds);
			ds.addAccessListener(this);
			ds.addNavigationListener(this);
			ds.addDataChangeListener(this);
			removeItemListener(this);
			addItemListener(this);
			dataSetChanged();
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
		// Skipped while userChanged is writing, so the dataset's own change event does not
		// overwrite the selection. datasetchanged makes itemStateChanged ignore the SELECTED event
		// caused here. For example, moving to a row whose column holds 7 selects hm2.get(7)
		// without writing anything back.
		if (!userchanged && ds.isOpen() && isDoChanged()) {
			datasetchanged = true;
			try {
				Changed(ds.getLong(colname));
			} finally {
				datasetchanged = false;
			}
		}
	}

	/**
	 * Updates the selection first, then writes the key to the current row when the dataset is
	 * open.
	 */
	private void userChanged(Long key) {
		if (!isDoChanged()) {
			return;
		}

		super.setKeyValue(key);

		userchanged = true;
		try {
			if (ds != null && colname != null && ds.isOpen()) {
				if (null != key) {
					ds.setLong(getColumnName(), key);
				} else {
					ds.setAssignedNull(getColumnName());
				}
			}
		} catch (Exception ex) {
			// If the write throws, the selection reverts to the display text of the value still
			// stored in the row, and the exception is not passed on.
			if (ds != null && colname != null && ds.isOpen()) {
				super.setSelectedItem(hm2.get(ds.getLong(getColumnName())));
			}
			return;
		} finally {
			userchanged = false;
		}
	}

	/**
	 * @return true if data that entered to combobox is valid
	 */
	public boolean isDataValid() {
		return dataValid;
	}

	/**
	 * @param dataValid the dataValid to set
	 */
	private void setDataValid(boolean dataValid) {
		this.dataValid = dataValid;
	}

	public boolean isDoChanged() {
		return doChanged;
	}

	public void setDoChanged(boolean doChanged) {
		this.doChanged = doChanged;
	}

	/**
	 * Setting DataSet.
	 *
	 * @param dataset
	 */
	@Override
	public void setDataSet(DataSet dataset) {
		unbindListeners(ds);
		ds = dataset;
		bindListener();
	}

	private void unbindListeners(DataSet dataset) {
		if (dataset != null) {
			dataset.removeAccessListener(this);
			dataset.removeNavigationListener(this);
			dataset.removeDataChangeListener(this);
		}
	}

	/**
	 * Getting data set of this component.
	 *
	 * @return
	 */
	public DataSet getDataSet() {
		return ds;
	}

	/**
	 * Set column name of corresponding data set column name.
	 *
	 * @param cn
	 */
	@Override
	public void setColumnName(String cn) {
		colname = cn;
		bindListener();
	}

	/**
	 * Get column name that assigned to this component.
	 *
	 * @return
	 */
	public String getColumnName() {
		return colname;
	}

	@Override
	public void itemStateChanged(java.awt.event.ItemEvent e) {
		// Only SELECTED events from the user are handled. The item's text is mapped back through
		// hm, and text with no key yields null, which writes an assigned null.
		if ((e.getStateChange() == java.awt.event.ItemEvent.SELECTED) && !datasetchanged) {
			userChanged(hm.get(e.getItem().toString()));
		}
	}

	/**
	 * Maintain to coresponding data set with changes.
	 */
	@Override
	public void setKeyValue(Long key) {
		// A null key marks the data invalid and fires "combokey" with null. Non-null keys set
		// validity through setSelectedItem instead. An action event is fired in every case.
		userChanged(key);

		if (key == null) {
			setDataValid(false);
			this.firePropertyChange("combokey", null, key);
		}

		this.fireActionEvent();
	}

	@Override
	public void navigated(com.borland.dx.dataset.NavigationEvent navigationEvent) {
		//Navigated to other row, bring component to synchronize
		dataSetChanged();
	}

	@Override
	@SuppressWarnings("ClassWithoutLogger")
	public void postRow(com.borland.dx.dataset.DataChangeEvent dataChangeEvent) throws Exception {
	}

	@Override
	@SuppressWarnings("ClassWithoutLogger")
	public void dataChanged(com.borland.dx.dataset.DataChangeEvent dataChangeEvent) {
		dataSetChanged();
	}

	@Override
	public void accessChange(com.borland.dx.dataset.AccessEvent accessEvent) {
		// Only OPEN access events resync the combo from the dataset.
		if (accessEvent.getID() == com.borland.dx.dataset.AccessEvent.OPEN) {
			dataSetChanged();

		}
	}

	@Override
	public void changed(com.borland.dx.dataset.DataSet dataSet, com.borland.dx.dataset.Column column, com.borland.dx.dataset.Variant variant) {
	}

	@Override
	public void validate(com.borland.dx.dataset.DataSet dataSet, com.borland.dx.dataset.Column column, com.borland.dx.dataset.Variant variant) throws Exception, com.borland.dx.dataset.DataSetException {
	}

	@Override
	public boolean selectWithKeyChar(char c) {

		if (keySelectionManager == null) {
			keySelectionManager = createDefaultKeySelectionManager();
		}

		// selectionForKey returns -1 when no entry starts with the typed character, and the
		// selection is then left unchanged.
		int index = keySelectionManager.selectionForKey(c, getModel());

		if (index != -1) {
			setSelectedIndex(index);
			return true;
		}

		return false;
	}

	@Override
	protected KeySelectionManager createDefaultKeySelectionManager() {
		return new DefaultKeySelectionManager();
	}

	@Override
	public void setEnabled(boolean b) {

		// Disabling always switches right-click clearing off. Enabling restores the value last
		// passed to setEnableRightClickEvent.
		setEnabledInternalRightClickEvent(b);
		if (b) {
			setEnableRightClickEvent(old_enable_rightclick);
		}
		super.setEnabled(b);
	}

	@Override
	public void setSelectedItem(Object anObject) {
		// A null or empty item leaves dataValid unchanged. A non-empty item sets it to true and
		// fires "combokey" with the item's text.
		if (anObject != null && anObject.toString().length() > 0) {
			setDataValid(true);
			this.firePropertyChange("combokey", null, anObject.toString());
		}
		super.setSelectedItem(anObject);
	}

	/**
	 * Finds the current selection by reference (==), then searches forward from the next element
	 * for one whose lower-cased first character matches the key. It then wraps from index 0 up to
	 * and including the current element. For example, with ["apple","avocado","apricot","banana"],
	 * "apricot" selected and key 'A', index 3 fails and the wrap returns 0. If no element is the
	 * same object as the selection, the search starts at 0.
	 */
	class DefaultKeySelectionManager implements KeySelectionManager, java.io.Serializable {

		@Override
		public int selectionForKey(char aKey, ComboBoxModel aModel) {
			int i, c;
			int currentSelection = -1;
			Object selectedItem = aModel.getSelectedItem();
			String v;
			String pattern;

			if (selectedItem != null) {
				for (i = 0, c = aModel.getSize(); i < c; i++) {
					if (selectedItem == aModel.getElementAt(i)) {
						currentSelection = i;
						break;
					}
				}
			}

			pattern = ("" + aKey).toLowerCase();
			aKey = pattern.charAt(0);

			for (i = ++currentSelection, c = aModel.getSize(); i < c; i++) {
				Object elem = aModel.getElementAt(i);
				if (elem != null && elem.toString() != null) {
					v = elem.toString().toLowerCase();
					if (v.length() > 0 && v.charAt(0) == aKey) {
						return i;
					}
				}
			}

			for (i = 0; i < currentSelection; i++) {
				Object elem = aModel.getElementAt(i);
				if (elem != null && elem.toString() != null) {
					v = elem.toString().toLowerCase();
					if (v.length() > 0 && v.charAt(0) == aKey) {
						return i;
					}
				}
			}
			return -1;
		}
	}
}
