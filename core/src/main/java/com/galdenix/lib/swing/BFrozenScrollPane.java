/*
 * Keeps a JBdbTable's leading columns fixed while the rest scroll horizontally. setFreeze copies
 * the first N columns' names, widths and values into a separate read-only JBdbTable and removes
 * those columns from the host table. It hands the copy to the host through a viewport and places
 * the copy's header in the pane's upper-left corner. Two listeners mirror row selection between
 * the host and the copy in both directions.
 */
package com.galdenix.lib.swing;

import com.galdenix.lib.dbswing.JBdbTable;
import com.borland.dx.dataset.DataSet;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class BFrozenScrollPane extends javax.swing.JScrollPane {

	public BFrozenScrollPane() {
		super();
	}
    
    /**
     * Only the length of freezeColumnName picks the columns: the first freezeColumnName.length
     * model columns are frozen whatever names are passed, and the names are only stored on the
     * host table. Nothing happens if the table has no DataSet or the array is null.
     */
    public void setFreeze(final JBdbTable table, String[] freezeColumnName) {
    	final DataSet ds = table.getDataSet();
        if (null != ds && freezeColumnName != null) {
        	// The earlier freeze names are cleared and the model rebuilt before any columns are
        	// counted or copied below.
        	table.setFreezeColumnName(null);
			table.updateModel();
        	final int colsToFreeze = freezeColumnName.length;
            TableModel model = table.getModel();
            // New model for frozen table
            List<String> freezeColumnNameList = new ArrayList<String>();
            List<Integer> freezeColumnWidth = new ArrayList<Integer>();
            for (int i = 0; i < colsToFreeze; i++) {
            	freezeColumnNameList.add(model.getColumnName(i));
            	freezeColumnWidth.add(table.getColumnModel().getColumn(i).getWidth());
            }
            // The values are copied once, so the copy holds a snapshot of the host model. For
            // example, freezing 2 columns of 100 rows copies 200 values.
            TableModel frozenModel =
            		new DefaultTableModel(freezeColumnNameList.toArray(), model.getRowCount());
    		for (int i = 0; i < model.getRowCount(); i++) {
				for (int j = 0; j < colsToFreeze; j++) {
					Object value = model.getValueAt(i, j);
					frozenModel.setValueAt(value, i, j);
				}
			}
            
    		// Cells in the copy are read-only, so its data cannot be edited apart from the host.
    		final JBdbTable frozenTable = new JBdbTable(frozenModel) {
    			@Override
    			public boolean isCellEditable(int row, int column) {
    				return false;
    			}
    		};
    		
    		// The two listeners run in opposite directions, and the equality check in valueChanged
    		// stops each update from bouncing back.
    		table.getSelectionModel().addListSelectionListener(
    				new BFrozenListSelectionListener(table, frozenTable));
    		frozenTable.getSelectionModel().addListSelectionListener(
    				new BFrozenListSelectionListener(frozenTable, table));
    		
    		for (int i = 0; i < colsToFreeze; i++) {
    			frozenTable.getColumnModel().getColumn(i).setPreferredWidth(freezeColumnWidth.get(i));
    		}
    		
            // Remove the frozen columns from the host table
            for (int i = 0; i < colsToFreeze; i++) {
            	// View column 0 is always the one removed because each removal shifts the rest
            	// left. Freezing 2 removes the original columns 0 and 1.
            	table.removeColumn(table.getColumnModel().getColumn(0));
            }
            
            // With auto-resize off, the columns keep their widths and the host scrolls
            // horizontally instead of squeezing columns to fit.
            table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
    		frozenTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
    		
        	// Setup viewport to keep frozen table
            JViewport frozenViewPort = new JViewport();
            frozenViewPort.setView(frozenTable);
            frozenViewPort.setPreferredSize(frozenTable.getPreferredSize());
            table.setFrozenViewport(frozenViewPort);
            table.setFreezeColumnName(freezeColumnName);
            
    		// The copy's header goes in the corner so it lines up with the host's header row.
    		this.setCorner(JScrollPane.UPPER_LEFT_CORNER, frozenTable.getTableHeader());

    		// Queues the specified Runnable to be executed later when all pending events have been dispatched
    		SwingUtilities.invokeLater(new Runnable() {
				@Override
    			public void run() {
    				for (int i = 0; i < colsToFreeze; i++) {
            			frozenTable.getColumnModel().getColumn(i)
            				.setPreferredWidth(freezeColumnWidth.get(i));
            		}
				}
			});
    	}
    }
   
    class BFrozenListSelectionListener implements ListSelectionListener {
		private final JBdbTable source;
		private final JBdbTable target;

		public BFrozenListSelectionListener(JBdbTable source,
				JBdbTable target) {
			this.source = source;
			this.target = target;
		}

		@Override
		public void valueChanged(ListSelectionEvent e) {
			// Both tables hold the same rows in the same order, so a row index means the same row
			// in each.
			int selectedRow = source.getSelectedRow();
			int targetSelectedRow = target.getSelectedRow();
			if (selectedRow != targetSelectedRow) {
				target.getSelectionModel().setSelectionInterval(
						selectedRow, selectedRow);
			}
		}

	}
}
