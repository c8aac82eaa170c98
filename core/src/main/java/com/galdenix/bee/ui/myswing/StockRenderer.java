package com.galdenix.bee.ui.myswing;

import com.borland.dx.dataset.DataSetView;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of a stock quantity column: an empty or negative stock is shown in red. The quantity
 * is read from its own view of the rows (given by setDataSetView), so the table's current row
 * does not move.
 */
public class StockRenderer extends DefaultTableCellRenderer {

    private DataSetView dsv;

    public StockRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public void setDataSetView(DataSetView dsv) {
        this.dsv = dsv;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        BigDecimal qty = null;
        if (dsv != null && dsv.hasColumn("qty") != null && row < dsv.getRowCount()) {
            dsv.goToRow(table.convertRowIndexToModel(row));
            qty = dsv.isNull("qty") ? null : dsv.getBigDecimal("qty");
        } else if (value instanceof BigDecimal) {
            qty = (BigDecimal) value;
        }
        boolean empty = qty != null && qty.signum() <= 0;
        comp.setForeground(empty ? Color.RED : (isSelected ? table.getSelectionForeground() : table.getForeground()));
        return comp;
    }
}
