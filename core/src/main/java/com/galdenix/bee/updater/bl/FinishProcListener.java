/*
 * Callback with a single finish method, invoked when a process completes.
 */
package com.galdenix.bee.updater.bl;

public interface FinishProcListener {
    
    public void finish();
    
}
