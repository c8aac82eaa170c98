/*
 * Two string constants, PC_CODE and DONGLE_CODE, shared by implementing or importing code.
 */
package com.galdenix.lib.security;

public interface CodeConstants {
    public static final String PC_CODE = "PC";
    public static final String DONGLE_CODE = "DG";
}
