/*
 * Builds a new FrmRptDetailKonsinyasi on every action event and adds it to the main frame, so each
 * event yields its own instance.
 */
package com.galdenix.bee.ui.action.consin.rpt;

import com.galdenix.bee.ui.FrmRptDetailKonsinyasi;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.consin.rpt.RptDetailConsAction;

import java.awt.event.ActionEvent;

public class RptDetailConsActionImpl extends RptDetailConsAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptDetailKonsinyasi());
    }
}
