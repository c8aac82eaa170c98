/*
 * Each trigger builds a new PanelRemindRecDay and passes it to the main frame's addInternalFrame,
 * so no panel instance is kept or reused between calls; the event argument is not read.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.PanelRemindRecDay;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.RemindRecDayAction;

import java.awt.event.ActionEvent;

/**
 * Displays form for adding Recurring Reminder Day
 * @see PanelRemindRecDay
 */
public class RemindRecDayActionImpl extends RemindRecDayAction {

    public RemindRecDayActionImpl() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new PanelRemindRecDay());
    }
}
