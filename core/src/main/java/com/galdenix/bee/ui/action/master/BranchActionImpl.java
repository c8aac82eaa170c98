/*
 * Builds a fresh FrmBranch on every action event and passes it to the main frame's
 * addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmBranch;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.BranchAction;

import java.awt.event.ActionEvent;

public class BranchActionImpl extends BranchAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmBranch());
    }
}
