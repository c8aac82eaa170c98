package com.galdenix.bee.bl;

/**
 * Registers PPICInfoUpdater callbacks and triggers their update through notifyUpdater.
 */
public interface PPICInfoUpdateMgr {

    public void addUpdater(PPICInfoUpdater updater);

    public void removeUpdater(PPICInfoUpdater updater);

    public void notifyUpdater(); // trigger update
}
