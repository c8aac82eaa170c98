/*
 * Hook that RecurringAction runs just before a transaction is made recurring.
 */
package com.galdenix.bee.ui.factory.recurring;

public interface RecurringInterceptor {
    void interceptRecurring();
}
