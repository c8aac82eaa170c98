// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

import java.util.EventListener;

/** Told when a DataSet's current row moves. */
public interface NavigationListener extends EventListener {
    void navigated(NavigationEvent event);
}
