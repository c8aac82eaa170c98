/*
 * On each menu click, it builds a new browse form through the default factory and shows that
 * form's component as an internal frame of the main window.
 */
package com.galdenix.bee.sreq.action.impl;

import com.galdenix.bee.sreq.action.BrowseSReqAction;
import com.galdenix.bee.sreq.ui.abstraction.browse.BrowseSReqForm;
import com.galdenix.bee.sreq.ui.factory.form.browse.BrowseSReqFormFactory;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class BrowseSReqActionImpl extends BrowseSReqAction {

  @Override
  public void actionPerformed(ActionEvent e) {
    BrowseSReqForm f = BrowseSReqFormFactory.getDefault().createBrowseForm();
    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
  }

}
