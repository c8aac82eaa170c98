/*
 * Opens a new FrmRptRekapPerFaktur report window inside the main frame each time the menu action
 * fires; the action itself keeps no state.
 */
package com.galdenix.bee.pluginperubahanharga.action;

import com.galdenix.bee.pluginperubahanharga.ui.FrmRptRekapPerFaktur;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Menu entry of the price change recap report.
 */
public class RptRekapPerubahanHargaAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapPerFaktur());
    }

}
