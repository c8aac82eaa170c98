/*
 * Lets a class hand out its PID string through one getter.
 */
package com.galdenix.bee.bl;

public interface PIDUpdater {
    public String getPID();
}
