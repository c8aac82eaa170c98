// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.text;

import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParsePosition;

/** Number text by a decimal pattern or a fixed number of decimals. */
public class BigDecimalFormatter extends VariantFormatter {
    private DecimalFormat format;

    public BigDecimalFormatter() {
        this("#,##0.##");
    }

    public BigDecimalFormatter(int scale) {
        this(scale > 0 ? "#,##0." + "0".repeat(scale) : "#,##0");
    }

    public BigDecimalFormatter(String pattern) {
        setPattern(pattern);
    }

    @Override
    public void setPattern(String pattern) {
        super.setPattern(pattern);
        format = new DecimalFormat(pattern);
        format.setParseBigDecimal(true);
    }

    @Override
    public int getVariantType() {
        return Variant.BIGDECIMAL;
    }

    @Override
    public String format(Variant value) {
        if (value == null || value.isNull()) {
            return "";
        }
        return format.format(Variant.convert(value.getAsObject(), Variant.BIGDECIMAL));
    }

    @Override
    public void parse(String text, Variant value) {
        if (text == null || text.trim().isEmpty()) {
            value.setAssignedNull();
            return;
        }
        ParsePosition pos = new ParsePosition(0);
        Number n = format.parse(text.trim(), pos);
        if (n == null || pos.getIndex() != text.trim().length()) {
            throw new InvalidFormatException("Invalid number: " + text);
        }
        value.setBigDecimal(n instanceof BigDecimal ? (BigDecimal) n : new BigDecimal(n.toString()));
    }
}
