/*
 * Builds a fresh FrmItGrp3 on every action event and passes it to the main frame's
 * addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmItGrp3;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.ItemGroup3Action;

import java.awt.event.ActionEvent;

public class ItemGroup3ActionImpl extends ItemGroup3Action{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmItGrp3());
    }
}
