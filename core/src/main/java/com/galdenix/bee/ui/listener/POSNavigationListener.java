/*
 * Publishes a POSNavigationEvent with a copy of the current row on the EventBus whenever
 * navigation lands on a row whose itemid differs from the last one published.
 */
package com.galdenix.bee.ui.listener;

import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;

import org.bushe.swing.event.EventBus;

public class POSNavigationListener implements NavigationListener {

    private DataSet dataSet;
    private String lastItemId = "";

    public POSNavigationListener(DataSet dataSet) {
        this.dataSet = dataSet;
    }

    @Override
    public void navigated(NavigationEvent ne) {
        // Rows with a null itemid are skipped without resetting lastItemId.
        if (null != dataSet && !dataSet.isNull("itemid")) {
            final String itemId = dataSet.getString("itemid");
            if (!lastItemId.equals(itemId)) {
                lastItemId = itemId;
                // The detached copy keeps the event's values fixed after the cursor moves on.
                DataRow dr = new DataRow(dataSet);
                dataSet.copyTo(dr);
                EventBus.publish(new POSNavigationEvent(dr, null, POSNavigationEvent.MODE.NEW));
            }
        }
    }
}
