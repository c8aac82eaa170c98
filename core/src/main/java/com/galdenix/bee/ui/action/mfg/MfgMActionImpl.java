/*
 * Menu action that constructs a new FrmMfgM and opens it as an internal frame of the main window.
 */
package com.galdenix.bee.ui.action.mfg;

import com.galdenix.bee.ui.FrmMfgM;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.mfg.MfgMAction;

import java.awt.event.ActionEvent;

public class MfgMActionImpl extends MfgMAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // A new FrmMfgM is constructed on every call and needs the main window open.
        ScreenManager.getMainFrame().addInternalFrame(new FrmMfgM());
    }
}
