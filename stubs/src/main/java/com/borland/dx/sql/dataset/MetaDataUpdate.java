// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.sql.dataset;

/** Same values as com.borland.dx.dataset.MetaDataUpdate, for callers importing this package. */
public interface MetaDataUpdate extends com.borland.dx.dataset.MetaDataUpdate {
}
