// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

/** Loads the columns and rows of a StorageDataSet. */
public abstract class Provider implements java.io.Serializable {
    public abstract void provideData(StorageDataSet ds, boolean toOpen);

    /** Resolver used when the data set has none set. */
    public Resolver createDefaultResolver() {
        return null;
    }
}
