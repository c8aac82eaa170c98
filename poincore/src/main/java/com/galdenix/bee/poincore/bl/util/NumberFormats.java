/*
 * Reports the decimal and grouping separators of the default locale, read from a DecimalFormat
 * built once when the class loads, so later changes to the default locale are not picked up.
 */
package com.galdenix.bee.poincore.bl.util;

import java.text.DecimalFormat;

public class NumberFormats {

    private static DecimalFormat fDecimal = new DecimalFormat("#,##0.####");

    public static String getDecimalSeparator() {
        String decimalSeparator = String.valueOf(fDecimal.getDecimalFormatSymbols().getDecimalSeparator());
        return decimalSeparator;
    }

    public static String getGroupingSeparator() {
        String groupingSeparator = String.valueOf(fDecimal.getDecimalFormatSymbols().getGroupingSeparator());
        return groupingSeparator;
    }
}
