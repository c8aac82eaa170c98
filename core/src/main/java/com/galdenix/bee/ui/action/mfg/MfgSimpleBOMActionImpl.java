/*
 * Opens a FrmMFGSimple built with its no-argument constructor in the main frame, unlike
 * MfgSimpleManualActionImpl, which passes MANUAL_ORIENTED.
 */
package com.galdenix.bee.ui.action.mfg;

import com.galdenix.bee.ui.FrmMFGSimple;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.mfg.MfgSimpleBOMAction;

import java.awt.event.ActionEvent;

public class MfgSimpleBOMActionImpl extends MfgSimpleBOMAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmMFGSimple());
    }
}
