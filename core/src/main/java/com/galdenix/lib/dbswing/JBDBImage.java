/*
 * Shows an image stored in a binary column of a dataset and writes a newly set image stream back
 * to that column. Once both the dataset and the column name are set, it listens for the dataset
 * opening, navigating and changing data. Each of these events reloads the image from the current
 * row, or clears it when the column is null. setKeyValue writes the stream, or an assigned null,
 * into the current row. The userchanged and datasetchanged flags stop a write from triggering a
 * reload and a reload from triggering a write.
 */
package com.galdenix.lib.dbswing;

import com.galdenix.lib.swing.JBImage;
import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;

import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Title: JBDBImage
 * </p>
 * <p>
 * Description: Bind a database Data.Binary stream to JBImage
 * </p>
 *
 */
public class JBDBImage extends JBImage implements AccessListener, NavigationListener, DataChangeListener {

	private static Logger logger = LoggerFactory.getLogger(JBDBImage.class);
	
	protected DataSet dataset;
	protected String columnName;
	/**
	 * Set during User_Changed so that the data change events its write raises do not reload the
	 * image.
	 */
	private boolean userchanged = false;
	private boolean datasetchanged = false;
	private InputStream keyvalue = null;

	public DataSet getDataSet() {
		return dataset;
	}

	/**
	 * Called from both setters; listeners already added are removed first, so events are
	 * delivered once.
	 */
	protected void BindListeners() {
		if (dataset != null && columnName != null) {
			unbindListeners();
			dataset.addAccessListener(this);
			dataset.addNavigationListener(this);
			dataset.addDataChangeListener(this);
			
			// An already open dataset sends no OPEN event, so the current row is loaded now.
			if(dataset.isOpen()) {		
				DataSet_Changed();
			}
		}
	}

	/**
	 *Set DataSet and add all the listeners
	 * @param dataset the dataset
	 */
	public void setDataSet(DataSet dataset) {
		// The old dataset's listeners are removed before the field is replaced, because
		// unbindListeners works on the field.
		unbindListeners();
		this.dataset = dataset;
		BindListeners();

	}

	private void unbindListeners() {
		if (dataset != null) {
			dataset.removeAccessListener(this);
			dataset.removeNavigationListener(this);
			dataset.removeDataChangeListener(this);
		}
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
		BindListeners();
	}

	private void DataSet_Changed() {

		if (userchanged) {
			return;
		}

		datasetchanged = true;
		try {
			if (dataset != null && columnName != null) {
				if (dataset.isNull(columnName)) {
					Clear();
				} else {
					try {
						InputStream stream = dataset.getInputStream(columnName);	
						// Rewinds the stream before loading; an IOException from the reset or the
						// load is logged and not rethrown.
						stream.reset();
						LoadFromStream(stream);
						repaint();
					}
					catch (IOException ex) {
						logger.error("IO", ex);
					}

				}
			}
		}
		finally {
			datasetchanged = false;
		}
	}

	private void User_Changed() {
		if (datasetchanged) {
			return;
		}
		if (dataset != null && columnName != null) {
			userchanged = true;
			try {
				if (keyvalue != null) {
					dataset.setInputStream(columnName, keyvalue);
				} else {
					dataset.setAssignedNull(columnName);
				}
			}
			finally {
				userchanged = false;
			}
		}
	}

	public InputStream getKeyValue() {
		return keyvalue;
	}

	public void setKeyValue(InputStream keyvalue) {
		this.keyvalue = keyvalue;
		User_Changed();
	}

	public void accessChange(AccessEvent accessEvent) {
		if (accessEvent.getID() == AccessEvent.OPEN) {
			DataSet_Changed();
		}
	}

	public void navigated(NavigationEvent navigationEvent) {
		DataSet_Changed();
	}

	public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
	}

	public void dataChanged(DataChangeEvent dataChangeEvent) {
		DataSet_Changed();
	}
}
