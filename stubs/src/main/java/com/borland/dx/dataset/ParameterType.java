// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

/** Kinds of procedure parameters (values as the project's BProcSimple uses them). */
public interface ParameterType {
    int NONE = 0;
    int IN = 1;
    int IN_OUT = 2;
    int OUT = 4;
    int RETURN = 8;
    int RESULT = 16;
}
