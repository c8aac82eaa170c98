/*
 * Menu action that constructs a new FrmMfgP and opens it as an internal frame of the main window.
 */
package com.galdenix.bee.ui.action.mfg;

import com.galdenix.bee.ui.FrmMfgP;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.mfg.MfgPAction;

import java.awt.event.ActionEvent;

public class MfgPActionImpl extends MfgPAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // A new FrmMfgP is constructed on every call and needs the main window open.
        ScreenManager.getMainFrame().addInternalFrame(new FrmMfgP());
    }
}
