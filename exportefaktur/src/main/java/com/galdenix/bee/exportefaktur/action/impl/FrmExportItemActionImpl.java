/*
 * On each action event, builds a fresh FrmExportItem and adds it to the main frame as an internal
 * frame.
 */
package com.galdenix.bee.exportefaktur.action.impl;

import com.galdenix.bee.exportefaktur.action.FrmExportItemAction;
import com.galdenix.bee.ui.FrmExportItem;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmExportItemActionImpl extends FrmExportItemAction {
      public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmExportItem());
      }
    }
