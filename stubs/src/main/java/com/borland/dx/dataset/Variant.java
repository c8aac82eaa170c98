// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/** A typed value: a type code and the value held in that type. */
public class Variant implements Comparable<Variant>, java.io.Serializable {
    public static final int UNASSIGNED_NULL = 0;
    public static final int ASSIGNED_NULL = 1;
    public static final int BYTE = 2;
    public static final int SHORT = 3;
    public static final int INT = 4;
    public static final int LONG = 5;
    public static final int FLOAT = 6;
    public static final int DOUBLE = 7;
    public static final int BIGDECIMAL = 10;
    public static final int BOOLEAN = 11;
    public static final int INPUTSTREAM = 12;
    public static final int DATE = 13;
    public static final int TIME = 14;
    public static final int TIMESTAMP = 15;
    public static final int STRING = 16;
    public static final int OBJECT = 17;
    public static final int BYTE_ARRAY = 18;

    private static final String[] NAMES = {"UNASSIGNED_NULL", "ASSIGNED_NULL", "BYTE", "SHORT", "INT", "LONG",
        "FLOAT", "DOUBLE", "", "", "BIGDECIMAL", "BOOLEAN", "INPUTSTREAM", "DATE", "TIME", "TIMESTAMP",
        "STRING", "OBJECT", "BYTE_ARRAY"};

    private int type = UNASSIGNED_NULL;
    private Object value;

    public Variant() {
    }

    public Variant(int type) {
        this.type = type;
    }

    public Variant(Variant other) {
        setVariant(other);
    }

    public static String typeName(int type) {
        return type >= 0 && type < NAMES.length ? NAMES[type] : "UNKNOWN";
    }

    /** Type code for a Java value. */
    public static int typeOfValue(Object v) {
        if (v == null) return ASSIGNED_NULL;
        if (v instanceof String) return STRING;
        if (v instanceof BigDecimal) return BIGDECIMAL;
        if (v instanceof Boolean) return BOOLEAN;
        if (v instanceof Short) return SHORT;
        if (v instanceof Integer) return INT;
        if (v instanceof Long) return LONG;
        if (v instanceof Byte) return BYTE;
        if (v instanceof Float) return FLOAT;
        if (v instanceof Double) return DOUBLE;
        if (v instanceof Timestamp) return TIMESTAMP;
        if (v instanceof Time) return TIME;
        if (v instanceof java.util.Date) return DATE;
        if (v instanceof byte[]) return BYTE_ARRAY;
        if (v instanceof java.io.InputStream) return INPUTSTREAM;
        return OBJECT;
    }

    /** Converts a Java value to the Java class of the given type code. */
    public static Object convert(Object v, int type) {
        if (v == null) return null;
        try {
            switch (type) {
                case STRING:
                    if (v instanceof BigDecimal) return ((BigDecimal) v).toPlainString();
                    if (v instanceof byte[]) return new String((byte[]) v);
                    return v.toString();
                case BIGDECIMAL:
                    if (v instanceof BigDecimal) return v;
                    if (v instanceof Boolean) return ((Boolean) v) ? BigDecimal.ONE : BigDecimal.ZERO;
                    if (v instanceof Double || v instanceof Float) return BigDecimal.valueOf(((Number) v).doubleValue());
                    if (v instanceof Number) return BigDecimal.valueOf(((Number) v).longValue());
                    String s = v.toString().trim();
                    return s.isEmpty() ? null : new BigDecimal(s);
                case BOOLEAN:
                    if (v instanceof Boolean) return v;
                    if (v instanceof Number) return ((Number) v).intValue() != 0;
                    String b = v.toString().trim();
                    return b.equalsIgnoreCase("true") || b.equalsIgnoreCase("t") || b.equalsIgnoreCase("y")
                            || b.equalsIgnoreCase("yes") || b.equals("1");
                case BYTE:
                    return number(v).byteValue();
                case SHORT:
                    return number(v).shortValue();
                case INT:
                    return number(v).intValue();
                case LONG:
                    return number(v).longValue();
                case FLOAT:
                    return number(v).floatValue();
                case DOUBLE:
                    return number(v).doubleValue();
                case DATE:
                    if (v instanceof Date) return v;
                    if (v instanceof java.util.Date) return new Date(((java.util.Date) v).getTime());
                    return Date.valueOf(v.toString().trim().substring(0, 10));
                case TIME:
                    if (v instanceof Time) return v;
                    if (v instanceof java.util.Date) return new Time(((java.util.Date) v).getTime());
                    return Time.valueOf(v.toString().trim());
                case TIMESTAMP:
                    if (v instanceof Timestamp) return v;
                    if (v instanceof java.util.Date) return new Timestamp(((java.util.Date) v).getTime());
                    String t = v.toString().trim();
                    return t.length() == 10 ? new Timestamp(Date.valueOf(t).getTime()) : Timestamp.valueOf(t);
                default:
                    return v;
            }
        } catch (RuntimeException ex) {
            throw new IllegalArgumentException("Cannot convert '" + v + "' to " + typeName(type), ex);
        }
    }

