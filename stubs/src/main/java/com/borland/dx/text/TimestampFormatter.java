// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.text;

import com.borland.dx.dataset.Variant;

/** Timestamp text by a pattern. */
public class TimestampFormatter extends DateFormatter {
    public TimestampFormatter() {
        super("dd/MM/yyyy HH:mm:ss");
    }

    public TimestampFormatter(String pattern) {
        super(pattern);
    }

    @Override
    public int getVariantType() {
        return Variant.TIMESTAMP;
    }
}
