/*
 * Swing action that, when fired, opens a new FrmBrowseConsSellInCustom window as an internal frame
 * of the application's main frame.
 */
package com.galdenix.bee.plugin.plugin.hargaminimal.maximal.ui.action;

import com.galdenix.bee.plugin.plugin.hargaminimal.maximal.ui.FrmBrowseConsSellInCustom;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.consin.ConsInAction;

import java.awt.event.ActionEvent;

public class ConsInActionImplCustom  extends ConsInAction{
    

    public ConsInActionImplCustom() {
        super();
    }
    
    /**
     * Overrides the inherited handler, and each event builds a fresh frame instance rather than
     * reusing one.
     */
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBrowseConsSellInCustom());
    }
}
