package com.galdenix.bee.ui.action.purc.rpt;

import com.galdenix.bee.ui.FrmKartuHutang;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.purc.rpt.KartuHutangAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report FrmKartuHutang as an internal frame of the main window.
 */
public class KartuHutangActionImpl extends KartuHutangAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmKartuHutang());
    }
}
