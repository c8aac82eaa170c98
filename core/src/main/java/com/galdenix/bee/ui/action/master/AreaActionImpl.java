/*
 * Builds a fresh FrmArea on every action event and hands it to the main frame's addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmArea;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.AreaAction;

import java.awt.event.ActionEvent;

public class AreaActionImpl extends AreaAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmArea());
    }
}
