/*
 * Builds a fresh FrmBPLog on every action event and hands it to the main frame's addInternalFrame.
 */
package com.galdenix.bee.ui.action.crm;

import com.galdenix.bee.ui.FrmBPLog;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.crm.BPLogAction;

import java.awt.event.ActionEvent;

public class BPLogActionImpl extends BPLogAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmBPLog());
    }
}
