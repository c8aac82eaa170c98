/*
 * Callback pair that applies or reverses recurring processing for a RecurringObject, failing with
 * RecurringException.
 */
package com.galdenix.bee.bl.util.recurring;

public interface RecurringSubject {
    public void processRecurring(RecurringObject recurringObject) throws
            RecurringException;

    public void processUnrecurring(RecurringObject recurringObject) throws
            RecurringException;
}
