// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

/** Options of DataSet.locate/lookup (values as the project's LocateOption lists them). */
public interface Locate {
    int PARTIAL = 1;
    int NEXT = 2;
    int PRIOR = 4;
    int CASE_INSENSITIVE = 8;
    int FIRST = 32;
    int LAST = 64;
    int FAST = 128;
    int DETAIL = 256;
    int START_MASK = 102;
    int PRIOR_FAST = 132;
    int NEXT_FAST = 130;
}
