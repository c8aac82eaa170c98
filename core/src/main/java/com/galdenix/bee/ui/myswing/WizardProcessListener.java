/*
 * Declares two no-argument callbacks, processSucceed and processFailed, for reporting an outcome.
 */
package com.galdenix.bee.ui.myswing;

public interface WizardProcessListener {
    public void processSucceed();
    public void processFailed();
}
