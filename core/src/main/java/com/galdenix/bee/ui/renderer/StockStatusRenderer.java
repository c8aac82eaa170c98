package com.galdenix.bee.ui.renderer;

import com.borland.dx.dataset.DataSet;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Table cell renderer untuk nilai pada kolom stockstatus. <p>
 *
 * Renderer ini memindahkan posisi dataset sesuai baris tabel, lalu
 * menampilkan nilai sel sebagai teks.
 *
 */
public class StockStatusRenderer extends JLabel implements TableCellRenderer {

    private DataSet dataSet;

    /**
     * The data set is shared with its owner, and each render call moves its current row as a side
     * effect.
     */
    public StockStatusRenderer(DataSet dataSet) {
        // Must be opaque, or the label's background is never painted.
        setOpaque(true);
        setHorizontalAlignment(RIGHT);
        setBorder(new EmptyBorder(1, 1, 1, 1));
        this.dataSet = dataSet;
    }

    @Override
    public Component getTableCellRendererComponent(
        JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        //posisi dataset sesuai baris tabel
        dataSet.goToRow(row);
        // The cell value must be a String or null; any other type fails this cast with a
        // ClassCastException.
        setText((String) value);
        return this;
    }
}
