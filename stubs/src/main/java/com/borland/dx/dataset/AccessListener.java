// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

import java.util.EventListener;

/** Told when a DataSet opens, closes or changes its structure. */
public interface AccessListener extends EventListener {
    void accessChange(AccessEvent event);
}
