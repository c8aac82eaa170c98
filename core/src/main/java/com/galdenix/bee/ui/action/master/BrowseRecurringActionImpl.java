/*
 * Builds a new PanelBrowseRecurring whenever the action fires and passes it to the main frame's
 * addInternalFrame; the event is not read.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.PanelBrowseRecurring;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.BrowseRecurringAction;

import java.awt.event.ActionEvent;

public class BrowseRecurringActionImpl extends BrowseRecurringAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new PanelBrowseRecurring());
    }
}
