/*
 * Menu action that, on each event, constructs a new FrmRptRekapReturKanvasPerFaktur and hands it
 * to the main frame's addInternalFrame; the event itself is not read.
 */
package com.galdenix.bee.canvas.action.rpt.impl;

import com.galdenix.bee.canvas.action.rpt.RkpReturPerFakturAction;
import com.galdenix.bee.ui.FrmRptRekapReturKanvasPerFaktur;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class RkpReturPerFakturActionImpl extends RkpReturPerFakturAction {

    public RkpReturPerFakturActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new
                FrmRptRekapReturKanvasPerFaktur());
    }
}
