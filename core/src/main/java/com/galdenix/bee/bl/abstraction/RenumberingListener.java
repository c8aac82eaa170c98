/*
 * Callback reporting a renumbering update as previous and new short maximum.
 */
package com.galdenix.bee.bl.abstraction;

public interface RenumberingListener {
    void updated(short max, short newMax);
}
