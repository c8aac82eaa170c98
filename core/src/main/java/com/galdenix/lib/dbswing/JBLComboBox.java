/*
 * A combo box that lists one column of a DataSet as text and maps each entry to a Long key from
 * another column. populateItems installs a model that reads rows live from the dataset, keeping
 * the selection locally. It then walks every row once to fill hm (display to key) and hm2 (key to
 * display). The lists rebuild whenever the dataset, key name or display name is set, and on access
 * OPEN events. getKeyValue and setKeyValue convert through these maps. Delete clears the
 * value when clearable, and Enter moves focus on.
 */
package com.galdenix.lib.dbswing;

import com.galdenix.lib.dbswing.util.LogUtil;
import com.borland.dx.dataset.DataSet;

import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ListCellRenderer;

public class JBLComboBox extends com.borland.dbswing.JdbComboBox implements com.borland.dx.dataset.OpenListener {

	private Class clazz = JBLComboBox.class;
	protected DataSet listDataSet;
	protected String listDisplayName;
	protected String listKeyName;
	private boolean _isNextFocusOnEnter = true;
	private Object selected;
	/**
	 * With duplicate display strings, the later row overwrites the earlier one. For rows (1,"A")
	 * and (2,"A"), hm maps "A" to 2, while hm2 keeps both keys.
	 */
	protected Map<String, Long> hm = new HashMap<String, Long>();
	protected Map<Long, String> hm2 = new HashMap<Long, String>();
	protected boolean clearable = true;
	private ListDataSetAccessAdapter listaccessadapter = new ListDataSetAccessAdapter();

	public JBLComboBox(javax.swing.ComboBoxModel aModel) {
		super(aModel);
		init();
		try {
			jbInit();
			setPreferredSize(new java.awt.Dimension(140, 20));
		} catch (Exception ex) {
			LogUtil.getLogger(clazz).error("", ex);
		}
	}

	public JBLComboBox(Object[] items) {
		super(items);
		init();
		try {
			jbInit();
			setPreferredSize(new java.awt.Dimension(140, 20));
		} catch (Exception ex) {
			LogUtil.getLogger(clazz).error("", ex);
		}
	}

	public JBLComboBox() {
		super();
		init();
		try {
			jbInit();
			setPreferredSize(new java.awt.Dimension(140, 20));
		} catch (Exception ex) {
			LogUtil.getLogger(clazz).error("", ex);
		}
	}

	private void init() {
		setOpaque(true);
		updateUI();
	}

	/**
	 * This is a no-op until the dataset, display name and key name are all set, so setters can be
	 * called in any order. Note that it tests the listDataSet field, not getListDataSet().
	 */
	protected void populateItems() {

		if (listDataSet == null || listDisplayName == null || listKeyName == null) {
			return;
		}

		hm.clear();
		hm2.clear();

		javax.swing.ComboBoxModel m = new javax.swing.DefaultComboBoxModel() {

			@Override
			public int getSize() {
				return getListDataSet().getRowCount();
			}

			// Each element lookup moves the dataset's current row to index, so rendering or
			// searching the list repositions the dataset cursor.
			@Override
			public Object getElementAt(int index) {
				getListDataSet().goToRow(index);
				return getListDataSet().getString(getListDisplayName());
			}

			@Override
			public void setSelectedItem(Object anItem) {
				selected = anItem;
			}

			@Override
			public Object getSelectedItem() {
				return selected;
			}
		};
		setModel(m);

		boolean eof = getListDataSet().getRowCount() == 0;

		// The scan starts at first() and stops after handling the row for which atLast() is true.
		DataSet localDataSet = getListDataSet();
		localDataSet.first();
		while (!eof) {
			hm.put(localDataSet.getString(getListDisplayName()), localDataSet.getLong(getListKeyName()));
			hm2.put(localDataSet.getLong(getListKeyName()), localDataSet.getString(getListDisplayName()));
			if (!localDataSet.atLast()) {
				localDataSet.next();
			} else {
				eof = true;
			}
		}
	}

	public DataSet getDefaultListDataSet() {
		return null;
	}

	public DataSet getListDataSet() {
		return (null != listDataSet) ? listDataSet : getDefaultListDataSet();
	}

