/*
 * Builds a fresh FrmBrowseItem on every action event and passes it to the main frame's
 * addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmBrowseItem;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.BrowseItemAction;

import java.awt.event.ActionEvent;

public class BrowseItemActionImpl extends BrowseItemAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmBrowseItem());
    }
}
