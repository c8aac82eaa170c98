/*
 * Builds a new PanelRecurringPeriod whenever the action fires and passes it to the main frame's
 * addInternalFrame; the event is not read.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.PanelRecurringPeriod;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.RecurringPeriodAction;

import java.awt.event.ActionEvent;

public class RecurringPeriodActionImpl extends RecurringPeriodAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new PanelRecurringPeriod());
    }
}
