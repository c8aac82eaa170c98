package com.galdenix.bee.ui.util;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JTextField;

/**
 * Amount entry in plain text fields: digits with "," grouping and "." decimals.
 */
public final class NumericUtils {

    private NumericUtils() {
    }

    /**
     * Reads a typed amount; grouping commas are ignored.
     */
    public static BigDecimal parseBigDecimal(String text) {
        return new BigDecimal(text.replace(",", "").trim());
    }

    /**
     * Drops a typed key that cannot belong to an amount: anything but digits, one ".", a leading
     * "-", and, when maxLength is given, digits beyond that length.
     */
    public static void checkNumericOnKeyTyped(KeyEvent evt, JTextField field, Integer maxLength) {
        char c = evt.getKeyChar();
        String text = field.getText();
        boolean ok = Character.isDigit(c)
                || (c == '.' && !text.contains("."))
                || (c == '-' && field.getCaretPosition() == 0 && !text.startsWith("-"))
                || c == KeyEvent.VK_BACK_SPACE || c == KeyEvent.VK_DELETE;
        if (ok && Character.isDigit(c) && maxLength != null && text.replaceAll("[^0-9]", "").length() >= maxLength) {
            ok = false;
        }
        if (!ok) {
            evt.consume();
        }
    }

    /**
     * Rewrites the field with grouping after each key, keeping a decimal part when allowDecimal
     * and a minus sign when allowNegative.
     */
    public static void rewriteToFormatDecimalOnKeyReleased(KeyEvent evt, JTextField field,
            boolean allowDecimal, boolean allowNegative) {
        String text = field.getText().replace(",", "");
        if (!allowNegative) {
            text = text.replace("-", "");
        }
        if (text.isEmpty() || text.equals("-")) {
            return;
        }
        String fraction = "";
        int dot = text.indexOf('.');
        if (dot >= 0) {
            fraction = allowDecimal ? text.substring(dot) : "";
            text = text.substring(0, dot);
        }
        try {
            DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
            String whole = text.isEmpty() || text.equals("-") ? text : format.format(new BigDecimal(text));
            if (text.startsWith("-") && !whole.startsWith("-")) {
                whole = "-" + whole;
            }
            String result = whole + fraction;
            if (!result.equals(field.getText())) {
                field.setText(result);
            }
        } catch (NumberFormatException ex) {
            // Left as typed; parseBigDecimal reports it when the amount is used.
        }
    }
}
