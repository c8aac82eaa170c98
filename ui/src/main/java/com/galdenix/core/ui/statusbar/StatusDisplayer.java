package com.galdenix.core.ui.statusbar;

import java.awt.Component;

import org.openide.util.Lookup;

/**
 * Shows the current status text in the status bar; the implementation is found through the
 * NetBeans Lookup.
 */
public abstract class StatusDisplayer {

    public static StatusDisplayer getDefault() {
        return Lookup.getDefault().lookup(StatusDisplayer.class);
    }

    public abstract Component getDisplayComponent();
}
