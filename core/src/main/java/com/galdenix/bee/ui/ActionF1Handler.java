/*
 * Declares one callback, doingF1, for classes that handle the F1 action.
 */
package com.galdenix.bee.ui;

public interface ActionF1Handler {
    void doingF1();
}
