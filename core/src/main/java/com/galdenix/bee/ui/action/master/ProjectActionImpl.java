/*
 * Builds a fresh FrmPrj on every action event and hands it to the main frame's addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmPrj;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.ProjectAction;

import java.awt.event.ActionEvent;

public class ProjectActionImpl extends ProjectAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmPrj());
    }
}
