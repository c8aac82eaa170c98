/*
 * Pair of no-argument callbacks, doCancel and doNext, for an activation panel's listener.
 */
package com.galdenix.bee.ui.listener;

public interface ActivationPanelListener {
    public void doCancel();
    public void doNext();
}
