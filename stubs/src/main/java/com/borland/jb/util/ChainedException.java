// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.jb.util;

/** Unchecked exception that keeps a chain of underlying exceptions. */
public class ChainedException extends RuntimeException {
    private ExceptionChain chain;

    public ChainedException(String message) {
        super(message);
    }

    public ChainedException(String message, Throwable cause) {
        super(message, cause);
        if (cause != null) {
            chain = new ExceptionChain(cause, null);
        }
    }

    public ExceptionChain getExceptionChain() {
        return chain;
    }

    /** Adds an underlying exception to the end of the chain. */
    public void appendException(Throwable t) {
        if (chain == null) {
            chain = new ExceptionChain(t, null);
        } else {
            ExceptionChain c = chain;
            while (c.getNext() != null) {
                c = c.getNext();
            }
            c.next = new ExceptionChain(t, null);
        }
        if (getCause() == null) {
            try {
                initCause(t);
            } catch (IllegalStateException ignore) {
            }
        }
    }
}
