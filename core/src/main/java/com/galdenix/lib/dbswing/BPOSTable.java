/*
 * Adds header styling to JBdbTable. The setters only store height, font and colours. Nothing
 * changes on screen until customHeader resizes the header and installs a renderer that paints
 * every header cell centred in those colours. The renderer reads the fields each time it paints.
 * Later font or colour changes therefore show at the next header repaint, but a new height needs
 * another customHeader call.
 */
package com.galdenix.lib.dbswing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Grid of the touch (POS) screens: a JBdbTable whose header has its own height, font and
 * colours, put in place by customHeader.
 */
public class BPOSTable extends JBdbTable {

    private int heightHeader = 30;
    private Font headerFont;
    private Color headerFontColor = Color.WHITE;
    private Color headerBackground = new Color(0x33, 0x5A, 0x8A);

    /**
     * Selects the cell as JTable.changeSelection does.
     */
    public void changeSelectionAll(int row, int column, boolean toggle, boolean extend) {
        changeSelection(row, column, toggle, extend);
    }

    public void setHeightHeader(int heightHeader) {
        this.heightHeader = heightHeader;
    }

    public void setHeaderFont(Font headerFont) {
        this.headerFont = headerFont;
    }

    public void setHeaderFontColor(Color headerFontColor) {
        this.headerFontColor = headerFontColor;
    }

    public void setHeaderBackground(Color headerBackground) {
        this.headerBackground = headerBackground;
    }

    /**
     * Applies the header height, font and colours set before.
     */
    public void customHeader() {
        JTableHeader header = getTableHeader();
        if (header == null) {
            return;
        }
        // Keeps the header's current preferred width and replaces only the height, which defaults
        // to 30 pixels.
        header.setPreferredSize(new Dimension(header.getPreferredSize().width, heightHeader));
        header.setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column) {
                // Passes false for selection and focus so header cells never take the selected or
                // focused look.
                JLabel l = (JLabel) super.getTableCellRendererComponent(table, value, false, false, row, column);
                l.setHorizontalAlignment(SwingConstants.CENTER);
                // The default renderer label fills its background only when opaque, so
                // headerBackground would not show without this.
                l.setOpaque(true);
                l.setBackground(headerBackground);
                l.setForeground(headerFontColor);
                if (headerFont != null) {
                    l.setFont(headerFont);
                }
                return l;
            }
        });
        header.repaint();
    }
}
