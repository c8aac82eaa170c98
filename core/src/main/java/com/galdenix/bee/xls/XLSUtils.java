package com.galdenix.bee.xls;

import java.math.BigDecimal;

/**
 * Static helpers for string values read from the sheets.
 */
public class XLSUtils {

    /**
     * Trims a given {@link String} if, and only if, the input reference
     * is neither {@code null} nor empty. Returns {@code null} otherwise.
     *
     * @param stringToTrim the {@code String} to trim, or {@code null}.
     * @return the trimmed {@code String} or {@code null}.
     */
    public static String trimmedOrNull(
        String stringToTrim) {

        // An empty string gives null, but a string of only spaces gives "", because the length is
        // checked before trimming.
        if (null == stringToTrim
            || (null != stringToTrim
            && stringToTrim.length()
            == 0)) {
            return null;
        } else {
            return stringToTrim.trim();
        }
    }

    /**
     * True only for a non-null string of length at least 1; whitespace counts as content.
     */
    public static boolean isNotNullOrEmpty(String string){
        if(string==null){
            return false;
        } else if(string != null && string.length()<=0){
            return false;
        }
        return true;
    }

    public static int getIntValue(String number){
        // Accepts text such as "12.0" from the readers; intValue drops the fraction, so "3.9"
        // becomes 3. A value that is not a number throws.
        BigDecimal temp = new BigDecimal(number);
        return temp.intValue();
    }
}
