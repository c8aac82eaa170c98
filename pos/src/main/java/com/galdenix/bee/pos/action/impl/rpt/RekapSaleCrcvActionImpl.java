/*
 * Menu action that, on each firing, adds a newly built FrmRptRekapSaleCrcv frame to the main
 * window; the object id and icon come from RekapSaleCrcvAction.
 */
package com.galdenix.bee.pos.action.impl.rpt;

import com.galdenix.bee.pos.action.rpt.RekapSaleCrcvAction;
import com.galdenix.bee.pos.ui.FrmRptRekapSaleCrcv;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class RekapSaleCrcvActionImpl extends RekapSaleCrcvAction {

    public RekapSaleCrcvActionImpl() {
        super();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapSaleCrcv());
    }

}
