/*
 * On every action event, builds a new FrmBrowseRedim and hands it to the main frame as an internal
 * frame. The object id and null icon come from FrmBrowseRedimAction.
 */
package com.galdenix.bee.poincore.action.impl;

import com.galdenix.bee.poincore.action.FrmBrowseRedimAction;
import com.galdenix.bee.poincore.ui.FrmBrowseRedim;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmBrowseRedimActionImpl extends FrmBrowseRedimAction {

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBrowseRedim());
    }

}
