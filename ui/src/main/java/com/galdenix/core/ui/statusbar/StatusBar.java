package com.galdenix.core.ui.statusbar;

import javax.swing.JComponent;

import org.openide.util.Lookup;

/**
 * Status bar at the bottom of the main window; the implementation is found through the NetBeans
 * Lookup.
 */
public abstract class StatusBar {

    public static StatusBar getDefault() {
        return Lookup.getDefault().lookup(StatusBar.class);
    }

    public abstract JComponent getStatusBarComponent();
}
