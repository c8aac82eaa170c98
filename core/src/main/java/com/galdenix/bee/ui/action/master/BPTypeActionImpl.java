/*
 * Builds a fresh FrmBPType on every action event and passes it to the main frame's
 * addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmBPType;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.BPTypeAction;

import java.awt.event.ActionEvent;

public class BPTypeActionImpl extends BPTypeAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmBPType());
    }
}
