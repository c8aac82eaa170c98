// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/** Read access to the values of one row, by column name or index. */
public abstract class ReadRow {

    public abstract int getColumnCount();

    public abstract Column getColumn(int ordinal);

    /** Raw value of a column (null when null). */
    protected abstract Object getValue(int ordinal);

    public int columnCount() {
        return getColumnCount();
    }

    /** Index of a column, or -1. */
    public int findOrdinal(String name) {
        int n = getColumnCount();
        for (int i = 0; i < n; i++) {
            if (getColumn(i).getColumnName().equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    protected int ordinal(String name) {
        int i = findOrdinal(name);
        if (i < 0) {
            throw new DataSetException("Column not found: " + name);
        }
        return i;
    }

    public Column hasColumn(String name) {
        int i = findOrdinal(name);
        return i < 0 ? null : getColumn(i);
    }

    public Column getColumn(String name) {
        return getColumn(ordinal(name));
    }

    public Column[] getColumns() {
        Column[] cols = new Column[getColumnCount()];
        for (int i = 0; i < cols.length; i++) {
            cols[i] = getColumn(i);
        }
        return cols;
    }

    public String[] getColumnNames(int count) {
        String[] names = new String[Math.min(count, getColumnCount())];
        for (int i = 0; i < names.length; i++) {
            names[i] = getColumn(i).getColumnName();
        }
        return names;
    }

    public boolean isNull(int ordinal) { return getValue(ordinal) == null; }
    public boolean isNull(String name) { return isNull(ordinal(name)); }

    private Object as(int ordinal, int type) {
        return Variant.convert(getValue(ordinal), type);
    }

    public Object getObject(int ordinal) { return getValue(ordinal); }
    public Object getObject(String name) { return getValue(ordinal(name)); }
    public String getString(int ordinal) { Object o = as(ordinal, Variant.STRING); return o == null ? "" : (String) o; }
    public String getString(String name) { return getString(ordinal(name)); }
    // a null number reads as zero, as the program's sums over new rows expect
    public BigDecimal getBigDecimal(int ordinal) { Object o = as(ordinal, Variant.BIGDECIMAL); return o == null ? BigDecimal.ZERO : (BigDecimal) o; }
    public BigDecimal getBigDecimal(String name) { return getBigDecimal(ordinal(name)); }
    public boolean getBoolean(int ordinal) { Object o = as(ordinal, Variant.BOOLEAN); return o != null && (Boolean) o; }
    public boolean getBoolean(String name) { return getBoolean(ordinal(name)); }
    public short getShort(int ordinal) { Object o = as(ordinal, Variant.SHORT); return o == null ? 0 : (Short) o; }
    public short getShort(String name) { return getShort(ordinal(name)); }
    public int getInt(int ordinal) { Object o = as(ordinal, Variant.INT); return o == null ? 0 : (Integer) o; }
    public int getInt(String name) { return getInt(ordinal(name)); }
    public long getLong(int ordinal) { Object o = as(ordinal, Variant.LONG); return o == null ? 0 : (Long) o; }
    public long getLong(String name) { return getLong(ordinal(name)); }
    public double getDouble(int ordinal) { Object o = as(ordinal, Variant.DOUBLE); return o == null ? 0 : (Double) o; }
    public double getDouble(String name) { return getDouble(ordinal(name)); }
    public float getFloat(int ordinal) { Object o = as(ordinal, Variant.FLOAT); return o == null ? 0 : (Float) o; }
    public float getFloat(String name) { return getFloat(ordinal(name)); }
    // a null date reads as 1970-01-01, the date the program's callers take for "no date"
    public Date getDate(int ordinal) { Object o = as(ordinal, Variant.DATE); return o == null ? Date.valueOf("1970-01-01") : (Date) o; }
    public Date getDate(String name) { return getDate(ordinal(name)); }
    public Time getTime(int ordinal) { return (Time) as(ordinal, Variant.TIME); }
    public Time getTime(String name) { return getTime(ordinal(name)); }
    public Timestamp getTimestamp(int ordinal) { return (Timestamp) as(ordinal, Variant.TIMESTAMP); }
    public Timestamp getTimestamp(String name) { return getTimestamp(ordinal(name)); }
    public byte[] getByteArray(int ordinal) { return (byte[]) getValue(ordinal); }
    public byte[] getByteArray(String name) { return getByteArray(ordinal(name)); }

    public void getVariant(int ordinal, Variant value) {
        Object o = getValue(ordinal);
        if (o == null) {
            value.setNull(Variant.ASSIGNED_NULL);
        } else {
            value.setAsObject(o, getColumn(ordinal).getDataType());
        }
    }

    public void getVariant(String name, Variant value) {
        getVariant(ordinal(name), value);
    }

    public Variant getVariant(String name) {
        Variant v = new Variant();
        getVariant(name, v);
        return v;
    }

    public Variant getVariant(int ordinal) {
        Variant v = new Variant();
        getVariant(ordinal, v);
        return v;
    }

    /** Display text of a column by its formatter. */
    public String format(String name) {
        int i = ordinal(name);
        return getColumn(i).format(getVariant(i));
    }

    public String format(int ordinal) {
        return getColumn(ordinal).format(getVariant(ordinal));
    }

    /** Copies the values of same-named columns into dest. */
    public void copyTo(ReadWriteRow dest) {
        int n = dest.getColumnCount();
        for (int i = 0; i < n; i++) {
            int src = findOrdinal(dest.getColumn(i).getColumnName());
            if (src >= 0) {
                dest.putValue(i, getValue(src));
            }
        }
    }

    /** True when same-named columns hold equal values. */
    public boolean equals(ReadRow other) {
        int n = getColumnCount();
        for (int i = 0; i < n; i++) {
            int o = other.findOrdinal(getColumn(i).getColumnName());
            if (o < 0 || Variant.compareValues(getValue(i), other.getValue(o)) != 0) {
                return false;
            }
        }
        return true;
    }
}
