/*
 * Extends the FrmExportFakturKeluaranAction base, and on each action event adds a fresh
 * FrmExportReturFakturKeluaran to the main frame as an internal frame.
 */
package com.galdenix.bee.exportefaktur.action.impl;

import com.galdenix.bee.exportefaktur.action.FrmExportFakturKeluaranAction;
import com.galdenix.bee.ui.FrmExportReturFakturKeluaran;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmExportReturFakturKeluaranActionImpl extends FrmExportFakturKeluaranAction {
      public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmExportReturFakturKeluaran());
      }
    }
