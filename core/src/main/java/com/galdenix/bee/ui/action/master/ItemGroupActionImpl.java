/*
 * Builds a fresh FrmItGrp on every action event and passes it to the main frame's
 * addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmItGrp;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.ItemGroupAction;

import java.awt.event.ActionEvent;

public class ItemGroupActionImpl extends ItemGroupAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmItGrp());
    }
}
