/*
 * Builds a fresh FrmCash on every action event and hands it to the main frame's addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmCash;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.CashAction;

import java.awt.event.ActionEvent;

public class CashActionImpl extends CashAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmCash());
    }
}
