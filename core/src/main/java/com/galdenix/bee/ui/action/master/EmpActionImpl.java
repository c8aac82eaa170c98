/*
 * Builds a fresh FrmEmp on every action event and hands it to the main frame's addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmEmp;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.EmpAction;

import java.awt.event.ActionEvent;

public class EmpActionImpl extends EmpAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmEmp());
    }
}
