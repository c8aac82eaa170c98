/*
 * Opens the browse screen for picking lists. Each action event adds a freshly built
 * FrmBrowsePickingList to the main frame as an internal frame.
 */
package com.galdenix.bee.pick.action;

import com.galdenix.bee.pick.ui.FrmBrowsePickingList;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class BrowsePickingListAction extends AbstractAction{

    public BrowsePickingListAction() {
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBrowsePickingList());
    }
}
