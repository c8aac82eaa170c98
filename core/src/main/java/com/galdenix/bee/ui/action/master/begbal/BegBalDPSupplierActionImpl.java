/*
 * Action that builds a new FrmBegBalDPSupplier on each call and hands it to addInternalFrame on
 * the main frame from ScreenManager.
 */
package com.galdenix.bee.ui.action.master.begbal;

import com.galdenix.bee.ui.FrmBegBalDPSupplier;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.begbal.BegBalDPSupplierAction;

import java.awt.event.ActionEvent;

public class BegBalDPSupplierActionImpl extends BegBalDPSupplierAction {

    /**
     * Adds nothing beyond the superclass setup.
     */
    public BegBalDPSupplierActionImpl() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBegBalDPSupplier());
    }
}
