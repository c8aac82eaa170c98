/*
 * Each time the action fires, a new FrmRptRekapKonsinyasiPerItem is built and passed to the main
 * frame's addInternalFrame, so repeated events create separate instances.
 */
package com.galdenix.bee.ui.action.consin.rpt;

import com.galdenix.bee.ui.FrmRptRekapKonsinyasiPerItem;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.consin.rpt.RekapConsPerItemAction;

import java.awt.event.ActionEvent;

public class RekapConsPerItemActionImpl extends RekapConsPerItemAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapKonsinyasiPerItem());
    }
}
