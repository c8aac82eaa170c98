/*
 * Opens a newly built PanelPluginManager inside the main frame through addInternalFrame each time
 * the action fires.
 */
package com.galdenix.bee.ui.action.tools;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.tools.PanelPluginManager;
import com.galdenix.core.bee.action.tools.PluginManagerAction;

import java.awt.event.ActionEvent;

public class PluginManagerActionImpl extends PluginManagerAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new PanelPluginManager());
    }

}
