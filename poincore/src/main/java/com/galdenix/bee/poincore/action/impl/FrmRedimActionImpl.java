/*
 * On every action event, builds a new FrmRedim and hands it to the main frame as an internal
 * frame. The object id and null icon come from FrmRedimAction.
 */
package com.galdenix.bee.poincore.action.impl;

import com.galdenix.bee.poincore.action.FrmRedimAction;
import com.galdenix.bee.poincore.ui.FrmRedim;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmRedimActionImpl extends FrmRedimAction {

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRedim());
    }

}
