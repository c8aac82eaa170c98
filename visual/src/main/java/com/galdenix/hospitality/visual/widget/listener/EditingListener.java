/*
 * Declares a single-method callback for passing a boolean editing state to implementers.
 */
package com.galdenix.hospitality.visual.widget.listener;

public interface EditingListener {
    /**
     * The interface does not define what true and false mean.
     */
    void setEditing(boolean editing);
}
