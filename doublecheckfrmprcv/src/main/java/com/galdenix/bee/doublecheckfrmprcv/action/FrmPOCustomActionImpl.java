/*
 * Opens the custom purchase-order screen: when the inherited purchase-order action fires, a new
 * FrmPOCustom frame is added to the main window.
 */
package com.galdenix.bee.doublecheckfrmprcv.action;

import com.galdenix.bee.doublecheckfrmprcv.ui.FrmPOCustom;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.purc.POAction;

import java.awt.event.ActionEvent;

public class FrmPOCustomActionImpl extends POAction{

    @Override
    public void actionPerformed(ActionEvent e) {
	ScreenManager.getMainFrame().addInternalFrame(new FrmPOCustom());
    }
    
}
