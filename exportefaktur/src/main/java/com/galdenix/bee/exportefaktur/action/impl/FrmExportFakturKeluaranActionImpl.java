/*
 * On each action event, builds a fresh FrmExportFakturKeluaran and adds it to the main frame as an
 * internal frame.
 */
package com.galdenix.bee.exportefaktur.action.impl;

import com.galdenix.bee.exportefaktur.action.FrmExportFakturKeluaranAction;
import com.galdenix.bee.ui.FrmExportFakturKeluaran;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmExportFakturKeluaranActionImpl extends FrmExportFakturKeluaranAction {
      public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmExportFakturKeluaran());
      }
    }
