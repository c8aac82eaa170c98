/*
 * Builds a fresh FrmBegBalDPSupplier on every invocation and adds it to the main frame from
 * ScreenManager as an internal frame; the event is ignored.
 */
package com.galdenix.bee.ui.action.master.begbal;

import com.galdenix.bee.ui.FrmBegBalDPSupplier;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.begbal.BegBalDPSupplierAction;

import java.awt.event.ActionEvent;

public class BegBalDPSupplierActionImpl extends BegBalDPSupplierAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(
                new FrmBegBalDPSupplier());
    }

}
