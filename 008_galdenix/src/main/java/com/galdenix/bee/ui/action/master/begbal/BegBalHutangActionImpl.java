/*
 * Each time this action fires, a new FrmBegBalHutang is constructed and added to the main frame as
 * an internal frame; the event is unused.
 */
package com.galdenix.bee.ui.action.master.begbal;

import com.galdenix.bee.ui.FrmBegBalHutang;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.begbal.BegBalHutangAction;

import java.awt.event.ActionEvent;

public class BegBalHutangActionImpl extends BegBalHutangAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(
                new FrmBegBalHutang());
    }

}
