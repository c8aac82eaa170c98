/*
 * Adds the frame from ActionUtil.getFrameSellInAction to the main frame. If NoClassDefFoundError
 * is thrown, a new FrmCons built with "K_CONS" is opened instead; other exceptions propagate.
 */
package com.galdenix.bee.canvas.action.konsinyasi.impl;

import com.galdenix.bee.canvas.action.konsinyasi.SellInAction;
import com.galdenix.bee.canvas.ui.ActionUtil;
import com.galdenix.bee.ui.FrmCons;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class SellInActionImpl extends SellInAction{
    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            ScreenManager.getMainFrame().addInternalFrame(ActionUtil.getFrameSellInAction());
        } catch (NoClassDefFoundError ex) {
            ScreenManager.getMainFrame().addInternalFrame(new FrmCons("K_CONS"));
        }
    }      
}
