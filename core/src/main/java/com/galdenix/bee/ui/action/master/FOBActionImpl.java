/*
 * Builds a fresh FrmFOB on every action event and hands it to the main frame's addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmFOB;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.FOBAction;

import java.awt.event.ActionEvent;

public class FOBActionImpl extends FOBAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmFOB());
    }
}
