package com.galdenix.lib.dbswing;

import java.util.EventListener;

/**
 *
 * @info listener to change picker component
 *
 */
public interface JBPickerListener extends EventListener {

    /**
     * Called with a picker event when a change is reported.
     */
    public void toolbarChangedPerformed(JBPickerEvent e);
}
