/*
 * Opens a new FrmBom as an internal frame of the main frame whenever the action fires, so each
 * trigger creates its own form.
 */
package com.galdenix.bee.ui.action.mfg;

import com.galdenix.bee.ui.FrmBom;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.mfg.BOMAction;

import java.awt.event.ActionEvent;

public class BOMActionImpl extends BOMAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBom());
    }
    
}
