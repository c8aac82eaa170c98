// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

/** Answer of a ResolverListener for one row: resolve, skip or abort. */
public class ResolverResponse {
    public static final int RESOLVE = 1;
    public static final int SKIP = 2;
    public static final int ABORT = 3;
    private int response = RESOLVE;

    public void resolve() { response = RESOLVE; }
    public void skip() { response = SKIP; }
    public void abort() { response = ABORT; }
    public int getResponse() { return response; }
    public boolean isResolve() { return response == RESOLVE; }
    public boolean isSkip() { return response == SKIP; }
    public boolean isAbort() { return response == ABORT; }
}
