// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

/** Which column properties are taken from the server's metadata. */
public interface MetaDataUpdate {
    int NONE = 0;
    int PRECISION = 1;
    int SCALE = 2;
    int SEARCHABLE = 4;
    int ROWID = 8;
    int TABLENAME = 16;
    int ALL = 31;
}
