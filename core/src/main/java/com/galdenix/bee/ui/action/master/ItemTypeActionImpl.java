/*
 * Builds a fresh FrmItemType on every action event and passes it to the main frame's
 * addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmItemType;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.ItemTypeAction;

import java.awt.event.ActionEvent;

public class ItemTypeActionImpl extends ItemTypeAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmItemType());
    }
}