	/**
	 * The dataset must not be null, because addAccessListener is called on it directly. The
	 * adapter is removed from the previous dataset before it is added to the new one.
	 */
	public void setListDataSet(DataSet dataset) {
		if (listDataSet != null)
			listDataSet.removeAccessListener(listaccessadapter);
		listDataSet = dataset;
		listDataSet.addAccessListener(listaccessadapter);
		populateItems();
	}

	public String getListKeyName() {
		return listKeyName;
	}

	public void setListKeyName(String keyname) {
		listKeyName = keyname;
		populateItems();
	}

	public String getListDisplayName() {
		return listDisplayName;
	}

	public void setListDisplayName(String display) {
		listDisplayName = display;
		populateItems();
	}

	/**
	 * Returns null when nothing is selected, or when the selected text is not a key in hm.
	 */
	public Long getKeyValue() {
		if (getSelectedItem() != null) {
			return (Long) hm.get(getSelectedItem().toString());
		} else {
			return null;
		}
	}

	/**
	 * An unknown key makes hm2.get return null, so the selection is cleared rather than left on
	 * the old entry.
	 */
	protected void Changed(Long key) {
		if (key == null) {
			setSelectedItem(null);
		} else {
			setSelectedItem(hm2.get(key));
		}
		repaint();
	}

	public void setKeyValue(Long key) {
		Changed(key);
	}

	public boolean isNextFocusOnEnter() {
		return _isNextFocusOnEnter;
	}

	public void setNextFocusOnEnter(boolean b) {
		_isNextFocusOnEnter = b;
	}

	public boolean getclearable() {
		return clearable;
	}

	public void setclearable(boolean clearable) {
		this.clearable = clearable;
	}

	/**
	 * Delete clears through setKeyValue, so subclasses that override it also run on Delete. Enter
	 * transfers focus only while nextFocusOnEnter is true.
	 */
	public void this_keyPressed(KeyEvent keyEvent) {
		if (keyEvent.getKeyCode() == java.awt.event.KeyEvent.VK_DELETE) {
			if (clearable) {
				setKeyValue(null);
			}
		} else if (keyEvent.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER && _isNextFocusOnEnter) {
			transferFocus();
		}

	}

	private void jbInit() throws Exception {

		this.addKeyListener(new com.galdenix.lib.dbswing.JBLComboBox.JBComboBox_this_keyAdapter(this));
	}

	@Override
	public void updateUI() {
		javax.swing.plaf.ComboBoxUI localcombpboxui = (javax.swing.plaf.ComboBoxUI) javax.swing.UIManager.getUI(this);
		setUI(localcombpboxui);
		ListCellRenderer localRenderer = getRenderer();
		// A custom renderer that is itself a component is not updated by setUI, so its component
		// tree is refreshed here. Renderers supplied by the look and feel are skipped.
		if (!(localRenderer instanceof javax.swing.plaf.UIResource) && (localRenderer instanceof java.awt.Component)) {
			javax.swing.SwingUtilities.updateComponentTreeUI((java.awt.Component) localRenderer);
		}
	}

	@Override
	public void closed(DataSet dataSet) {
	}

	@Override
	public void closing(DataSet dataSet) {
	}

	@Override
	public void opened(DataSet dataSet) {
		populateItems();
	}

	@Override
	public void opening(DataSet dataSet) {
	}

	class ListDataSetAccessAdapter implements com.borland.dx.dataset.AccessListener {

		@Override
		public void accessChange(com.borland.dx.dataset.AccessEvent accessEvent) {
			// Only OPEN access events trigger a rebuild of the lists.
			if (accessEvent.getID() == com.borland.dx.dataset.AccessEvent.OPEN) {
				populateItems();
			}
		}
	}

	class JBComboBox_this_keyAdapter extends java.awt.event.KeyAdapter {

		private JBLComboBox adaptee;

		JBComboBox_this_keyAdapter(JBLComboBox adaptee) {
			this.adaptee = adaptee;
		}

		@Override
		public void keyPressed(KeyEvent keyEvent) {
			adaptee.this_keyPressed(keyEvent);
		}
	}
}
