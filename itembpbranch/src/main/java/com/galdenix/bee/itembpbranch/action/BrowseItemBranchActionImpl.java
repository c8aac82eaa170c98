package com.galdenix.bee.itembpbranch.action;

import com.galdenix.bee.itembpbranch.ui.FrmBrowseItemBranch;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.BrowseItemAction;

import java.awt.event.ActionEvent;

/**
 * Master > BrowseItem opens the item browse limited to the user's branches.
 */
public class BrowseItemBranchActionImpl extends BrowseItemAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBrowseItemBranch());
    }
}
