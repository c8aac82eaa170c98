/*
 * Menu action that opens the transit per item report form, FrmRptTransitPerItem, as an internal
 * frame of the main window.
 */
package com.galdenix.bee.transit.action;

import com.galdenix.bee.transit.ui.FrmRptTransitPerItem;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Menu entry of the transit per item report.
 */
public class RptTransitPerItemAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // A new form object is built on every call.
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptTransitPerItem());
    }

}
