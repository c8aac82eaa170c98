/*
 * Builds a fresh FrmItGrp2 on every action event and passes it to the main frame's
 * addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmItGrp2;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.ItemGroup2Action;

import java.awt.event.ActionEvent;

public class ItemGroup2ActionImpl extends ItemGroup2Action{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmItGrp2());
    }
}
