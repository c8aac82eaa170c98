/*
 * On each action event, builds a fresh FrmBulkUpdateNoFaktur and adds it to the main frame as an
 * internal frame.
 */
package com.galdenix.bee.exportefaktur.action.impl;

import com.galdenix.bee.exportefaktur.action.FrmBulkNoFakturAction;
import com.galdenix.bee.ui.FrmBulkUpdateNoFaktur;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class  FrmBulkNoFakturActionImpl extends FrmBulkNoFakturAction {
      public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBulkUpdateNoFaktur());
      }
    }
