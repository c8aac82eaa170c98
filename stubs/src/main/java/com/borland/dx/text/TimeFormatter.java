// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.text;

import com.borland.dx.dataset.Variant;

/** Time text by a pattern. */
public class TimeFormatter extends DateFormatter {
    public TimeFormatter() {
        super("HH:mm:ss");
    }

    public TimeFormatter(String pattern) {
        super(pattern);
    }

    @Override
    public int getVariantType() {
        return Variant.TIME;
    }
}
