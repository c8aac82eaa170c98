/*
 * On each action event, builds a fresh FrmExportLawanTrans and adds it to the main frame as an
 * internal frame.
 */
package com.galdenix.bee.exportefaktur.action.impl;

import com.galdenix.bee.exportefaktur.action.FrmExportLawanTransAction;
import com.galdenix.bee.ui.FrmExportLawanTrans;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmExportLawanTransActionImpl extends FrmExportLawanTransAction {
      public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmExportLawanTrans());
      }
    }
