// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.text;

import com.borland.dx.dataset.Variant;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/** Date/time text by a pattern; in the date part of a pattern "mm" stands for the month. */
public class DateFormatter extends VariantFormatter {
    private SimpleDateFormat format;

    public DateFormatter() {
        this("dd/MM/yyyy");
    }

    public DateFormatter(String pattern) {
        setPattern(pattern);
    }

    @Override
    public void setPattern(String pattern) {
        super.setPattern(pattern);
        format = new SimpleDateFormat(toJava(pattern));
        format.setLenient(false);
    }

    /** Before any hour letter, lower-case m means month. */
    static String toJava(String p) {
        StringBuilder b = new StringBuilder(p.length());
        boolean time = false;
        for (char c : p.toCharArray()) {
            if (c == 'h' || c == 'H') {
                time = true;
            }
            b.append(c == 'm' && !time ? 'M' : c);
        }
        return b.toString();
    }

    @Override
    public int getVariantType() {
        return Variant.DATE;
    }

    @Override
    public String format(Variant value) {
        if (value == null || value.isNull()) {
            return "";
        }
        return format.format((java.util.Date) Variant.convert(value.getAsObject(), getVariantType()));
    }

    @Override
    public void parse(String text, Variant value) {
        if (text == null || text.trim().isEmpty()) {
            value.setAssignedNull();
            return;
        }
        try {
            value.setAsObject(format.parse(text.trim()), getVariantType());
        } catch (ParseException e) {
            throw new InvalidFormatException("Invalid date: " + text + " (" + getPattern() + ")", e);
        }
    }
}
