/*
 * Action that adds a FrmRptBukuBesar report form to the main frame when it is triggered.
 */
package com.galdenix.bee.ui.action.account.rpt;

import com.galdenix.bee.ui.FrmRptBukuBesar;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.account.rpt.BukuBesarAction;

import java.awt.event.ActionEvent;

public class BukuBesarActionImpl extends BukuBesarAction {

    public BukuBesarActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // A new FrmRptBukuBesar is constructed on every call before being added.
        ScreenManager.getMainFrame().addInternalFrame(
                new FrmRptBukuBesar());
    }
}
