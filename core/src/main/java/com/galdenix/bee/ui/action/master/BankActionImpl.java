/*
 * Builds a fresh FrmBank on every action event and hands it to the main frame's addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmBank;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.BankAction;

import java.awt.event.ActionEvent;

public class BankActionImpl extends BankAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmBank());
    }
}
