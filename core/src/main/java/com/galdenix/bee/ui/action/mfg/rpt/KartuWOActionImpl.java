/*
 * Menu action that opens a new FrmKartuWO report screen as an internal frame of the main window.
 */
package com.galdenix.bee.ui.action.mfg.rpt;

import com.galdenix.bee.ui.FrmKartuWO;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.mfg.rpt.KartuWOAction;

import java.awt.event.ActionEvent;

public class KartuWOActionImpl extends KartuWOAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // A new FrmKartuWO is built on each call, and the main window must already be displayable.
        ScreenManager.getMainFrame().addInternalFrame(new FrmKartuWO());
    }
}
