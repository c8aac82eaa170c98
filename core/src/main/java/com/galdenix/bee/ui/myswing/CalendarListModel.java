/*
 * Swaps the whole list at once and reports the swap to listeners as two events: every old row
 * removed, then every new row added.
 */
package com.galdenix.bee.ui.myswing;

import java.util.List;
import java.util.Vector;

import javax.swing.AbstractListModel;

/**
 * List model of the lines describing the chosen calendar day.
 */
public class CalendarListModel extends AbstractListModel<String> {

    private List<String> items = new Vector<String>();

    public void setModel(List<String> items) {
        int oldSize = this.items.size();
        this.items = items;
        // When the old or new list is empty, its event is skipped, because an interval of 0 to -1
        // has no rows. The given list is stored as it is.
        if (oldSize > 0) {
            fireIntervalRemoved(this, 0, oldSize - 1);
        }
        if (!items.isEmpty()) {
            fireIntervalAdded(this, 0, items.size() - 1);
        }
    }

    @Override
    public int getSize() {
        return items.size();
    }

    @Override
    public String getElementAt(int index) {
        return items.get(index);
    }
}
