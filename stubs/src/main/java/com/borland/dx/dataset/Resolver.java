// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

/** Writes the pending changes of a StorageDataSet back to where its rows came from. */
public abstract class Resolver implements java.io.Serializable {
    public abstract void resolveData(StorageDataSet ds);
}
