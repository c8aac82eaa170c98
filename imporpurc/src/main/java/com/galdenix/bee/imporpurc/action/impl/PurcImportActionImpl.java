/*
 * Each activation adds a new FrmPurcImport as an internal frame of ScreenManager's main frame, so
 * repeated clicks create separate instances.
 */
package com.galdenix.bee.imporpurc.action.impl;

import com.galdenix.bee.imporpurc.action.PurcImportAction;
import com.galdenix.bee.ui.FrmPurcImport;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class PurcImportActionImpl extends PurcImportAction {

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmPurcImport());
    }
}
