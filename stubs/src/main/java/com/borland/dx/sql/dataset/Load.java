// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.sql.dataset;

/** Load options of a QueryDescriptor (all rows are read at once here). */
public interface Load {
    int ALL = 0;
    int ASYNCHRONOUS = 1;
    int AS_NEEDED = 2;
    int UNCACHED = 3;
}
