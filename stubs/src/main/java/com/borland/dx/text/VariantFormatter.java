// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.text;

import com.borland.dx.dataset.Variant;

/** Turns a Variant into text and back. */
public abstract class VariantFormatter implements java.io.Serializable {
    private String pattern;

    public abstract String format(Variant value);

    public abstract void parse(String text, Variant value) throws InvalidFormatException;

    public abstract int getVariantType();

    /** Parses length characters of text from offset into value. */
    public void parse(Variant value, char[] text, int offset, int length) throws InvalidFormatException {
        parse(new String(text, offset, length), value);
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    /** Text of a plain value of this formatter's type. */
    public String format(Object value) {
        Variant v = new Variant();
        if (value != null) {
            v.setAsObject(value, getVariantType());
        }
        return format(v);
    }

    /** Parses text to a value of this formatter's type (null for blank text). */
    public Object parse(String text) throws InvalidFormatException {
        Variant v = new Variant();
        parse(text, v);
        return v.getAsObject();
    }

    /** A formatter for a column type and (optional) mask. */
    public static VariantFormatter forType(int type, String mask, java.util.Locale locale) {
        switch (type) {
            case Variant.BIGDECIMAL:
            case Variant.DOUBLE:
            case Variant.FLOAT:
                return mask == null ? new BigDecimalFormatter() : new BigDecimalFormatter(mask);
            case Variant.DATE:
                return mask == null ? new DateFormatter() : new DateFormatter(mask);
            case Variant.TIME:
                return mask == null ? new TimeFormatter() : new TimeFormatter(mask);
            case Variant.TIMESTAMP:
                return mask == null ? new TimestampFormatter() : new TimestampFormatter(mask);
            default:
                return new Plain(type);
        }
    }

    /** toString / Variant.setFromString formatting. */
    static final class Plain extends VariantFormatter {
        private final int type;

        Plain(int type) {
            this.type = type;
        }

        @Override
        public String format(Variant value) {
            return value == null || value.isNull() ? "" : value.toString();
        }

        @Override
        public void parse(String text, Variant value) {
            try {
                value.setFromString(type, text);
            } catch (IllegalArgumentException e) {
                throw new InvalidFormatException("Invalid value: " + text, e);
            }
        }

        @Override
        public int getVariantType() {
            return type;
        }
    }
}
