/*
 * Menu action that constructs a new FrmWorkDept on each call and adds it to the main window.
 */
package com.galdenix.bee.ui.action.mfg;

import com.galdenix.bee.ui.FrmWorkDept;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.mfg.WorkDeptAction;

import java.awt.event.ActionEvent;

public class WorkDeptActionImpl extends WorkDeptAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // getMainFrame returns null until a displayable MyFrame exists, so this needs the main
        // window open.
        ScreenManager.getMainFrame().addInternalFrame(new FrmWorkDept());
    }
}
