/*
 * Converts text to a Variant of type 13 and back, showing values as a full month name and a
 * four-digit year in the default locale.
 */
package com.galdenix.lib;

import com.borland.dx.dataset.Res;
import com.borland.dx.dataset.Variant;
import com.borland.dx.text.InvalidFormatException;
import com.borland.dx.text.VariantFormatter;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class MonthYearFormatter extends VariantFormatter implements Serializable {
    private static DateFormat monthYearFormat = new SimpleDateFormat ("MMMM yyyy");


    public MonthYearFormatter() {
    }

    public int getVariantType() {
        // The same type code is passed to setFromString in parse.
        return 13;
    }

    public void parse(String stringValue, Variant value) throws InvalidFormatException {
        // Null or blank input stores an unassigned null, and the later steps use the trimmed text.
        if (stringValue == null || (stringValue = stringValue.trim()).length() == 0) {
            value.setUnassignedNull();
            return;
        }

        try {
            // The Variant's own parsing is tried first. On failure the "MMMM yyyy" pattern is
            // used, which yields the first day of that month at midnight. If that also fails, an
            // IllegalArgumentException with the text is thrown.
            value.setFromString(13, stringValue);
        } catch (Exception e) {
            if (monthYearFormat == null) {
                monthYearFormat = new SimpleDateFormat ("MMMM yyyy");
                monthYearFormat.setLenient(false);
            }
            try {
                value.setDate(monthYearFormat.parse(stringValue).getTime());
            } catch (Exception ex) {
                throw new IllegalArgumentException(Res.bundle.format(0, stringValue));
            }
        }
    }


    public String format (Variant variant) {
        // A null Variant or a null value gives an empty string.
        return variant == null || variant.isNull() ? "" : monthYearFormat.format (variant.getDate ());
    }

}
