// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

import java.util.EventListener;

/** Computes the calculated columns of a row into calcRow. */
public interface CalcFieldsListener extends EventListener {
    void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted);
}
