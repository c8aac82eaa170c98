/*
 * Adds a newly constructed FrmTagihan window to the main frame as an internal frame every time the
 * action fires, with no check first.
 */
package com.galdenix.bee.ui.action.purc;

import com.galdenix.bee.ui.FrmTagihan;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.purc.DaftarTagihanAction;

import java.awt.event.ActionEvent;

public class DaftarTagihanActionImpl extends DaftarTagihanAction {
    
    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmTagihan());
    }

}
