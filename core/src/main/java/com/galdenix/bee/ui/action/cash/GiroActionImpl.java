/*
 * Opens a new FrmBrowseCbg as an internal frame of the main frame each time this action fires; the
 * event is ignored.
 */
package com.galdenix.bee.ui.action.cash;

import com.galdenix.bee.ui.FrmBrowseCbg;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.cash.GiroAction;

import java.awt.event.ActionEvent;

public class GiroActionImpl extends GiroAction {

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBrowseCbg());
    }
}
