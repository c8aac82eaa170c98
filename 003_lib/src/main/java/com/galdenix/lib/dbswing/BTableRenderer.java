/*
 * Draws row-number cells in the colours and font of the table's own header. Each cell shows the
 * row index plus an offset. The renderer also keeps the TableRowHeader passed in as a cell value,
 * so that changing the offset can repaint it.
 */
package com.galdenix.lib.dbswing;

import com.borland.dbswing.TableRowHeader;
import com.borland.dbswing.TableRowNoRenderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;

public class BTableRenderer extends TableRowNoRenderer {
    /**
     * Added to the zero-based row index, so with the default of 1, row 0 shows as " 1 ".
     */
    int rowNoOffset = 1;
    /**
     * The last TableRowHeader received as a cell value. It stays null until one arrives.
     */
    TableRowHeader rowHeader;

    public BTableRenderer() {
        super();
        setOpaque(true);
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    }
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if(table != null){
            JTableHeader header = table.getTableHeader();
            if(header != null){
                setForeground(header.getForeground());
                setBackground(header.getBackground());
                setFont(header.getFont());
            }
            if(value instanceof TableRowHeader)
                rowHeader = (TableRowHeader)value;
            // Column 1 gets a run of eights instead of a row number, and the run grows with the
            // row count.
            if(column == 1){
                // The digit count of the row count, plus one. For 250 rows, "250" has 3 digits, so
                // the text is "8888".
                int rows = new Integer(table.getRowCount()).toString().length()+1;
                StringBuilder tx = new StringBuilder(rows);
                for (int i =0; i < rows; i++){
                    tx.append('8');
                }
                setText(tx.toString());
                return this;
            }
        }
        setText(" "+(row + rowNoOffset)+" ");
        // A BdbTableModel whose data set has no rows shows "*" instead of a number.
        if(table.getModel() instanceof BdbTableModel
                && ((BdbTableModel)table.getModel()).getDataSet().getRowCount() == 0) setText("*");
        return this;
    }
    public void setRowNoOffset(int rowNoOffset) {
        this.rowNoOffset = rowNoOffset;
        // Repaints the remembered header so the numbers redraw with the new offset. If no
        // TableRowHeader has been rendered yet, nothing repaints.
        if (rowHeader != null)
            rowHeader.repaint();
    }
    public int getRowNoOffset() {
        return rowNoOffset;
    }
}
