// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/** Read and write access to the values of one row, by column name or index. */
public abstract class ReadWriteRow extends ReadRow {

    /** Stores a value already converted to the column's type. */
    protected abstract void putValue(int ordinal, Object value);

    /** Converts a value to the column's type and stores it. */
    protected void set(int ordinal, Object value) {
        putValue(ordinal, Variant.convert(value, getColumn(ordinal).getDataType()));
    }

    public void setObject(int ordinal, Object v) { set(ordinal, v); }
    public void setObject(String name, Object v) { set(ordinal(name), v); }
    public void setString(int ordinal, String v) { set(ordinal, v); }
    public void setString(String name, String v) { set(ordinal(name), v); }
    public void setBigDecimal(int ordinal, BigDecimal v) { set(ordinal, v); }
    public void setBigDecimal(String name, BigDecimal v) { set(ordinal(name), v); }
    public void setBoolean(int ordinal, boolean v) { set(ordinal, v); }
    public void setBoolean(String name, boolean v) { set(ordinal(name), v); }
    public void setShort(int ordinal, short v) { set(ordinal, v); }
    public void setShort(String name, short v) { set(ordinal(name), v); }
    public void setInt(int ordinal, int v) { set(ordinal, v); }
    public void setInt(String name, int v) { set(ordinal(name), v); }
    public void setLong(int ordinal, long v) { set(ordinal, v); }
    public void setLong(String name, long v) { set(ordinal(name), v); }
    public void setDouble(int ordinal, double v) { set(ordinal, v); }
    public void setDouble(String name, double v) { set(ordinal(name), v); }
    public void setFloat(int ordinal, float v) { set(ordinal, v); }
    public void setFloat(String name, float v) { set(ordinal(name), v); }
    public void setDate(int ordinal, java.util.Date v) { set(ordinal, v); }
    public void setDate(String name, java.util.Date v) { set(ordinal(name), v); }
    public void setDate(String name, long millis) { set(ordinal(name), new Date(millis)); }
    public void setTime(int ordinal, Time v) { set(ordinal, v); }
    public void setTime(String name, Time v) { set(ordinal(name), v); }
    public void setTime(String name, long millis) { set(ordinal(name), new Time(millis)); }
    public void setTimestamp(int ordinal, Timestamp v) { set(ordinal, v); }
    public void setTimestamp(String name, Timestamp v) { set(ordinal(name), v); }
    public void setTimestamp(String name, long millis) { set(ordinal(name), new Timestamp(millis)); }
    public void setByteArray(String name, byte[] v) { set(ordinal(name), v); }

    /** Sets the first length bytes of v. */
    public void setByteArray(String name, byte[] v, int length) { setByteArray(name, java.util.Arrays.copyOf(v, length)); }
    public void setAssignedNull(int ordinal) { putValue(ordinal, null); }
    public void setAssignedNull(String name) { putValue(ordinal(name), null); }
    /**
     * Both null setters store a plain null in this stub, so an assigned null cannot be told apart
     * from an unassigned one, unlike DataExpress, whose Variant keeps the two kinds of null
     * distinct.
     */
    public void setUnassignedNull(int ordinal) { putValue(ordinal, null); }
    public void setUnassignedNull(String name) { putValue(ordinal(name), null); }

    public void setVariant(int ordinal, Variant v) {
        set(ordinal, v == null ? null : v.getAsObject());
    }

    public void setVariant(String name, Variant v) {
        setVariant(ordinal(name), v);
    }

    /** Sets every column to its default value (or null). */
    public void clearValues() {
        int n = getColumnCount();
        for (int i = 0; i < n; i++) {
            putValue(i, getColumn(i).getDefaultValue());
        }
    }
}
