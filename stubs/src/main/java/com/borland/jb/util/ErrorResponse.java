// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.jb.util;

/** Answer of an error listener: abort, retry or ignore. */
public class ErrorResponse {
    public static final int ABORT = 1;
    public static final int RETRY = 2;
    public static final int IGNORE = 3;
    private int response = ABORT;

    public void abort() { response = ABORT; }
    public void retry() { response = RETRY; }
    public void ignore() { response = IGNORE; }
    public int getResponse() { return response; }
    public boolean isAbort() { return response == ABORT; }
    public boolean isRetry() { return response == RETRY; }
    public boolean isIgnore() { return response == IGNORE; }
}
