/*
 * Opens the custom purchase screen: when the inherited purchase action fires, a new FrmPurcCustom
 * frame is added to the main window.
 */
package com.galdenix.bee.doublecheckfrmprcv.action;

import com.galdenix.bee.doublecheckfrmprcv.ui.FrmPurcCustom;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.purc.PurcAction;

import java.awt.event.ActionEvent;

public class FrmPurcCustomActionImpl extends PurcAction{

    @Override
    public void actionPerformed(ActionEvent e) {
	ScreenManager.getMainFrame().addInternalFrame(new FrmPurcCustom());
    }
    
}
