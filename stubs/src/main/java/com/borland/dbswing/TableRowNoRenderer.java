/*
 * Stand-in for outside code (Borland dbSwing), written from the project's callers: paints the row
 * numbers of a TableRowHeader. Asked for column 1, it gives the widest number, by which the
 * header sizes itself.
 */
package com.borland.dbswing;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class TableRowNoRenderer extends JLabel implements TableCellRenderer {

    public TableRowNoRenderer() {
        setOpaque(true);
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        JTableHeader header = table == null ? null : table.getTableHeader();
        if (header != null) {
            setForeground(header.getForeground());
            setBackground(header.getBackground());
            setFont(header.getFont());
        }
        setText(" " + (column == 1 && table != null ? Math.max(table.getRowCount(), 1) : row + 1) + " ");
        return this;
    }
}
