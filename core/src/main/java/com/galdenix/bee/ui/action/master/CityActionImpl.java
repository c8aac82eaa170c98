/*
 * Builds a fresh FrmCity on every action event and hands it to the main frame's addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmCity;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.CityAction;

import java.awt.event.ActionEvent;

public class CityActionImpl extends CityAction{
    @Override
    public void actionPerformed(ActionEvent e){
         ScreenManager.getMainFrame().addInternalFrame(new FrmCity());
    }
}
