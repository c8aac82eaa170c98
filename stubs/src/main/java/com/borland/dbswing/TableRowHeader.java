/*
 * Stand-in for outside code (Borland dbSwing), written from the project's callers: the row
 * header of a JdbTable, a one-column table of row numbers that shares the table's rows, row
 * height and selection. Each cell's value is the header itself, for its renderer.
 */
package com.borland.dbswing;

import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class TableRowHeader extends JTable {

    private final JTable table;

    public TableRowHeader(final JTable table) {
        this.table = table;
        setModel(new AbstractTableModel() {
            public int getRowCount() {
                return table.getRowCount();
            }

            public int getColumnCount() {
                return 1;
            }

            public Object getValueAt(int row, int column) {
                return TableRowHeader.this;
            }
        });
        setDefaultRenderer(Object.class, new TableRowNoRenderer());
        setSelectionModel(table.getSelectionModel());
        setFocusable(false);
        setShowGrid(false);
        setIntercellSpacing(new Dimension(0, 0));
        setTableHeader(null);
    }

    /** Follows a change of the table's rows; the shared selection stays as it is. */
    void rowsChanged() {
        revalidate();
        repaint();
    }

    // The table is not known yet while JTable's constructor runs.
    public int getRowHeight() {
        return table == null ? super.getRowHeight() : table.getRowHeight();
    }

    public int getRowHeight(int row) {
        return table == null ? super.getRowHeight(row) : table.getRowHeight(row);
    }

    /** As wide as the renderer shows the widest row number. */
    public Dimension getPreferredSize() {
        int width = getDefaultRenderer(Object.class).getTableCellRendererComponent(this, this, false, false,
                Math.max(getRowCount() - 1, 0), 1).getPreferredSize().width;
        return new Dimension(width, super.getPreferredSize().height);
    }

    /** The scroll pane sizes the row header's viewport by this, not by the preferred size. */
    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }
}
