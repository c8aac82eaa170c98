/*
 * A data-aware combo box that lists one display column of a separate list dataset and maps the
 * chosen display text to a key column value and back. populateItems installs a model that reads
 * rows straight from the list dataset and fills two lookup maps, one from display text to key and
 * one from key to display text. It runs again whenever the list dataset, its key column name or
 * its display column name is set, and whenever that dataset opens. getKeyValue and setKeyValue go
 * through those maps, while the selection itself lives in a field that outlasts each rebuilt
 * model. The Delete key clears the value and the Enter key moves focus.
 */
package com.galdenix.lib.dbswing;

import com.galdenix.lib.dbswing.util.LogUtil;
import com.borland.dbswing.JdbComboBox;
import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.OpenListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.UIResource;

public class JBComboBox extends JdbComboBox implements OpenListener {
	private Class clazz = JBComboBox.class;
	protected DataSet listDataSet;
	protected String listDisplayName;
	protected String listKeyName;
	private boolean _isNextFocusOnEnter = true;
	/**
	 * Selection stored by the model built in populateItems; because it is a field of the combo and
	 * not of the model, it survives each rebuild of the model.
	 */
	private Object selected;

	/**
	 * hm maps display text to key and hm2 maps key to display text; both are refilled from the
	 * list dataset by populateItems, and when display texts or keys repeat, the later row
	 * overwrites the earlier one.
	 */
	protected Map<String, String> hm = new HashMap<String, String>();
	protected Map<String, String> hm2 = new HashMap<String, String>();
	protected boolean clearable = true;
	private ListDataSetAccessAdapter listaccessadapter = new ListDataSetAccessAdapter();

	public JBComboBox(ComboBoxModel aModel) {
		super(aModel);
		init();
		try {
			jbInit();
			// Applied after jbInit, so if jbInit throws, the exception is logged and this
			// preferred size is not set.
			setPreferredSize(new Dimension(140, 20));
		}
		catch (Exception ex) {
			LogUtil.getLogger(clazz).error("", ex);
		}
	}

	public JBComboBox(Object[] items) {
		super(items);
		init();
		try {
			jbInit();
			setPreferredSize(new Dimension(140, 20));
		}
		catch (Exception ex) {
			LogUtil.getLogger(clazz).error("", ex);
		}
	}

	public JBComboBox() {
		init();
		try {
			jbInit();
			setPreferredSize(new Dimension(140, 20));
		}
		catch (Exception ex) {
			LogUtil.getLogger(clazz).error("", ex);
		}
	}

	private void init() {
		setOpaque(true);
		updateUI();
	}

	protected void populateItems() {

		// Nothing is built until all three are set, so the three setters can be called in any
		// order; the test reads the listDataSet field, not getDefaultListDataSet.
		if (listDataSet != null && listDisplayName != null && listKeyName != null) {
			hm.clear();
			hm2.clear();
			// model reads its rows directly from the list dataset
			ComboBoxModel m = new DefaultComboBoxModel() {
				public int getSize() {
					return getListDataSet().getRowCount();
				}

				// Each read moves the list dataset's current row to index, so painting the list
				// changes that dataset's position.
				public Object getElementAt(int index) {
					getListDataSet().goToRow(index);
					return getListDataSet().getString(getListDisplayName());
				}

				public void setSelectedItem(Object anItem) {
					selected = anItem;
				}

				public Object getSelectedItem() {
					return selected;
				}
			};

			this.setModel(m);
			boolean eof = false;
			DataSet localDataSet = this.getListDataSet();
			// The loop reads no row when the dataset is empty; otherwise only atLast() ends it.
			localDataSet.first();
			while (!eof && localDataSet.getRowCount() > 0) {
				// Rows (Red, 1) and (Blue, 2) give hm {Red=1, Blue=2} and hm2 {1=Red, 2=Blue}; the
				// loop leaves the dataset on its last row.
				hm.put(localDataSet.getString(getListDisplayName()), localDataSet.getString(getListKeyName()));
				hm2.put(localDataSet.getString(getListKeyName()), localDataSet.getString(getListDisplayName()));
				
				if (!localDataSet.atLast()) {
					localDataSet.next();
					continue;
				}
				eof = true;
			}
		}
	}

	public DataSet getDefaultListDataSet() {
		return null;
	}

	public DataSet getListDataSet() {
		return null != listDataSet ? listDataSet : getDefaultListDataSet();
	}

	public void setListDataSet(DataSet dataset) {
		if (listDataSet != null)
			listDataSet.removeAccessListener(listaccessadapter);
		listDataSet = dataset;
		// The listener is removed from the previous dataset before it is added to the new one,
		// so only the current dataset rebuilds this combo.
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

	public String getKeyValue() {
		// Looks up the selected display text in hm; with the rows above, selecting Blue returns 2,
		// and text that is not in hm returns null.
		if (getSelectedItem() != null)
			return hm.get(getSelectedItem().toString());
		else
			return null;

	}

	protected void Changed(String key) {
		// A key missing from hm2 looks up null, so it clears the selection just as a null key
		// does.
		if (key == null)
			setSelectedItem(null);
		else
			setSelectedItem( hm2.get(key) );
		
		repaint();
	}

	public void setKeyValue(String key) {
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
	 * KeyPressed
	 */
	public void this_keyPressed(KeyEvent keyEvent) {
		// Delete clears the value only when clearable is true; Enter moves focus only when
		// next-focus-on-enter is enabled.
		if (keyEvent.getKeyCode() == KeyEvent.VK_DELETE) {
			if (clearable)
				setKeyValue(null);
		}
		else if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER && _isNextFocusOnEnter) {
			transferFocus();
		}
	}

	class ListDataSetAccessAdapter implements AccessListener {

		public void accessChange(AccessEvent accessEvent) {
			// Only the OPEN access event rebuilds the items; other access changes are ignored.
			if (accessEvent.getID() == AccessEvent.OPEN)
				populateItems();
		}

	}

	/**
	 * jbInit
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		this.addKeyListener(new JBComboBox_this_keyAdapter(this));
	}

	/**
	 * updateUI
	 * @see #setUI
	 */
	public void updateUI() {
		// A renderer that is a custom Component and not a look-and-feel resource is updated too,
		// so it follows the new look and feel.
		setUI((ComboBoxUI) UIManager.getUI(this));
		ListCellRenderer localRenderer = getRenderer();
		if ((!(localRenderer instanceof UIResource)) && (localRenderer instanceof Component))
			SwingUtilities.updateComponentTreeUI((Component) localRenderer);
	}

	public void closed(DataSet dataSet) {
	}

	public void closing(DataSet dataSet) {
	}

	public void opened(DataSet dataSet) {
		// Rebuilds the items when a dataset that this combo listens to reports that it has opened.
		populateItems();
	}

	public void opening(DataSet dataSet) {
	}

	/**
	 * JBComboBox_this_keyAdapter
	 */
	class JBComboBox_this_keyAdapter extends KeyAdapter {
		private JBComboBox adaptee;

		JBComboBox_this_keyAdapter(JBComboBox adaptee) {
			this.adaptee = adaptee;
		}

		public void keyPressed(KeyEvent keyEvent) {
			adaptee.this_keyPressed(keyEvent);
		}
	}

	@Override
	public int getSelectedIndex() {
		return super.getSelectedIndex();
	}

}
