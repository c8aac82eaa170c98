/*
 * Contract for collecting exceptions: add, remove, read back as a raw List, or clear.
 */
package com.galdenix.lib.exception;

import java.util.List;

public interface ExceptionList {

    public void addException(Exception ex);

    public void removeException(Exception ex);

    public List getExceptionList();

    public void resetExceptionList();
}
