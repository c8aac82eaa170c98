/*
 * Runs one triggerBeacon off the event thread on a freshly built BeaconCounter and returns no
 * result.
 */
package com.galdenix.bee.ui.bcon;

import javax.swing.SwingWorker;

public class BeaconWorker extends SwingWorker {

    @Override
    protected Object doInBackground() throws Exception {
        BeaconCounter beaconCounter = new BeaconCounter();
        beaconCounter.triggerBeacon();
        return null;
    }
}
