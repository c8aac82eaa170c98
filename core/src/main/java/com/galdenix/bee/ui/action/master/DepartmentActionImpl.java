/*
 * Builds a fresh FrmDept on every action event and passes it to the main frame's addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmDept;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.DepartmentAction;

import java.awt.event.ActionEvent;

public class DepartmentActionImpl extends DepartmentAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmDept());
    }
}
