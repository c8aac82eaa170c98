package com.galdenix.lib.dbswing.util;

/**
 * Case conversion applied to text typed into a text field <br>
 *
 * @See BTextUtil
 */
public enum TextCase {
    UPPER_CASE,
    LOWER_CASE,
    MIXED_CASE
}
