// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.text;

import com.borland.jb.util.ChainedException;

/** Text that a formatter cannot parse. */
public class InvalidFormatException extends ChainedException {
    public InvalidFormatException(String message) {
        super(message);
    }

    public InvalidFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
