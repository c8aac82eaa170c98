// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.jb.util;

/** One link of a ChainedException's chain. */
public class ExceptionChain implements java.io.Serializable {
    private final Throwable exception;
    ExceptionChain next;

    public ExceptionChain(Throwable exception, ExceptionChain next) {
        this.exception = exception;
        this.next = next;
    }

    public Throwable getException() {
        return exception;
    }

    public ExceptionChain getNext() {
        return next;
    }
}
