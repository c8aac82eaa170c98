/*
 * Builds a fresh FrmState on every action event and passes it to the main frame's
 * addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmState;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.ProvinceAction;

import java.awt.event.ActionEvent;

public class ProvinceActionImpl extends ProvinceAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmState());
    }
}
