/*
 * Each click creates a new entry form from the default factory and adds its component to the main
 * frame as an internal frame.
 */
package com.galdenix.bee.sreq.action.impl;

import com.galdenix.bee.sreq.action.SReqAction;
import com.galdenix.bee.sreq.ui.abstraction.SReqForm;
import com.galdenix.bee.sreq.ui.factory.form.SReqFormFactory;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class SReqActionImpl extends SReqAction {

  @Override
  public void actionPerformed(ActionEvent e) {
    SReqForm f = SReqFormFactory.getDefault().createSReqForm();
    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
  }

}
