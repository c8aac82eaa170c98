/*
 * Builds a fresh FrmCrc on every action event and passes it to the main frame's addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmCrc;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.CurrencyAction;

import java.awt.event.ActionEvent;

public class CurrencyActionImpl extends CurrencyAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmCrc());
    }
}
