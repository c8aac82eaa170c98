/*
 * Table cell renderer that shows the BRptFunction description for a cell value's text, and shows
 * blank for null.
 */
package com.galdenix.lib.dbswing;

import com.galdenix.lib.report.BRptFunction;

import javax.swing.table.DefaultTableCellRenderer;

public class BRptFunctionCellPainter extends DefaultTableCellRenderer {

    protected void setValue(Object value) {
        setText((value == null) ? "" : BRptFunction.getInstance().getFunctionDesc(value.toString()));
    }
}
