/*
 * Each time the action fires, a new FrmRptRekapKonsinyasiPerFaktur is built and passed to the main
 * frame's addInternalFrame, so repeated events create separate instances.
 */
package com.galdenix.bee.ui.action.consin.rpt;

import com.galdenix.bee.ui.FrmRptRekapKonsinyasiPerFaktur;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.consin.rpt.RekapConsPerFakturAction;

import java.awt.event.ActionEvent;

public class RekapConsPerFakturActionImpl extends RekapConsPerFakturAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapKonsinyasiPerFaktur());
    }
}
