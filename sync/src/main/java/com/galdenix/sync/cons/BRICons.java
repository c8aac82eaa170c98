/*
 * Registry key names for the upload server connection and the restaurant id, read through Reg.
 */
package com.galdenix.sync.cons;

public class BRICons {
    public static final String HOST = "BRI_HOST";
    public static final String IDRESTO = "BRI_IDRESTO";
    public static final String USER = "BRI_USER";
    public static final String PASS = "BRI_PASS";
    public static final String TIMEOUT = "BRI_TIMEOUT";
    public static final String DIREKTORI = "BRI_DIREKTORI";
    public static final String PORT = "BRI_PORT";
}
