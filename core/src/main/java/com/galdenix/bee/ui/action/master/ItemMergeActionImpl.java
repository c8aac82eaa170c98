/*
 * Builds a fresh FrmMergeItem on every action event and passes it to the main frame's
 * addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmMergeItem;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.ItemMergeAction;

import java.awt.event.ActionEvent;

public class ItemMergeActionImpl extends ItemMergeAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmMergeItem());
    }
}
