/*
 * A single-method callback that receives a message string through updateMessage.
 */
package com.galdenix.bee.updater.conf;

public interface ProcSuccesListener {
    public void updateMessage(String message);
}
