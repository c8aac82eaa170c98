/*
 * Builds a fresh FrmBPGrp on every action event and passes it to the main frame's
 * addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmBPGrp;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.BPGroupAction;

import java.awt.event.ActionEvent;

public class BPGroupActionImpl extends BPGroupAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmBPGrp());
    }
}
