/*
 * Opens a new purchase-order form from the default POFormFactory. It attaches the price-history
 * popup to the form's frame, then adds that frame to the main window as an internal frame.
 */
package com.galdenix.bee.prchistorypo.action.impl;

import com.galdenix.bee.prchistorypo.ui.ViewPnlListPrice;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.POForm;
import com.galdenix.bee.ui.factory.form.POFormFactory;
import com.galdenix.core.bee.action.purc.POAction;

import java.awt.event.ActionEvent;

public class POActionImplCustom extends POAction {

  @Override
  public void actionPerformed(ActionEvent e) {
    POForm f = POFormFactory.getDefault().createPOForm();
    new ViewPnlListPrice(f.getFormComponent());
    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
  }

}
