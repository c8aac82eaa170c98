package com.galdenix.bee.ui.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a price list row's margin status (the cost against the last average cost): "UP" as a
 * red up arrow, "DOWN" as a green down arrow, "SAME" as an equals sign.
 */
public class PriceMarginStatusRenderer extends DefaultTableCellRenderer {

    public PriceMarginStatusRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        String status = value == null ? "" : value.toString();
        Color color = isSelected ? table.getSelectionForeground() : table.getForeground();
        String text = "";
        if ("UP".equals(status)) {
            text = "\u25B2";
            color = Color.RED;
        } else if ("DOWN".equals(status)) {
            text = "\u25BC";
            color = new Color(0, 128, 0);
        } else if ("SAME".equals(status)) {
            text = "=";
        }
        setText(text);
        comp.setForeground(color);
        return comp;
    }
}
