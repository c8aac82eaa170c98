/*
 * Declares one method, updateString, through which implementers receive a string value.
 */
package com.galdenix.bee.ui.myswing;

public interface StringUpdatableComponent {
    public void updateString(String itemIDString);
}
