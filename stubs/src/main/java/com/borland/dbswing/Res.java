/*
 * Stand-in for outside code (Borland dbSwing), written from the project's callers: captions of
 * the JdbTable popup menu, which callers look entries up by.
 */
package com.borland.dbswing;

public class Res {

    public static final String _SortBy = "Sort by";
    public static final String _Unsorted = "Unsorted";
}
