/*
 * Contract for checking whether a PID string is acceptable for an item id.
 */
package com.galdenix.bee.ui.myswing.util;

public interface PIDValidator {
    boolean validatePId(String itemId, String pid);
}
