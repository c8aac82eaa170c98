/*
 * Converts between text and timestamp values held in a Borland Variant. Input text is parsed with
 * Timestamp.valueOf, and values are shown as day-month-year with hours and minutes.
 */
package com.galdenix.bee.bl.format;

import com.borland.dx.dataset.Variant;
import com.borland.dx.text.VariantFormatter;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

/**
 * Formatter untuk Timestamp.
 */
public class TimestampFormatter extends VariantFormatter implements Serializable {

    private final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");

    @Override
    public void parse(Variant currentValue, char[] theInput, int position, int length) {
        // Zero-length input leaves the value unassigned-null. Otherwise, the chars from position
        // for length are read in the JDBC escape form yyyy-mm-dd hh:mm:ss with optional fractions,
        // and other text makes valueOf throw IllegalArgumentException.
        if (length == 0) {
            currentValue.setUnassignedNull();
        } else {
            currentValue.setTimestamp(Timestamp.valueOf(new String(theInput, position, length)));
        }
    }

    @Override
    public int getVariantType() {
        return Variant.TIMESTAMP;
    }

    @Override
    public void parse(String theInput, Variant currentValue) {
        // Null or blank text gives an unassigned-null value, so surrounding spaces alone never
        // reach valueOf.
        if (theInput == null || theInput.trim().length() <= 0) {
            currentValue.setUnassignedNull();
        } else {
            Timestamp importer = Timestamp.valueOf(theInput);
            currentValue.setTimestamp(importer);
        }
    }

    @Override
    public String format(Variant timestamp) {
        // A null Variant or a null value gives an empty string instead of calling the formatter.
        return timestamp == null || timestamp.isNull()
                ? ""
                : formatter.format(timestamp.getTimestamp());
    }
}
