package com.galdenix.lib.dbswing;

import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;

import javax.swing.text.Document;

public class JBdbTextField extends JdbTextField {

	public JBdbTextField() {
		this(null, null, 0);
	}

	public JBdbTextField(String text) {
		this(null, text, 0);
	}

	public JBdbTextField(int columns) {
		this(null, null, columns);
	}

	public JBdbTextField(String text, int columns) {
		this(null, text, columns);
	}
	
	/**
	 * Constructs a new JBdbTextField initialized with the specified text,
	 * document model, and number of columns.  A default model is created
	 * if the doc parameter is null.
	 *
	 * @param doc text storage to use; if this is null, a default will be provided by calling the createDefaultModel method
	 * @param text the initial string to display
	 * @param columns the number of columns to use to calculate the preferred width >= 0; if columns is set to zero, the preferred width will be whatever naturally results from the component implementation
	 * @exception IllegalArgumentException if columns < 0
	 */
	public JBdbTextField(Document doc, String text, int columns) {
		// A negative columns value throws IllegalArgumentException, as JTextField does.
		super(doc, text, columns);
	}

	private void checkMandatory() {
		String columnName = getColumnName();
		DataSet dataSet = getDataSet();
		
		// The check needs a non-empty column name and a DataSet; without them nothing is done.
		if (columnName != null && columnName.length() > 0 && dataSet != null) {
			Column column = dataSet.getColumn(columnName);
			// Only the com.galdenix.lib.dx Column subclass knows isMandatory; other columns are
			// skipped.
			if (column instanceof com.galdenix.lib.dx.Column) {
				com.galdenix.lib.dx.Column bitsColumn = (com.galdenix.lib.dx.Column) column;
				
				if (bitsColumn.isMandatory()) {
					
				}
			}
		}
	}
	
	/**
	 * Associate this component with a column in the DataSet specified
	 * by setDataset().
	 * @param columnName the name of the column in the DataSet
	 */
	@Override
	public void setColumnName(String columnName) {
		// This only calls the superclass; it does not call checkMandatory.
		super.setColumnName(columnName);
	}
	
	@Override
	public void setDataSet(DataSet dataSet) {
		super.setDataSet(dataSet);
	}
}
