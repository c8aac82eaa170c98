/*
 * Builds a fresh FrmModel on every action event and hands it to the main frame's addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmModel;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.ModelAction;

import java.awt.event.ActionEvent;

public class ModelActionImpl extends ModelAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmModel());
    }
}
