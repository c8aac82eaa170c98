/*
 * Builds a fresh FrmInd on every action event and passes it to the main frame's addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmInd;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.IndustryAction;

import java.awt.event.ActionEvent;

public class IndustryActionImpl extends IndustryAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmInd());
    }
}
