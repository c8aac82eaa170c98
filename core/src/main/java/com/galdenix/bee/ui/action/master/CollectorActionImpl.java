/*
 * Builds a fresh FrmCollector on every action event and passes it to the main frame's
 * addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmCollector;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.CollectorAction;

import java.awt.event.ActionEvent;

public class CollectorActionImpl extends CollectorAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmCollector());
    }
}
