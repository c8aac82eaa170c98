/*
 * On each action event, builds a fresh FrmExportFakturMasukan and adds it to the main frame as an
 * internal frame.
 */
package com.galdenix.bee.exportefaktur.action.impl;

import com.galdenix.bee.exportefaktur.action.FrmExportFakturMasukanAction;
import com.galdenix.bee.ui.FrmExportFakturMasukan;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmExportFakturMasukanActionImpl extends FrmExportFakturMasukanAction {
      public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmExportFakturMasukan());
      }
    }
