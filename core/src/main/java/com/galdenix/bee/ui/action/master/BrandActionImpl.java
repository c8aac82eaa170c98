/*
 * Builds a fresh FrmBrand on every action event and hands it to the main frame's addInternalFrame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmBrand;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.BrandAction;

import java.awt.event.ActionEvent;

public class BrandActionImpl extends BrandAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmBrand());
    }
}
