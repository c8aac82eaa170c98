/*
 * Action that opens a new FrmPrcImport window inside the application's main frame whenever its
 * event fires.
 */
package com.galdenix.bee.plugin.plugin.hargaminimal.maximal.ui.action;

import com.galdenix.bee.plugin.plugin.hargaminimal.maximal.ui.FrmPrcImport;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.impor.PrcImportAction;

import java.awt.event.ActionEvent;

public class PrcImportActionImpl extends PrcImportAction {

    public PrcImportActionImpl() {
        super();
    }

    /**
     * Overrides the inherited handler, and each event constructs a new frame instead of reusing
     * one.
     */
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmPrcImport());
    }
}
