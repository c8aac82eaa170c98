/*
 * Swing menu action that opens a new plugin manager panel as an internal frame of the main window
 * and supplies the action's icon from a classpath image.
 */
package com.galdenix.bee.ui.action.tools;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.tools.PanelPluginManager;
import com.galdenix.core.bee.action.tools.PluginManagerAction;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class PluginManagerActionImpl extends PluginManagerAction {

    public PluginManagerActionImpl() {
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Each invocation creates a fresh panel, so repeated use opens separate frames.
        ScreenManager.getMainFrame().addInternalFrame(new PanelPluginManager());
    }

    @Override
    public ImageIcon getIcon() {
        return new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/puzzle30_16.png"));//NOI18N
    }
}
