/*
 * On each action event, builds a fresh FrmBPEFaktur and adds it to the main frame as an internal
 * frame.
 */
package com.galdenix.bee.exportefaktur.action.impl;

import com.galdenix.bee.exportefaktur.action.FrmBPEFakturAction;
import com.galdenix.bee.ui.FrmBPEFaktur;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class  FrmBPEFakturActionImpl extends FrmBPEFakturAction {
      public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBPEFaktur());
      }
    }
