/*
 * Menu action that opens the FrmAbout screen as an internal frame of the main window.
 */
package com.galdenix.bee.ui.action.tools;

import com.galdenix.bee.ui.FrmAbout;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.tools.AboutAction;

import java.awt.event.ActionEvent;

public class AboutActionImpl extends AboutAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // A new FrmAbout is built per call.
        ScreenManager.getMainFrame().addInternalFrame(new FrmAbout());
    }
}
