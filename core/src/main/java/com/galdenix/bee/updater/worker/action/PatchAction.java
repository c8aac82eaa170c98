/*
 * A patch step run through doPatch that keeps two separate listener slots, each with its own
 * setter and getter.
 */
package com.galdenix.bee.updater.worker.action;

import com.galdenix.bee.updater.worker.listener.PatchActionListener;
import com.galdenix.bee.updater.worker.listener.PatchActionNextListener;

public interface PatchAction {

    /**
     * Takes no arguments and returns nothing.
     */
    void doPatch();

    void setPatchActionListener(PatchActionListener actionListener);

    PatchActionListener getPatchActionListener();

    void setPatchActionNextListener(PatchActionNextListener listener);

    PatchActionNextListener getPatchActionNextListener();
}
