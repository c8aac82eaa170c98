/*
 * Builds a fresh FrmEdc on every action event and hands it to the main frame's addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmEdc;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.EDCAction;

import java.awt.event.ActionEvent;

public class EDCActionImpl extends EDCAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmEdc());
    }
}
