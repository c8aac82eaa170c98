/*
 * Opens a new FrmMFGSimple in the main frame with mode MANUAL_ORIENTED, so one form class serves
 * both this action and the default-constructed one in MfgSimpleBOMActionImpl.
 */
package com.galdenix.bee.ui.action.mfg;

import com.galdenix.bee.ui.FrmMFGSimple;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.mfg.MfgSimpleManualAction;

import java.awt.event.ActionEvent;

public class MfgSimpleManualActionImpl extends MfgSimpleManualAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmMFGSimple(FrmMFGSimple.MFG_MODE.MANUAL_ORIENTED));
    }
}
