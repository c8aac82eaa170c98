/*
 * Opens a newly built FrmCompany inside the main frame through addInternalFrame each time the
 * action fires.
 */
package com.galdenix.bee.ui.action.system;

import com.galdenix.bee.ui.FrmCompany;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.system.CompanyAction;

import java.awt.event.ActionEvent;

public class CompanyActionImpl extends CompanyAction {
    
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmCompany());
    }
}
