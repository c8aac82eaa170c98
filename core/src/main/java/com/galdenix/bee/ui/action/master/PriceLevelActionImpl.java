/*
 * Builds a fresh FrmPrclvl on every action event and passes it to the main frame's
 * addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmPrclvl;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.PriceLevelAction;

import java.awt.event.ActionEvent;

public class PriceLevelActionImpl extends PriceLevelAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmPrclvl());
    }
}
