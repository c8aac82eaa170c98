package com.galdenix.lib.dbswing;

import com.borland.dbswing.TableRowHeader;
import com.borland.dbswing.TableRowNoRenderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;

/**
 * A Custom table cell renderer for use with table row
 * header columns.
 * 
 */
public class BTableRenderer extends TableRowNoRenderer {

    int rowNoOffset = 1;

    TableRowHeader rowHeader;

    public BTableRenderer() {
        super();
        setOpaque(true);
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {

        if (table != null) {
            JTableHeader header = table.getTableHeader();
            if (header != null) {
                setForeground(header.getForeground());
                setBackground(header.getBackground());
                setFont(header.getFont());
            }
            if (value instanceof TableRowHeader) {
                // The last TableRowHeader value seen is kept so setRowNoOffset can repaint it.
                rowHeader = (TableRowHeader) value;
            }
            // Column 1 is rendered as a run of '8' digits one longer than the row count's digit
            // count, which sizes the header; with 250 rows the text is "8888".
            if (column == 1) {
                int rowCount = new Integer(table.getRowCount()).toString().length() + 1;
                StringBuilder sb = new StringBuilder(rowCount);
                for (int i = 0; i < rowCount; i++) {
                    sb.append('8');
                }
                setText(sb.toString());
                return this;
            }
        }
        // Displayed number is row plus rowNoOffset, so the default offset 1 makes numbering start
        // at 1.
        setText(" " + (row + rowNoOffset) + " ");


        // This line and the check on line 333 both run after the null guard and dereference table,
        // so table must not be null here.
        if (table.getModel() instanceof BdbTableModel &&
                ((BdbTableModel) table.getModel()).getDataSet().getRowCount() == 0) {
            setText("*");
        }
        return this;
    }

    /**
     * Set the offset for the row numbers. We add this number to resolve
     * realrow number using (row + offset).
     * 
     * @param rowNoOffset offset for the row numbers
     */
    public void setRowNoOffset(int rowNoOffset) {
        this.rowNoOffset = rowNoOffset;
        // Repaints the last rendered TableRowHeader value, if one has been rendered yet.
        if (rowHeader != null) {
            rowHeader.repaint();
        }
    }

    /**
     * Retrieve the row offset used in this renderer.
     * 
     *
     * @return the row offset used in this renderer.
     */
    public int getRowNoOffset() {
        return this.rowNoOffset;
    }
}
