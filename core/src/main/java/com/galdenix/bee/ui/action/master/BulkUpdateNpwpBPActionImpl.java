/*
 * Menu action that builds a new FrmBulkUpdateNpwpBP and adds it as an internal frame of the main
 * window.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmBulkUpdateNpwpBP;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.BulkUpdateNpwpBPAction;

import java.awt.event.ActionEvent;

public class BulkUpdateNpwpBPActionImpl extends BulkUpdateNpwpBPAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // The main window must be open, since getMainFrame returns null until a displayable
        // MyFrame exists.
        ScreenManager.getMainFrame().addInternalFrame(new FrmBulkUpdateNpwpBP());
    }
}
