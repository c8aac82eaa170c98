/*
 * Stand-in for outside code (Borland dbSwing), written from the project's callers: conversions
 * between DataSet column values and the text and objects that the Swing controls show.
 */
package com.borland.dbswing;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;
import com.borland.dx.text.VariantFormatter;

final class DBUtil {

    private DBUtil() {
    }

    /** True when the control can read and write the column of the current row. */
    static boolean isBound(DataSet dataSet, String columnName) {
        return dataSet != null && columnName != null && columnName.length() > 0 && dataSet.isOpen();
    }

    /** The Java object held by a Variant, or null for a null value. */
    static Object toObject(Variant v) {
        if (v.isNull()) {
            return null;
        }
        switch (v.getType()) {
            case Variant.STRING: return v.getString();
            case Variant.BIGDECIMAL: return v.getBigDecimal();
            case Variant.BOOLEAN: return Boolean.valueOf(v.getBoolean());
            case Variant.SHORT: return Short.valueOf(v.getShort());
            case Variant.INT: return Integer.valueOf(v.getInt());
            case Variant.LONG: return Long.valueOf(v.getLong());
            case Variant.DATE: return v.getDate();
            case Variant.TIME: return v.getTime();
            case Variant.TIMESTAMP: return v.getTimestamp();
            default: return v.toString();
        }
    }

    /** The text of a value, through the column's formatter when it has one. */
    static String format(Column column, Variant v) {
        if (v.isNull()) {
            return "";
        }
        VariantFormatter f = column == null ? null : column.getFormatter();
        if (f != null) {
            String s = f.format(v);
            return s == null ? "" : s;
        }
        Object o = toObject(v);
        if (o instanceof java.math.BigDecimal) {
            return ((java.math.BigDecimal) o).toPlainString();
        }
        return String.valueOf(o);
    }

    /** The text of a column of the current row. */
    static String getText(DataSet dataSet, String columnName) {
        Variant v = new Variant();
        dataSet.getVariant(columnName, v);
        return format(dataSet.getColumn(columnName), v);
    }

    /**
     * Parses text into a Variant of the column's type, through the column's formatter when it has
     * one; empty text gives an assigned null (an empty string for string columns).
     */
    static Variant parse(Column column, String text) throws Exception {
        Variant v = new Variant();
        int type = column.getDataType();
        if (text == null || text.length() == 0) {
            if (type == Variant.STRING) {
                v.setFromString(type, "");
            } else {
                v.setAssignedNull();
            }
            return v;
        }
        VariantFormatter f = column.getFormatter();
        if (f != null) {
            f.parse(text, v);
        } else {
            v.setFromString(type, type == Variant.STRING ? text : text.trim());
        }
        return v;
    }

    /** Writes text into a column of the current row. */
    static void setText(DataSet dataSet, String columnName, String text) throws Exception {
        dataSet.setVariant(columnName, parse(dataSet.getColumn(columnName), text));
    }
}
