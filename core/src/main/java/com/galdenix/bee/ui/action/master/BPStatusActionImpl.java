/*
 * Builds a fresh FrmBPStatus on every action event and passes it to the main frame's
 * addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmBPStatus;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.BPStatusAction;

import java.awt.event.ActionEvent;

public class BPStatusActionImpl extends BPStatusAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmBPStatus());
    }
}
