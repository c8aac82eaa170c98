/*
 * Opens the custom receiving screen: when the inherited receiving action fires, a new
 * FrmPRcvCustom built with the fixed code "PRCV" is added to the main window.
 */
package com.galdenix.bee.doublecheckfrmprcv.action;

import com.galdenix.bee.doublecheckfrmprcv.ui.FrmPRcvCustom;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.purc.PRcvAction;

import java.awt.event.ActionEvent;

public class FrmPRcvCustomActionImpl extends PRcvAction{

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmPRcvCustom("PRCV"));
    }
    
}
