/*
 * Converts text to a timestamp Variant and timestamps back to dd/MM/yyyy HH:mm:ss text for the
 * DataExpress formatting framework.
 */
package com.galdenix.lib;

import com.borland.dx.dataset.Res;
import com.borland.dx.dataset.Variant;
import com.borland.dx.text.InvalidFormatException;
import com.borland.dx.text.VariantFormatter;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class DateTimeFormatter extends VariantFormatter implements Serializable {
    private static DateFormat dateTimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");


    public DateTimeFormatter() {
    }

    public int getVariantType() {
        // The timestamp variant type is used for both the declared type and setFromString.
        return Variant.TIMESTAMP;
    }


    public void parse(String text, Variant variant) throws InvalidFormatException {
        // Null, empty or blank text stores an unassigned null instead of failing, and the later
        // parsing sees the trimmed text.
        if (text == null || (text = text.trim()).length() == 0) {
            variant.setUnassignedNull();
            return;
        }

        try {
            // The Variant's own timestamp parsing is tried first, and any exception falls through
            // to the fixed dd/MM/yyyy HH:mm:ss pattern. If that fails too, an
            // IllegalArgumentException carries the text through the library's message bundle.
            variant.setFromString(Variant.TIMESTAMP, text);
        } catch (Exception e) {
            if (dateTimeFormat == null) {
                dateTimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                dateTimeFormat.setLenient(false);
            }
            try {
                variant.setTimestamp(dateTimeFormat.parse(text).getTime());
            } catch (Exception ex) {
                throw new IllegalArgumentException(Res.bundle.format(0, text));
            }
        }

    }


    public String format(Variant variant) {
        // A null Variant or a null value formats as an empty string.
        return variant == null || variant.isNull() ?
                "" : dateTimeFormat.format(variant.getTimestamp());
    }

}
