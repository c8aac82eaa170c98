/*
 * Each time this action fires, a new FrmBegBalPiutang is constructed and added to the main frame
 * as an internal frame; the event is unused.
 */
package com.galdenix.bee.ui.action.master.begbal;

import com.galdenix.bee.ui.FrmBegBalPiutang;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.begbal.BegBalPiutangAction;

import java.awt.event.ActionEvent;

public class BegBalPiutangActionImpl extends BegBalPiutangAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(
                new FrmBegBalPiutang());
    }

}
