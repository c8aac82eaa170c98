/*
 * Table cell renderer that shows the BRptReset description for a cell value's text, and shows
 * blank for null.
 */
package com.galdenix.lib.dbswing;

import com.galdenix.lib.report.BRptReset;

import javax.swing.table.DefaultTableCellRenderer;

public class BRptResetCellPainter extends DefaultTableCellRenderer {

    protected void setValue(Object value) {
        setText((value == null) ? "" : BRptReset.getInstance().getResetDesc(value.toString()));
    }
}
