/*
 * Contract for a dashboard: accept a start-date filter string and run the filtering.
 */
package com.galdenix.bee.ui.myswing;

public interface PnlDashboardMediator {
    
    public void setFilter(String startDate);
    
    public void doFiltering();
}
