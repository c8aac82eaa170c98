/*
 * Opens a newly built FrmGlobalRefresh inside the main frame when fired. It also supplies its own
 * icon in place of the one inherited from GlobalRefreshAction.
 */
package com.galdenix.bee.ui.action.system;

import com.galdenix.bee.ui.FrmGlobalRefresh;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.system.GlobalRefreshAction;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class GlobalRefreshActionImpl extends GlobalRefreshAction {

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmGlobalRefresh());
    }
    
    /**
     * The icon is loaded from the classpath on every call. If the image is missing, getResource
     * returns null and the ImageIcon constructor then throws.
     */
    @Override
    public ImageIcon getIcon() {
        return new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/global_refresh.png"));
    }

}