    private static Number number(Object v) {
        if (v instanceof Number) return (Number) v;
        if (v instanceof Boolean) return ((Boolean) v) ? 1 : 0;
        String s = v.toString().trim();
        return s.isEmpty() ? 0 : new BigDecimal(s);
    }

    public int getType() {
        return type;
    }

    public boolean isNull() {
        return value == null;
    }

    public void setNull(int nullType) {
        type = nullType == UNASSIGNED_NULL ? UNASSIGNED_NULL : ASSIGNED_NULL;
        value = null;
    }

    public void setAssignedNull() {
        setNull(ASSIGNED_NULL);
    }

    public void setUnassignedNull() {
        setNull(UNASSIGNED_NULL);
    }

    /** Sets a value of the given type (converted); null makes an assigned null. */
    public void setAsObject(Object v, int type) {
        if (v == null) {
            setNull(ASSIGNED_NULL);
        } else {
            this.value = convert(v, type);
            this.type = type;
        }
    }

    public Object getAsObject() {
        return value;
    }

    public Object getObject() {
        return value;
    }

    public void setObject(Object v) {
        setAsObject(v, typeOfValue(v));
    }

    public void setVariant(Variant other) {
        if (other == null) {
            setNull(ASSIGNED_NULL);
        } else {
            this.type = other.type;
            this.value = other.value;
        }
    }

    public Variant copy() {
        return new Variant(this);
    }

    private Object as(int t) {
        return value == null ? null : convert(value, t);
    }

    public String getString() {
        return (String) as(STRING);
    }

    public void setString(String v) {
        setAsObject(v, STRING);
    }

    public BigDecimal getBigDecimal() {
        return (BigDecimal) as(BIGDECIMAL);
    }

    public void setBigDecimal(BigDecimal v) {
        setAsObject(v, BIGDECIMAL);
    }

    public boolean getBoolean() {
        Object o = as(BOOLEAN);
        return o != null && (Boolean) o;
    }

    public void setBoolean(boolean v) {
        setAsObject(v, BOOLEAN);
    }

    public short getShort() {
        Object o = as(SHORT);
        return o == null ? 0 : (Short) o;
    }

    public void setShort(short v) {
        setAsObject(v, SHORT);
    }

    public int getInt() {
        Object o = as(INT);
        return o == null ? 0 : (Integer) o;
    }

    public void setInt(int v) {
        setAsObject(v, INT);
    }

    public long getLong() {
        Object o = as(LONG);
        return o == null ? 0 : (Long) o;
    }

    public void setLong(long v) {
        setAsObject(v, LONG);
    }

    public double getDouble() {
        Object o = as(DOUBLE);
        return o == null ? 0 : (Double) o;
    }

    public void setDouble(double v) {
        setAsObject(v, DOUBLE);
    }

    public float getFloat() {
        Object o = as(FLOAT);
        return o == null ? 0 : (Float) o;
    }

    public void setFloat(float v) {
        setAsObject(v, FLOAT);
    }

    public Date getDate() {
        return (Date) as(DATE);
    }

    public void setDate(Date v) {
        setAsObject(v, DATE);
    }

    public void setDate(long millis) {
        setAsObject(new Date(millis), DATE);
    }

    public Time getTime() {
        return (Time) as(TIME);
    }

    public void setTime(Time v) {
        setAsObject(v, TIME);
    }

    public Timestamp getTimestamp() {
        return (Timestamp) as(TIMESTAMP);
    }

    public void setTimestamp(Timestamp v) {
        setAsObject(v, TIMESTAMP);
    }

    public void setTimestamp(long millis) {
        setAsObject(new Timestamp(millis), TIMESTAMP);
    }

    public byte[] getByteArray() {
        return (byte[]) value;
    }

    public void setByteArray(byte[] v) {
        setAsObject(v, BYTE_ARRAY);
    }

    /** Parses text into a value of the given type. */
    public void setFromString(int type, String s) {
        if (s == null || (s.length() == 0 && type != STRING)) {
            setNull(ASSIGNED_NULL);
        } else {
            setAsObject(s, type);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number && a.getClass() != b.getClass()) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        }
        if (a instanceof Comparable && a.getClass().isInstance(b)) {
            return ((Comparable) a).compareTo(b);
        }
        if (a instanceof java.util.Date && b instanceof java.util.Date) {
            return Long.compare(((java.util.Date) a).getTime(), ((java.util.Date) b).getTime());
        }
        return a.toString().compareTo(b.toString());
    }

    @Override
    public int compareTo(Variant o) {
        return compareValues(value, o == null ? null : o.value);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Variant)) return false;
        return compareTo((Variant) o) == 0;
    }

    public boolean equals(Variant o) {
        return o != null && compareTo(o) == 0;
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return value == null ? "" : (String) convert(value, STRING);
    }
}
