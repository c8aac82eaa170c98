/*
 * Builds a fresh FrmDepr on every action event and hands it to the main frame's addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmDepr;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.DeprAction;

import java.awt.event.ActionEvent;

public class DeprActionImpl extends DeprAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmDepr());
    }
}
