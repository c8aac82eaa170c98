/*
 * Opens the CSV stock-adjustment screen by adding a new FrmSADJCustom internal frame to the main
 * window each time the action fires.
 */
package com.galdenix.bee.opnamecsvimport.action;

import com.galdenix.bee.opnamecsvimport.ui.FrmSADJCustom;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class StockOpnameCSVAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame()
                .addInternalFrame(new FrmSADJCustom());
    }
}
