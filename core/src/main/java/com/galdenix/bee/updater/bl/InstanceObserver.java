/*
 * Receives doUpdate calls from an InstanceSubject when it notifies its observers.
 */
package com.galdenix.bee.updater.bl;

public interface InstanceObserver {

    public void doUpdate();
}
