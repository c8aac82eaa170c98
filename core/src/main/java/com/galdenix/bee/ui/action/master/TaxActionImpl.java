/*
 * Opens a newly constructed FrmTax inside the main window via addInternalFrame each time the
 * action fires; the event is ignored.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmTax;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.TaxAction;

import java.awt.event.ActionEvent;

public class TaxActionImpl extends TaxAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmTax());
    }

}
