/*
 * Builds a fresh PanelRecurring on every action event and passes it to the main frame's
 * addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.PanelRecurring;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.RecurringAction;

import java.awt.event.ActionEvent;

public class RecurringActionImpl extends RecurringAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new PanelRecurring());
    }
}
