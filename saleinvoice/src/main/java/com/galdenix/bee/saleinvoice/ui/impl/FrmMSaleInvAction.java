/*
 * Menu action that, when triggered, opens a newly created FrmMSaleInv as an internal frame of the
 * main screen. Each activation builds a fresh form.
 */
package com.galdenix.bee.saleinvoice.ui.impl;

import com.galdenix.bee.saleinvoice.ui.FrmMSaleInv;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.ui.action.MenuAction;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class FrmMSaleInvAction extends MenuAction{

    @Override
    public String getObjId() {
        // The object id reported for this action is always the constant SINV.
        return "SINV";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmMSaleInv());
    }
    
}
