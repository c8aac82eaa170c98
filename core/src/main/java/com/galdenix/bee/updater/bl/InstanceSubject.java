/*
 * Subject side of the observer pair, which registers, removes and notifies InstanceObserver
 * instances.
 */
package com.galdenix.bee.updater.bl;

public interface InstanceSubject {

    public void addObserver(InstanceObserver observer);
    
    public void removeObserver(InstanceObserver observer);
    
    public void notifyObserver();
}
