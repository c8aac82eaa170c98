/*
 * Menu action that opens a new FrmRptBPList report screen inside the main window each time it
 * fires.
 */
package com.galdenix.bee.ui.action.master.rpt;

import com.galdenix.bee.ui.FrmRptBPList;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.rpt.RptBPListAction;

import java.awt.event.ActionEvent;

public class RptBPListActionImpl extends RptBPListAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // getMainFrame has to find a displayable MyFrame here, or it returns null.
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptBPList());
    }
}
