/*
 * Grid editor of a point quantity: a text field whose value goes back to the column as a
 * BigDecimal; empty or unreadable text gives zero.
 */
package com.galdenix.bee.poincore.ui.myswing;

import com.galdenix.lib.dbswing.BCellEditor;
import java.math.BigDecimal;
import javax.swing.JTextField;

public class BCellEditorQtyPoin extends BCellEditor {

    public BCellEditorQtyPoin(JTextField textField) {
        super(textField);
    }

    @Override
    public Object getCellEditorValue() {
        String text = ((JTextField) getComponent()).getText();
        try {
            return text == null || text.trim().length() == 0 ? BigDecimal.ZERO
                    : new BigDecimal(text.trim().replace(",", ""));
        } catch (NumberFormatException ex) {
            return BigDecimal.ZERO;
        }
    }
}
