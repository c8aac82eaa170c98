/*
 * On each action event, builds a fresh FrmExportFakturReturMasukan and adds it to the main frame
 * as an internal frame, inheriting id and icon.
 */
package com.galdenix.bee.exportefaktur.action.impl;

import com.galdenix.bee.exportefaktur.action.FrmExportFakturReturMasukanAction;
import com.galdenix.bee.ui.FrmExportFakturReturMasukan;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmExportFakturReturMasukanActionImpl extends FrmExportFakturReturMasukanAction {
      public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmExportFakturReturMasukan());
      }
    }
